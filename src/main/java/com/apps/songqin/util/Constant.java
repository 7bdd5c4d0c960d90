package com.apps.songqin.util;

/**
 * App-wide values. token and uid are set by the sign-in screen; IS_EDIT_CHANAGE names the screen
 * that opened the subject chooser. BASE_URL is the course server, this machine unless the
 * songqin.server system property names another.
 */
public class Constant {
    public static String BASE_URL = System.getProperty("songqin.server", "http://localhost:8089/");
    public static String token = "";
    public static String uid = "";
    public static String IS_EDIT_CHANAGE = "";
}
