/*
 * Opens one screen by name to inspect it, then prints what it shows. System properties choose the
 * screen, its extras, the uid and the wait time. After setup it keeps running the main looper for
 * the whole wait, then walks the view tree from the window's decor view and prints the last toast
 * and the next started activity. It starts no server, so replies come from wherever
 * Constant.BASE_URL points.
 */
package com.apps.songqin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.songqin.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: opens the screen -Dscreen names (extras -Dextras=key=value,...) under Robolectric,
 * the Android host here, against the course server at Constant.BASE_URL, waits -Dwait ms for its
 * replies and prints its visible texts and image backgrounds, the last toast and any activity it started.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOpener {
    @Test
    public void open() throws Exception {
        // It signs in as uid 1 unless -Duid says otherwise, and the token is fixed.
        Constant.uid = System.getProperty("uid", "1");
        Constant.token = "token";
        Class<?> screen = Class.forName("com.apps.songqin.activity." + System.getProperty("screen"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String pair : System.getProperty("extras", "").split(",")) {
            // The limit of 2 splits only at the first '=', so a value may itself contain '='.
            // Pieces without an '=', such as the empty string left when no extras are given, are
            // skipped.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        // Sleeping lets network threads make progress, and idle then runs whatever they posted to
        // the main thread. The loop runs until the wait ends, whether or not the replies have
        // come.
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 2000); System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView(), "");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity());
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // Only an ImageView whose background came from a resource prints a bracketed resource
        // name; every other view yields 0 and prints nothing.
        int background = view instanceof ImageView && view.getBackground() != null
                ? shadowOf(view.getBackground()).getCreatedFromResId() : 0;
        if (background > 0) {
            System.out.println(indent + "[" + view.getResources().getResourceEntryName(background) + "]");
        }
        if (view instanceof AdapterView) {
            // Every row, also those below the window.
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // Rows come from getView with no recycled view, so every row is printed, not only
            // those that are laid out.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ViewGroup) view), indent + " ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
