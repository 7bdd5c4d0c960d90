package com.aliyun.player.alivcplayerexpand.constants;

/** Stand-in for the video player's settings: what the player screen is to play, and how. */
public class GlobalPlayerConfig {
    public static PLAYTYPE mCurrentPlayType;
    public static String mVid;
    public static String mPlayAuth;

    public enum PLAYTYPE {
        AUTH
    }
}
