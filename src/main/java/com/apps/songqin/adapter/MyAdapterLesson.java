/*
 * Fills RecyclerView rows from maps of lesson data and, when a row is tapped, fetches a video
 * playback credential and opens the player screen. setData must supply both the rows and a Context
 * before any row is tapped, because the Context is used for error toasts and for starting the
 * player activity. The click handler branches on the row's "type". A "normal" row first posts a
 * lesson-status request and then loads its video. Any other row plays its video only when its
 * "lessontype" is not "live". A successful credential is handed to the player through static
 * GlobalPlayerConfig fields, not through the Intent.
 */
package com.apps.songqin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.apps.songqin.R;
import com.apps.songqin.model.CustomizedTextModel;
import com.apps.songqin.util.Async;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

public class MyAdapterLesson extends RecyclerView.Adapter {
    /**
     * Each row is read by the keys "title", "times", "type", "lessontype", "videoid" and "id".
     */
    protected List<Map<String, Object>> mData;
    private Context context;

    private Gson gson=new Gson();

    /**
     * Replaces the rows and the context without calling notifyDataSetChanged, so the caller must
     * trigger the refresh itself.
     */
    public void setData(List<Map<String, Object>> mData,Context context) {
        this.mData = mData;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextView.setText(Tools.isNull(mData.get(position).get("title")));

        viewHolder.shixueTime.setText(Tools.isNull(mData.get(position).get("times")));
        // The listener captures the position passed to this bind, and each tap reads that row
        // again from mData.
        viewHolder.diai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("normal".equals(Tools.isNull(mData.get(position).get("type")))) {
                    loadLessonStatus(mData.get(position));
                    // The cast throws ClassCastException if "videoid" holds a non-String value,
                    // while a missing key gives null.
                    String videoId =(String)mData.get(position).get("videoid");
                    loadVideoUrl(videoId);
                } else {
                    //直播课不在此播放，其余可以回播
                    if (!"live".equals(Tools.isNull(mData.get(position).get("lessontype"))))
                    {
                        String videoId =(String)mData.get(position).get("videoid");
                        loadVideoUrl(videoId);
                    }
                }

            }
        });
    }

    /**
     * Asks the player SDK for a play-auth token for the given video id. On error, the message is
     * logged and shown as a toast. On success, the id and token are stored globally and the player
     * activity is launched.
     */
    public void loadVideoUrl(final String videoID) {
        //获取阿里云视频点播播放凭证
        GetAuthInformation mGetAuthInformation = new GetAuthInformation();
        mGetAuthInformation.getVideoPlayAuthInfoWithVideoId(videoID,
                new GetAuthInformation.OnGetPlayAuthInfoListener() {
                    @Override
                    public void onGetPlayAuthError(String errorStr) {
                        Log.d("dd",errorStr);
                        ToastUtils.show(context, errorStr);
                    }

                    @Override
                    public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean playAuth) {
                        // A null auth bean on the success path does nothing: no toast and no
                        // navigation.
                        if (playAuth != null) {
                            // The Intent carries no extras, so these static fields are the only
                            // data handed over here, and they are written before startActivity.
                            GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                            GlobalPlayerConfig.mVid = videoID;
                            GlobalPlayerConfig.mPlayAuth = playAuth.getPlayAuth();
                            Intent intent1 = new Intent(context, AliyunPlayerSkinActivity.class);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
                            // from a Context that is not an Activity, and setData accepts any
                            // Context.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }

                    }
                });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list, so an adapter with no data shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView shixueTime;
        RelativeLayout diai;

        public ViewHolder(View view) {

            super(view);
            diai=view.findViewById(R.id.diai);
            this.mTextView = view.findViewById(R.id.shixue_title);
            this.shixueTime=view.findViewById(R.id.shixue_time);
        }
    }

    /**
     * Posts the row's "id" as lid, together with the user id and token from Constant, to
     * "my/lessionstatus". On HTTP 200 the body is parsed into CustomizedTextModel, and a failure
     * is ignored.
     */
    private void loadLessonStatus(final Map<String,Object> m){
        RequestParams params=new RequestParams();
        params.put("lid",Tools.isNull(m.get("id")));
        params.put("userId", Constant.uid);
        params.put("token",Constant.token);
        Async.post("my/lessionstatus", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode==200) {
                    String result=new String(responseBody);
                    CustomizedTextModel mimg=gson.fromJson(result,CustomizedTextModel.class);
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }
}
