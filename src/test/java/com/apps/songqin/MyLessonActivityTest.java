/*
 * Checks the user's course list: its rows, the favourite and delete taps against the CourseServer,
 * and the QQ group link. open builds a fresh screen each time and rebinds list, so a second call
 * shows what the server now returns. row builds a row view from the adapter instead of reading a
 * laid-out child.
 */
package com.apps.songqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.apps.songqin.activity.MyLessonActivity;
import com.apps.songqin.activity.MyLessonListActivity;
import com.apps.songqin.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyLessonActivityTest extends ScreenTestBase {
    private ListView list;

    /** Opens the screen and waits for its first rows. */
    private void open() {
        list = (ListView) Robolectric.buildActivity(MyLessonActivity.class).setup().get().findViewById(R.id.listView);
        // The list fills only after the server replies, so a non-empty adapter marks the reply as
        // handled.
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static int background(View row, int id) {
        // This reads which drawable resource the background was inflated from, so that icons and
        // badges can be compared by resource id.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsTheUsersCoursesWithTheirStatusAndFavourite() {
        open();
        assertEquals(4, list.getCount());
        View first = row(0);
        assertEquals("教师资格证·综合素质精讲", text(first, R.id.lesson_title));
        // Each teacher name is followed by a space, so three teachers leave a trailing space, and
        // row 3, which has no teachers, shows only the prefix.
        assertEquals("上课老师：王老师 李老师 赵老师 ", text(first, R.id.lesson_laoshi));
        assertEquals("上课时间：2026-09-01至2027-06-30", text(first, R.id.lesson_time));
        assertEquals("123456", text(first, R.id.kefuqq));
        assertEquals(R.drawable.f_my_kecheng_fav, background(first, R.id.coll_img));
        assertEquals(R.drawable.f_my_kecheng_unfav, background(row(1), R.id.coll_img));
        assertEquals("上课老师：", text(row(3), R.id.lesson_laoshi));
        // 106 runs until 2099, 107 starts in 2099, 108 ended in 2018.
        String[] status = {"开课中", "未开课", "已结课"};
        // A running course gets the red badge, while courses not yet started and courses already
        // ended share the other badge.
        int[] badge = {R.drawable.activity_my_error_subject_red_btn2, R.drawable.activity_my_error_subject_rec_btn1,
                R.drawable.activity_my_error_subject_rec_btn1};
        for (int i = 0; i < 3; i++) {
            assertEquals(status[i], text(row(i + 1), R.id.lesson_status));
            assertEquals(badge[i], background(row(i + 1), R.id.lesson_status));
        }
    }

    @Test
    public void aUserWhoBoughtTheFreeCourseSeesIt() throws Exception {
        Constant.uid = "2";
        // User 2 first buys the free course 102 through the server, so the list holds only that
        // course.
        post("course/buy", "userId=2&id=102");
        open();
        assertEquals(1, list.getCount());
        assertEquals("公开课·教综入门", text(row(0), R.id.lesson_title));
    }

    @Test
    public void rowTapOpensTheCourseLessons() {
        open();
        row(2).findViewById(R.id.top_container).performClick();
        Intent started = nextStarted();
        assertEquals(MyLessonListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("107", started.getStringExtra("id"));
        assertEquals("2099 考编预约班", started.getStringExtra("title"));
        // Row 2 is course 107, and its extras carry its id, its title and the type live.
        assertEquals("live", started.getStringExtra("type"));
    }

    @Test
    public void favouriteTapFlipsTheIconBothWays() {
        open();
        row(0).findViewById(R.id.coll_lin).performClick();
        // Each tap waits for the icon to flip: from favourite to not favourite on row 0, and the
        // other way on row 1.
        waitFor(() -> background(row(0), R.id.coll_img) == R.drawable.f_my_kecheng_unfav);
        row(1).findViewById(R.id.coll_lin).performClick();
        waitFor(() -> background(row(1), R.id.coll_img) == R.drawable.f_my_kecheng_fav);
    }

    @Test
    public void deleteTapDropsTheRowForGoodAndARefusalShowsTheError() {
        open();
        row(1).findViewById(R.id.delete_lin).performClick();
        waitFor(() -> list.getCount() == 3);
        assertEquals("2099 考编预约班", text(row(1), R.id.lesson_title));
        // Opening the screen again still shows three rows, which proves the delete reached the
        // server. After that, an empty uid gets the server's refusal and the row stays.
        open();
        assertEquals(3, list.getCount());
        Constant.uid = "";
        row(0).findViewById(R.id.delete_lin).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getCount());
    }

    @Test
    public void qqNumberJoinsTheGroupOnlyWhenBothQqFieldsAreSet() {
        open();
        // Row 1 lacks one of the QQ fields, so tapping its number starts nothing. Row 0 opens the
        // join link, which URL-encodes the group key k123 into its url parameter.
        row(1).findViewById(R.id.kefuqq).performClick();
        assertNull(nextStarted());
        row(0).findViewById(R.id.kefuqq).performClick();
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dk123",
                nextStarted().getDataString());
    }
}
