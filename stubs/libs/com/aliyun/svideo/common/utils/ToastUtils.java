package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the video kit's toast helper. */
public class ToastUtils {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
