/*
 * Drives the course detail screen under Robolectric against a CourseServer loaded for each test,
 * and reads the results back from views, toasts, started intents and the player's global settings.
 * Tests go through start, which builds the activity from its intent and keeps the controller for
 * later lifecycle calls, or through open, which also waits for the course reply. The remaining
 * helpers click schedule rows or open the screen's dialog fragments. Each test depends on the
 * sample data for courses 101 to 105 and users "1" and "2", as ScreenTestBase sets up.
 */
package com.apps.songqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.apps.songqin.activity.CustomizedTextActivity;
import com.apps.songqin.activity.LessonDetailActivity;
import com.apps.songqin.activity.MyLessonListActivity;
import com.apps.songqin.activity.OrderAddActivity;
import com.apps.songqin.util.Constant;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LessonDetailActivityTest extends ScreenTestBase {
    /**
     * This is the label colour of the selected tab, and GREY is the colour of every other tab.
     */
    private static final int GREEN = Color.parseColor("#37C000");
    private static final int GREY = Color.parseColor("#999999");
    /**
     * It is kept from the last start so that a test can pause and resume the same activity, or
     * read it again.
     */
    private ActivityController<LessonDetailActivity> controller;

    /**
     * setup() runs create, start and resume, so the screen has already asked for the course when
     * this returns, but no reply has been handled yet.
     */
    private LessonDetailActivity start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class)
                .putExtra("id", id).putExtra("title", "课程详情");
        controller = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup();
        return controller.get();
    }

    private LessonDetailActivity open(String id) {
        LessonDetailActivity a = start(id);
        // A non-empty lesson title is the sign that the course reply has been applied. settle then
        // lets any other replies already on their way land too.
        waitFor(() -> !text(a, R.id.lesson_title).isEmpty());
        settle();
        return a;
    }

    private static ListView schedule(LessonDetailActivity a) {
        return (ListView) a.findViewById(R.id.listView);
    }

    private static void clickRow(LessonDetailActivity a, int position) {
        ListView lv = schedule(a);
        // The row view is built fresh from the adapter, and its position also serves as the item
        // id passed to the screen's item listener.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    private static View dialogView(LessonDetailActivity a, int trigger) {
        a.findViewById(trigger).performClick();
        // This runs pending main-thread work so that the dialog fragment is added and has a view;
        // get(0) assumes it is the only fragment shown.
        idle(0);
        return ((DialogFragment) a.getSupportFragmentManager().getFragments().get(0)).getView();
    }

    private static RecyclerView trialList(LessonDetailActivity a) {
        RecyclerView rv = (RecyclerView) dialogView(a, R.id.shixue).findViewById(R.id.recyclerView);
        // A RecyclerView makes no child views until it is laid out, so it is measured and laid out
        // at a fixed 480 by 800 before tests call getChildAt.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void showsTheCourseAndItsSchedule() {
        LessonDetailActivity a = open("101");
        assertEquals("教师资格证·综合素质精讲", text(a, R.id.title_text));
        // The start and end dates are joined by a hyphen, giving 2026-09-01-2027-06-30.
        assertEquals("2026-09-01-2027-06-30", text(a, R.id.lesson_time));
        assertEquals("199.00", text(a, R.id.price));
        assertEquals("12", text(a, R.id.sale_num));
        assertEquals(" 限购50", text(a, R.id.sale_num_tit));
        assertEquals("2030-06-30 停售", text(a, R.id.time));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadData().data.contains("综合素质"));
        assertEquals(5, schedule(a).getAdapter().getCount());
        // A second course with different values shows that the screen takes its text from the
        // reply, not from fixed layout text.
        LessonDetailActivity other = open("103");
        assertEquals("面试直播特训营", text(other, R.id.lesson_title));
        assertEquals("599.00", text(other, R.id.price));
    }

    @Test
    public void unknownCourseLeavesTheScreenAsItWas() {
        // This uses start, not open, because for an unknown id the title never fills and open
        // would time out. settle gives the reply time to arrive before the test checks that
        // nothing changed.
        LessonDetailActivity a = start("999");
        settle();
        assertEquals("", text(a, R.id.lesson_title));
        assertEquals("立即购买", text(a, R.id.lijigoumai));
    }

    @Test
    public void scheduleIsAsHighAsItsRowsPlusAMargin() {
        ListView lv = schedule(open("101"));
        int rows = 0;
        for (int i = 0; i < 5; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            row.measure(0, 0);
            rows += row.getMeasuredHeight();
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lv.getLayoutParams();
        // The expected height is five rows plus the four dividers between them, plus 100. With
        // rows of 60 and dividers of 1, for example, that is 300 + 4 + 100 = 404.
        assertEquals(rows + lv.getDividerHeight() * 4 + 100, params.height);
        assertEquals(10, params.topMargin);
    }

    @Test
    public void selectedTabLabelIsGreenTheOthersGrey() {
        TabHost tabs = (TabHost) open("101").findViewById(R.id.tabhost);
        // The tab labels are views with ids 1000 to 1002. The order 0, 2, 1, 0 checks that each
        // switch also turns the previous label grey again.
        for (int selected : new int[]{0, 2, 1, 0}) {
            tabs.setCurrentTab(selected);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == selected ? GREEN : GREY, ((TextView) tabs.findViewById(1000 + i)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void boughtCourseOpensItsLessonList() {
        LessonDetailActivity a = open("101");
        // User 1 owns course 101, so the button shows the bought label and opens the lesson list
        // instead of an order.
        assertEquals("进入学习", text(a, R.id.lijigoumai));
        a.findViewById(R.id.lijigoumai).performClick();
        Intent list = nextStarted();
        assertEquals(MyLessonListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("101", list.getStringExtra("id"));
        assertEquals("normal", list.getStringExtra("type"));
    }

    @Test
    public void buttonFlagsApplyInOrderBoughtStoppedFullFree() {
        // 104 is both stopped and full, 105 only full.
        for (String[] course : new String[][]{{"104", "已停售"}, {"105", "已报满"}}) {
            TextView button = (TextView) open(course[0]).findViewById(R.id.lijigoumai);
            assertEquals(course[1], button.getText().toString());
            assertEquals(Color.parseColor("#cccccc"), ((ColorDrawable) button.getBackground()).getColor());
            button.performClick();
            assertNull(nextStarted());
        }
        LessonDetailActivity a = open("102");
        assertEquals("免费报名", text(a, R.id.lijigoumai));
        a.findViewById(R.id.lijigoumai).performClick();
        // Free enrolment goes through the server; on success the button turns to the bought label
        // and a success toast appears.
        waitFor(() -> "进入学习".equals(text(a, R.id.lijigoumai)));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFreePurchaseShowsTheError() {
        // With an empty uid the server refuses; its message shows as a toast and the button keeps
        // the free label.
        Constant.uid = "";
        LessonDetailActivity a = open("102");
        a.findViewById(R.id.lijigoumai).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("免费报名", text(a, R.id.lijigoumai));
    }

    @Test
    public void guestSeesTheScheduleWithoutABoughtBlock() {
        Constant.uid = "";
        assertEquals(5, schedule(open("101")).getAdapter().getCount());
    }

    @Test
    public void buyTapBeforeTheCourseArrivesDoesNothing() {
        // The tap runs while the test holds the server object's monitor. The test then expects the
        // bought label and no started screen, so the early tap had no effect.
        synchronized (server) {
            start("101").findViewById(R.id.lijigoumai).performClick();
        }
        settle();
        assertEquals("进入学习", text(controller.get(), R.id.lijigoumai));
        assertNull(nextStarted());
    }

    @Test
    public void reloadsOnResume() throws IOException {
        LessonDetailActivity a = open("102");
        // Course 102 is bought for user 1 from outside the app; pausing and resuming then shows
        // that the screen fetches the course again.
        post("course/buy", "id=102&userId=1");
        controller.pause().resume();
        waitFor(() -> "进入学习".equals(text(a, R.id.lijigoumai)));
    }

    @Test
    public void pricedCourseOpensTheOrderWhichTheServerRefusesUnpaid() {
        LessonDetailActivity a = open("103");
        a.findViewById(R.id.lijigoumai).performClick();
        Intent order = nextStarted();
        // The sales line handed to the order screen reads 30 bought against a limit of 100.
        assertEquals("已购30/限购100", order.getStringExtra("desc"));
        assertEquals("course", order.getStringExtra("type"));
        // The order screen is built from the intent that the detail screen started.
        OrderAddActivity o = Robolectric.buildActivity(OrderAddActivity.class, order).setup().get();
        assertEquals("面试直播特训营", text(o, R.id.lesson_title));
        assertEquals("¥599.00", text(o, R.id.price));
        assertEquals("2030-01-31 停售", text(o, R.id.time));
        o.findViewById(R.id.lijigoumai).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Submitting the order for an unpaid course brings back the server's refusal as a toast.
        assertEquals("订单未支付：请先完成支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trialLessonOfANormalCoursePlays() {
        LessonDetailActivity a = open("101");
        RecyclerView rv = trialList(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        assertPlayer(nextStarted(), "v1001");
        // Course 102 has no trial lessons, so its trial button is hidden.
        assertEquals(View.GONE, open("102").findViewById(R.id.shixue).getVisibility());
    }

    @Test
    public void trialLessonsOfALiveCoursePlayAllButTheLiveOne() {
        RecyclerView rv = trialList(open("103"));
        // The first trial row of live course 103 is the live lesson and starts nothing, while the
        // second row plays video v3002.
        rv.getChildAt(0).performClick();
        assertNull(nextStarted());
        rv.getChildAt(1).performClick();
        assertPlayer(nextStarted(), "v3002");
    }

    @Test
    public void shareHandsTheInviteDetailsToThePlatform() {
        LessonDetailActivity a = open("101");
        // Cancel removes the share dialog and leaves no fragments.
        dialogView(a, R.id.shareBtn).findViewById(R.id.share_cancle).performClick();
        idle(0);
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        // The user-info button opens the same share dialog, whose description comes from the
        // course's invite details.
        View v = dialogView(a, R.id.edit_user_info);
        assertEquals("综合素质名师精讲", ((TextView) v.findViewById(R.id.share_desc)).getText().toString());
        v.findViewById(R.id.pengyouquan).performClick();
        // The share goes out as a chooser whose title names the target platform. It wraps a send
        // intent that carries the course title as subject and a text ending in the invite id.
        Intent chooser = waitForStarted();
        assertEquals("WechatMoments", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("教师资格证·综合素质精讲", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("inviteId=inv1"));
    }

    @Test
    public void refusedShareDetailSharesNothing() {
        // An invite request for the unknown course 999 is refused, so no chooser is started.
        open("101").requestInviteId(0, "999", "分享到微信");
        settle();
        assertNull(nextStarted());
    }

    @Test
    public void boughtCourseOpensVideoAndTextLessons() {
        LessonDetailActivity a = open("101");
        // Row 0 is a video lesson and opens the player. Row 1 is a text lesson, and its screen is
        // built from the started intent so that its title and content can be read.
        clickRow(a, 0);
        assertPlayer(waitForStarted(), "v1001");
        clickRow(a, 1);
        Intent text = waitForStarted();
        CustomizedTextActivity t = Robolectric.buildActivity(CustomizedTextActivity.class, text).setup().get();
        assertEquals("第二讲 教育法规", text(t, R.id.title_text));
        assertTrue(text(t, R.id.content).startsWith("教育法规要点"));
    }

    @Test
    public void unboughtCourseOpensOnlyFreeViewLessons() {
        // User 2 has not bought course 101, so row 2 gets the buy-first toast, while row 0, a
        // free-view lesson, still plays.
        Constant.uid = "2";
        LessonDetailActivity a = open("101");
        clickRow(a, 2);
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        clickRow(a, 0);
        assertPlayer(waitForStarted(), "v1001");
    }
}
