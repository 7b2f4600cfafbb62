/*
 * start walks the same hand-over chain the app performs: launch builds each activity from its
 * intent and waits for server answers, then either reports it as handing over or draws and prints
 * it. The loop follows the next started intent only while the current activity finished itself
 * during setup. It fills and submits the login form whenever the new screen has login_button. It
 * ends when a screen stays open or when nothing was started.
 */
package com.pelveren.qiaqiashop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the stand-in server, then the launcher activity as the manifest declares it.
 * Each screen it reaches is drawn to target/screen-N.png and its texts are printed. Signed out, the
 * launcher hands over to the login screen; the seeded merchant (or -Dphone / -Dpassword) then signs
 * in, and the main screen follows, on the tab named by -Dindex.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Number of screens drawn; it is pre-incremented, so the first file is screen-1.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Must come first: it picks the port and sets qiaqia.server before any activity is built.
        TestServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Reads the index system property, 0 when unset; the intent that login starts gets it
        // again below.
        launch.putExtra("index", Integer.getInteger("index", 0));
        Activity activity = launch(launch);
        while (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                return;
            }
            activity = launch(next);
            if (activity.findViewById(R.id.login_button) != null) {
                ((EditText) activity.findViewById(R.id.login_phone)).setText(System.getProperty("phone", "13800000001"));
                ((EditText) activity.findViewById(R.id.login_password)).setText(System.getProperty("password", "123456"));
                activity.findViewById(R.id.login_button).performClick();
                Activity login = activity;
                // Signing in finishes the login activity; if it never finishes, await throws after
                // thirty seconds.
                TestServer.await(login::isFinishing);
                Intent main = shadowOf(login).getNextStartedActivity();
                main.putExtra("index", Integer.getInteger("index", 0));
                activity = launch(main);
            }
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, so a screen that finishes in
        // onCreate is already finishing here.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.settle();
        if (activity.isFinishing()) {
            System.out.println("== " + type.getSimpleName() + " hands over");
            return activity;
        }
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi density 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory is missing.
        File png = new File("target/screen-" + (++screens) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + type.getSimpleName() + " -> " + png.getAbsolutePath() + "\n" + texts);
        return activity;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view skips itself and all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Shown text wins; a hint is printed in brackets only when the field is empty.
            if (text.length() > 0) {
                texts.append("  ").append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                texts.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
