/*
 * Checks the third-level subject chooser: which subjects it lists for a category, what a tap
 * stores and uploads, and which local broadcast it sends. listen resets the shared Singleton
 * titles and records in received every action of the four local broadcasts. open sets the category
 * and waits for the subject grid to fill. tap clicks a grid item and runs the looper so that
 * broadcasts and toasts arrive.
 */
package com.apps.songqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;

import com.apps.songqin.activity.SubjectMore2Activity;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.SharedPreferencesUtil;
import com.apps.songqin.util.Singleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SubjectMore2ActivityTest extends ScreenTestBase {
    private final List<String> received = new ArrayList<>();

    @Before
    public void listen() {
        // Singleton outlives each test, so its titles are cleared before the two that fill the
        // first grid are added.
        Singleton.getInstance().getTitList().clear();
        Singleton.getInstance().getTitList().addAll(Arrays.asList("教师资格", "教师招聘"));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"UserInfoActivity", "fragment_home_left", "SubjectFragment", "IndexFragment"}) {
            filter.addAction(action);
        }
        // A local broadcast is delivered on the main looper, which is why tap ends with idle(0).
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
    }

    private SubjectMore2Activity open(String category, int subjects) {
        Singleton.getInstance().setCategory(category);
        SubjectMore2Activity a = Robolectric.buildActivity(SubjectMore2Activity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gridView1);
        // Category 1 lists three subjects and category 2 lists two; reaching the count marks the
        // reply as handled.
        waitFor(() -> grid.getAdapter().getCount() == subjects);
        return a;
    }

    private static void tap(SubjectMore2Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle(0);
    }

    @Test
    public void tappedSubjectIsStoredAnnouncedAndUploaded() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveData(app, "yijiId", "1");
        SharedPreferencesUtil.saveData(app, "erjiId", "2");
        // IS_EDIT_CHANAGE names the screen that opened the chooser and so picks the broadcast to
        // send. The saved first- and second-level ids go into the upload.
        Constant.IS_EDIT_CHANAGE = "UserInfoActivity";
        SubjectMore2Activity a = open("1", 3);
        assertEquals(2, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
        tap(a, 1);
        // Tapping the second subject, id 12, stores it in the Singleton and in the preferences and
        // sends one broadcast. Once the server accepts the upload, the chooser shows a toast and
        // finishes.
        assertEquals("数学", Singleton.getInstance().getSanji().get("name"));
        assertEquals("12", SharedPreferencesUtil.getData(app, "sanjiId", ""));
        assertEquals("数学", SharedPreferencesUtil.getData(app, "sanjiName", ""));
        assertEquals(Arrays.asList("UserInfoActivity"), received);
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        Map<String, String> stored = new HashMap<>();
        stored.put("category", "1");
        stored.put("xueduan", "2");
        stored.put("xueke", "12");
        // The settings stored for user 1 are category 1, xueduan 2 matching the saved erjiId, and
        // xueke 12 from the tap.
        waitFor(() -> stored.equals(server.settings("1")));
    }

    @Test
    public void refusedUploadShowsTheErrorAndKeepsTheChooserOpen() {
        // An empty uid gets the server's refusal as a toast, and the chooser stays open.
        Constant.uid = "";
        SubjectMore2Activity a = open("1", 3);
        tap(a, 0);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void otherCategoryListsTheZpxuekeSubjects() {
        SubjectMore2Activity a = open("2", 2);
        assertEquals("教育综合", ((GridView) a.findViewById(R.id.gridView1)).getAdapter().getItem(0));
    }

    @Test
    public void broadcastGoesToTheScreenThatOpenedTheChooser() {
        // Each pair holds the opener's name and the action expected from it: IndexFragment maps to
        // fragment_home_left, and LoginActivity maps to no broadcast.
        String[][] cases = {{"IndexFragment", "fragment_home_left"}, {"SubjectFragment", "SubjectFragment"}, {"LoginActivity", null}};
        for (String[] c : cases) {
            received.clear();
            Constant.IS_EDIT_CHANAGE = c[0];
            tap(open("1", 3), 0);
            // Each case opens a fresh chooser and taps its first subject.
            assertEquals(c[1] == null ? Arrays.asList() : Arrays.asList(c[1]), received);
        }
    }

    @Test
    public void registeredReceiverToastsOnActionName() {
        SubjectMore2Activity a = open("1", 3);
        // ACTION_NAME is sent as a normal broadcast on the activity rather than a local one, and
        // idle delivers it before the toast is read.
        a.registerBoradcastReceiver();
        a.sendBroadcast(new Intent("ACTION_NAME"));
        idle(0);
        assertEquals("111111111111111", ShadowToast.getTextOfLatestToast());
    }
}
