package org.litepal;

import android.app.Application;
import android.content.Context;

/** Stand-in for LitePal's application class: it hands LitePal the app's context. */
public class LitePalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
