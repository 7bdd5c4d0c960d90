package com.aliyun.player.aliyunplayerbase.net;

import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;

/**
 * Stand-in for the video service's play-auth request: no service is asked. A missing video id is
 * an error; any other id gets an auth made from it.
 */
public class GetAuthInformation {
    public interface OnGetPlayAuthInfoListener {
        void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean dataBean);

        void onGetPlayAuthError(String msg);
    }

    public void getVideoPlayAuthInfoWithVideoId(String videoId, OnGetPlayAuthInfoListener listener) {
        if (videoId == null || videoId.isEmpty()) {
            listener.onGetPlayAuthError("获取播放凭证失败：视频ID为空");
        } else {
            listener.onGetPlayAuthSuccess(new AliyunPlayAuth.PlayAuthBean("auth-" + videoId));
        }
    }
}
