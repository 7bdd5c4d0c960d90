package com.aliyun.player.aliyunplayerbase.bean;

/** Stand-in for the video service's play-auth reply. */
public class AliyunPlayAuth {
    public static class PlayAuthBean {
        private final String playAuth;

        public PlayAuthBean(String playAuth) {
            this.playAuth = playAuth;
        }

        public String getPlayAuth() {
            return playAuth;
        }
    }
}
