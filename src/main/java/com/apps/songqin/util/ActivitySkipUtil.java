package com.apps.songqin.util;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActivitySkipUtil {
    /** Starts cls with each entry of map as an extra of the value's own type. */
    public static void skipAnotherActivity(Activity activity, Class<?> cls, HashMap<String, ?> map) {
        Intent intent = new Intent(activity, cls);
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (e.getValue() instanceof String) {
                intent.putExtra(e.getKey(), (String) e.getValue());
            } else if (e.getValue() instanceof Serializable) {
                intent.putExtra(e.getKey(), (Serializable) e.getValue());
            }
        }
        activity.startActivity(intent);
    }
}
