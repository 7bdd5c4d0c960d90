package com.apps.songqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.songqin.adapter.MyLessonAdapter;
import com.apps.songqin.model.MyLessonModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLessonAdapterTest {
    private static final String COURSES = "[{'title':'综合素质','teacherIds':[{'nickname':'王老师'},{'nickname':'李老师'}],"
            + "'new_startTime':'2026-09-01','new_endTime':'2027-06-30','qqqunhao':'123456','qqun_andid':'k123',"
            + "'classstatus':'1','memberfllow':'1'},"
            + "{'title':'教综入门','qqqunhao':'654321','classstatus':'2','memberfllow':'0'},"
            + "{'title':'真题精讲','classstatus':'3'}]";
    private final List<String> taps = new ArrayList<>();
    private Activity activity;
    private ListView list;
    private List<MyLessonModel.CourseBean> courses;
    private MyLessonAdapter adapter;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        courses = new Gson().fromJson(COURSES, new TypeToken<List<MyLessonModel.CourseBean>>() { }.getType());
        adapter = new MyLessonAdapter(activity, courses, view -> taps.add(view.getId() + "@" + view.getTag()));
        list = new ListView(activity);
        list.setAdapter(adapter);
    }

    private View row(int position) {
        return adapter.getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsEachCourseAndReportsTapsWithTheRowPosition() {
        View first = row(0);
        assertEquals("综合素质", text(first, R.id.lesson_title));
        assertEquals("上课老师：王老师 李老师 ", text(first, R.id.lesson_laoshi));
        assertEquals("上课时间：2026-09-01至2027-06-30", text(first, R.id.lesson_time));
        assertEquals("123456", text(first, R.id.kefuqq));
        first.findViewById(R.id.top_container).performClick();
        row(2).findViewById(R.id.delete_lin).performClick();
        row(1).findViewById(R.id.coll_lin).performClick();
        assertEquals(Arrays.asList(R.id.top_container + "@0", R.id.delete_lin + "@2", R.id.coll_lin + "@1"), taps);
        adapter.delRes(courses.get(1));
        assertEquals("真题精讲", text(row(1), R.id.lesson_title));
        adapter.addRes(Arrays.asList(courses.get(1)));
        assertEquals(1, list.getCount());
    }

    @Test
    public void statusAndFavouriteFollowTheirFlags() {
        String[] status = {"开课中", "未开课", "已结课"};
        int[] badge = {R.drawable.activity_my_error_subject_red_btn2, R.drawable.activity_my_error_subject_rec_btn1,
                R.drawable.activity_my_error_subject_rec_btn1};
        for (int i = 0; i < 3; i++) {
            assertEquals(status[i], text(row(i), R.id.lesson_status));
            assertEquals(badge[i], background(row(i), R.id.lesson_status));
            assertEquals(i == 0 ? R.drawable.f_my_kecheng_fav : R.drawable.f_my_kecheng_unfav, background(row(i), R.id.coll_img));
        }
    }

    @Test
    public void qqNumberJoinsTheGroupOnlyWhenBothQqFieldsAreSet() {
        row(1).findViewById(R.id.kefuqq).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(0).findViewById(R.id.kefuqq).performClick();
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3Dk123",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
