/*
 * Shows the lessons of one bought course and opens a tapped lesson. onCreate reads the course id
 * from the Intent, posts it to my/lessonlist and gives the parsed lessons to the adapter. A tap on
 * a row's top area calls openLesson, which asks my/lessionstatus about that lesson. An empty
 * content means a video: play fetches a play auth and then opens the player screen. Any text goes
 * to CustomizedTextActivity with the lesson title. dataList is the list the adapter was built on,
 * and clickListener indexes it by the row's tag.
 */
package com.apps.songqin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.apps.songqin.R;
import com.apps.songqin.adapter.MyLessonListAdapter;
import com.apps.songqin.model.CustomizedTextModel;
import com.apps.songqin.model.MyLessonListModel;
import com.apps.songqin.util.Async;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons of a bought course (extras id, title, type). A row tap opens the lesson: video
 * lessons play, text lessons open on their own screen.
 */
public class MyLessonListActivity extends BaseActivity implements MyLessonListAdapter.MyClickListener {
    private List<MyLessonListModel.DataBean> dataList = new ArrayList<>();
    private MyLessonListAdapter adapter;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lesson_list);
        // The same course id is handed to the adapter and posted to the server as id.
        String id = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("title"));
        adapter = new MyLessonListAdapter(this, dataList, id, this, getIntent().getStringExtra("type"));
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", id);
        Async.post("my/lessonlist", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyLessonListModel result = gson.fromJson(new String(bytes), MyLessonListModel.class);
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    adapter.addRes(result.getData());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Only the row's top area opens a lesson, and other tapped views are ignored here. The tag
     * must be the row's Integer position in dataList.
     */
    @Override
    public void clickListener(View view) {
        if (view.getId() == R.id.top_container) {
            openLesson(dataList.get((Integer) view.getTag()));
        }
    }

    /**
     * The lesson id goes as lid. The reply, not anything in the list row, decides whether the
     * lesson is a video or text.
     */
    private void openLesson(MyLessonListModel.DataBean lesson) {
        RequestParams params = new RequestParams();
        params.put("lid", lesson.getId());
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        Async.post("my/lessionstatus", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                CustomizedTextModel result = gson.fromJson(new String(bytes), CustomizedTextModel.class);
                // Content that Tools.isNull turns into an empty string means a video lesson, which
                // is played by its videoid. Any other content is shown as text.
                if (Tools.isNull(result.getContent()).equals("")) {
                    play(lesson.getVideoid());
                } else {
                    // The text screen reads the content and title extras and shows the title in
                    // the title bar.
                    Intent intent = new Intent(MyLessonListActivity.this, CustomizedTextActivity.class);
                    intent.putExtra("content", result.getContent());
                    intent.putExtra("title", lesson.getTitle());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Playback takes two steps: the video id is traded for a play auth, and the player opens only
     * if that succeeds. On error, the message from the auth request is shown as a toast.
     */
    private void play(String videoID) {
        new GetAuthInformation().getVideoPlayAuthInfoWithVideoId(videoID, new GetAuthInformation.OnGetPlayAuthInfoListener() {
            @Override
            public void onGetPlayAuthError(String msg) {
                ToastUtils.show(MyLessonListActivity.this, msg);
            }

            @Override
            public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean dataBean) {
                // The Intent below carries no extras. The play type, video id and auth are instead
                // set in GlobalPlayerConfig's static fields before the player screen starts.
                GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                GlobalPlayerConfig.mVid = videoID;
                GlobalPlayerConfig.mPlayAuth = dataBean.getPlayAuth();
                startActivity(new Intent(MyLessonListActivity.this, AliyunPlayerSkinActivity.class));
            }
        });
    }
}
