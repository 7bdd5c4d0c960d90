/*
 * Stores and reads single values in the private preferences file songqin, with one apply per save.
 */
package com.apps.songqin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each value under its own type; getData answers with the type of the default.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "songqin";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            // Anything that is not an Integer or Boolean, such as a Long or null, is stored as the
            // string that Tools.isNull gives.
            editor.putString(key, Tools.isNull(data));
        }
        // apply writes to disk in the background, but getData sees the new value at once.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type picks the getter. A key saved as another type throws
        // ClassCastException: saveData(k, 5) followed by getData(k, "") fails.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        return sp.getString(key, Tools.isNull(defValue));
    }
}
