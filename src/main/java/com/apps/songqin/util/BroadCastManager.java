/*
 * Wraps LocalBroadcastManager behind one shared instance, so intents reach only receivers
 * registered in this app's process.
 */
package com.apps.songqin.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** Sends the app's broadcasts inside the app only. */
public class BroadCastManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final BroadCastManager instance = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return instance;
    }

    public void sendBroadCast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
