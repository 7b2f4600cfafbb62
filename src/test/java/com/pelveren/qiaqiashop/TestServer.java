package com.pelveren.qiaqiashop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.qiaqiashop.activity.LoginActivity;
import com.pelveren.qiaqiashop.utils.Preferutils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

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

    /**
     * Signs the seeded merchant in through the server, as LoginActivity stores it; the main screen
     * that signing in starts is taken off the started list unopened.
     */
    public static void signIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        await(() -> Preferutils.getLoginStatue(activity) && activity.isFinishing());
        shadowOf(activity).getNextStartedActivity();
    }

    /** The next activity the given one started, built and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The text a view under the activity shows. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text a view under the given one (a row, a dialog) shows. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main thread's work until the list holds that many items. */
    public static void awaitRows(RecyclerView list, int count) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() == count);
    }

    /** The view at that position of a list, laid out tall enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position);
    }

    /** The first view of that type under the given one, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sets the date picker that shows last to that day (month from 0) and confirms it. */
    public static void pickDate(int year, int month, int day) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
