/*
 * Stands in for the gallery in Robolectric tests: it writes a small temp file to the app cache,
 * drains earlier for-result starts, runs the tap, checks that the start it caused is a GET_CONTENT
 * picker, and answers with RESULT_OK and the file's URI.
 */
package com.pelveren.qiaqiashop.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Answers the system picker a tap opens with a new picture file, as the gallery would. */
class PickedPictures {

    static void pick(Activity activity, int viewId) throws Exception {
        pick(activity, () -> activity.findViewById(viewId).performClick());
    }

    static void pick(Activity activity, Runnable tap) throws Exception {
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Draining first means the lookup after the tap sees the picker this tap opened, not an
        // older pending start.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // what opened before
        }
        tap.run();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
