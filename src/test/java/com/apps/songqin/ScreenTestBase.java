/*
 * The screen tests share this base. Before each test it starts a CourseServer from the sample JSON
 * and points Constant at it as user 1; after each test it stops that server. Tests drive the main
 * looper by hand through idle, waitFor and settle, because replies come back on other threads.
 * Started intents are read from the application's shadow, so a launch from any context is seen.
 */
package com.apps.songqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.apps.songqin.util.Constant;

import courseserver.CourseServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in course server for each test, signed in as the sample user "1". */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected CourseServer server;

    @Before
    public void startServer() throws IOException {
        // Constant holds static state that outlives a single test, so the fields the screens read
        // are reset here. IS_EDIT_CHANAGE goes back to empty, so no opener-specific broadcast is
        // chosen.
        server = new CourseServer(0, "stubs/server/courses.json");
        Constant.BASE_URL = server.baseUrl();
        Constant.uid = "1";
        Constant.token = "token";
        Constant.IS_EDIT_CHANAGE = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each step, so a condition that is already true returns
        // at once. Each step sleeps 20 ms and then idles, and the test fails once 10 s have
        // passed.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(20);
        }
    }

    protected static void idle(long millis) {
        try {
            // The sleep gives other threads time to post their work, and idle then runs everything
            // queued on the main looper.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies already on their way arrive. */
    protected static void settle() {
        // This takes ten steps of 30 ms, about 300 ms in all, for replies that no condition can
        // wait on.
        for (int i = 0; i < 10; i++) {
            idle(30);
        }
    }

    protected static Intent nextStarted() {
        // This takes the next started intent off the queue, or null if there is none; each call
        // consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity started, from any context. */
    protected static Intent waitForStarted() {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda, because nextStarted consumes it and
        // cannot be called a second time.
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** started opens the player stand-in for vid, with an auth set for it. */
    protected static void assertPlayer(Intent started, String vid) {
        assertEquals(AliyunPlayerSkinActivity.class.getName(), started.getComponent().getClassName());
        // The player is configured through static fields, so these checks see the last
        // configuration, with the auth expected to be "auth-" followed by the vid.
        assertEquals(GlobalPlayerConfig.PLAYTYPE.AUTH, GlobalPlayerConfig.mCurrentPlayType);
        assertEquals(vid, GlobalPlayerConfig.mVid);
        assertEquals("auth-" + vid, GlobalPlayerConfig.mPlayAuth);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Posts a form to the server as another client would. */
    protected void post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Enabling output makes this request a POST, and the form is sent exactly as given, so
        // callers must encode it. Reading the whole reply waits for the server to finish, and an
        // error status surfaces as an IOException.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }
}
