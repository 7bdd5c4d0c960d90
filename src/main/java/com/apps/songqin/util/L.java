/*
 * Shorthands for Log.i; the one-argument form logs under the tag main.
 */
package com.apps.songqin.util;

import android.util.Log;

public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String msg) {
        Log.i("main", msg);
    }
}
