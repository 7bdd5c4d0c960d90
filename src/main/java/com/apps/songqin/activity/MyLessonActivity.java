/*
 * Lists the signed-in user's courses from my/course and acts on taps within each row. loadData
 * posts the shared Constant.token and Constant.uid and hands the parsed courses to the adapter.
 * clickListener finds the tapped course by the view's tag and either opens MyLessonListActivity or
 * calls post for a delete or follow request. The adapter gets this activity as its click listener.
 * dataList, the list the adapter was built on, is the list clickListener indexes, so both must
 * hold the same rows in the same order.
 */
package com.apps.songqin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.apps.songqin.R;
import com.apps.songqin.adapter.MyLessonAdapter;
import com.apps.songqin.model.MyLessonModel;
import com.apps.songqin.model.PreOrderModel;
import com.apps.songqin.util.ActivitySkipUtil;
import com.apps.songqin.util.Async;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的课程: the signed-in user's courses. A row tap opens the course's lessons; the delete area
 * takes the course off the list; the favourite area follows or unfollows it.
 */
public class MyLessonActivity extends BaseActivity implements MyLessonAdapter.MyClickListener {
    /**
     * Shared with the adapter at construction and read by position in clickListener.
     */
    private List<MyLessonModel.CourseBean> dataList = new ArrayList<>();
    private MyLessonAdapter adapter;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson);
        setTitle("我的课程");
        adapter = new MyLessonAdapter(this, dataList, this);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // The reply is parsed as MyLessonModel. Rows reach the screen only when the success value
        // maps to 1; otherwise the list stays as it was.
        Async.post("my/course", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyLessonModel result = gson.fromJson(new String(bytes), MyLessonModel.class);
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    adapter.addRes(result.getCourse());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Called by the adapter for the tappable areas of a row. The tag must be the row's Integer
     * position in dataList, or the cast or the lookup fails.
     */
    @Override
    public void clickListener(View view) {
        MyLessonModel.CourseBean bean = dataList.get((Integer) view.getTag());
        if (view.getId() == R.id.top_container) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", bean.getId());
            map.put("title", bean.getTitle());
            map.put("type", bean.getType());
            // MyLessonListActivity reads the id, title and type extras from its Intent. All three
            // are Strings here, so ActivitySkipUtil puts them in as String extras.
            ActivitySkipUtil.skipAnotherActivity(this, MyLessonListActivity.class, map);
        } else if (view.getId() == R.id.delete_lin) {
            // The row is dropped locally only after the server confirms, so a refused delete
            // leaves the list untouched and shows the server's error.
            post("my/coursedel", bean, () -> adapter.delRes(bean));
        } else if (view.getId() == R.id.coll_lin) {
            // Follow reloads the whole list instead of editing the row, so the row's follow state
            // comes from the server.
            post("my/coursefllow", bean, this::loadData);
        }
    }

    /** Posts the course id to path; runs onDone on success, else shows the error. */
    private void post(String path, MyLessonModel.CourseBean bean, Runnable onDone) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", bean.getId());
        Async.post(path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                PreOrderModel result = gson.fromJson(new String(bytes), PreOrderModel.class);
                // The success check is the same as in loadData. The toast uses the error text from
                // the same PreOrderModel reply.
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    onDone.run();
                } else {
                    Toasty.normal(getApplicationContext(), result.getError()).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
}
