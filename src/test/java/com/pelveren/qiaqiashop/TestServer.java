package com.pelveren.qiaqiashop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.EditText;

import com.pelveren.qiaqiashop.activity.LoginActivity;
import com.pelveren.qiaqiashop.utils.Preferutils;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server for tests: started once on a free port that the qiaqia.server setting then
 * names, and reset to its seed before each test.
 */
public class TestServer {
    private static StubServer server;

    public static StubServer start() throws Exception {
        if (server == null) {
            server = new StubServer().start(0);
            System.setProperty("qiaqia.server", "http://127.0.0.1:" + server.port() + "/");
        }
        server.reset();
        return server;
    }

    /** Runs the main thread's work until the condition holds; fails after thirty seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Lets the server's answers to everything sent so far arrive. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Signs the seeded merchant in through the server, as LoginActivity stores it. */
    public static LoginActivity signIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        await(() -> Preferutils.getLoginStatue(activity) && activity.isFinishing());
        return activity;
    }

    /** The next activity the given one started, built and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
