/*
 * Checks course 101's lesson list in both its live and normal forms. open passes the course id,
 * title and type, then waits for all five lessons before tests build rows from the adapter.
 */
package com.apps.songqin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.apps.songqin.activity.CustomizedTextActivity;
import com.apps.songqin.activity.MyLessonListActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyLessonListActivityTest extends ScreenTestBase {
    private ListView list;

    private void open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLessonListActivity.class)
                .putExtra("id", "101").putExtra("title", "教师资格证·综合素质精讲").putExtra("type", type);
        list = (ListView) Robolectric.buildActivity(MyLessonListActivity.class, intent).setup().get().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheLessonsWithTheirCachedVideosAndCourseware() {
        // These tables are written into the LitePal database before the screen opens. lessonchild
        // marks lesson 1003 of course 101 as a cached video, and kj marks the courseware of lesson
        // 1001 as cached.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DataSupport.DB_NAME, 0, null);
        db.execSQL("create table lessonchild (lessonid text, childid text)");
        db.execSQL("insert into lessonchild values ('101', '1003')");
        db.execSQL("create table kj (lessonid text)");
        db.execSQL("insert into kj values ('1001')");
        db.close();
        open("live");
        View first = row(0);
        View third = row(2);
        assertEquals("上课老师：王老师 ", text(first, R.id.lesson_laoshi));
        // The expected time is built from today's date, at 09:00 and at 10:00.
        assertEquals("上课时间：" + LocalDate.now() + " 09:00至" + LocalDate.now() + " 10:00", text(first, R.id.lesson_time));
        assertEquals("观看视频", text(first, R.id.lesson_status));
        assertEquals("视频课", text(first, R.id.lesson_igk));
        assertEquals("缓存课程", text(first, R.id.huancunkecheng));
        assertEquals("查看课件", text(first, R.id.huancunkejian));
        assertEquals("上课老师：王老师 李老师 ", text(third, R.id.lesson_laoshi));
        // Row 2 is the cached lesson 1003, so its video button offers to view the video, while its
        // uncached courseware offers caching.
        assertEquals("查看视频", text(third, R.id.huancunkecheng));
        assertEquals("缓存课件", text(third, R.id.huancunkejian));
        // Row 1 has no courseware, so its courseware button is hidden. Row 4 has no fixed time and
        // shows the watch-any-time text.
        assertEquals(View.GONE, row(1).findViewById(R.id.huancunkejian).getVisibility());
        assertEquals("上课时间：随时可以观看", text(row(4), R.id.lesson_time));
    }

    @Test
    public void normalCourseHidesTheCacheButtonAndItsRowsOpenTheLessons() {
        open("normal");
        assertEquals(View.GONE, row(0).findViewById(R.id.huancunkecheng).getVisibility());
        // The rows of a normal course handle their own click rather than the list's item click,
        // and open either the player or the text screen.
        row(0).performClick();
        assertPlayer(waitForStarted(), "v1001");
        row(1).performClick();
        Intent text = waitForStarted();
        assertEquals(CustomizedTextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("第二讲 教育法规", text.getStringExtra("title"));
    }
}
