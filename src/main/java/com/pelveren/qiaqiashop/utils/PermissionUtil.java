/*
 * Wraps the support library's runtime permission calls: hasPermission is true only for a granted
 * permission, and requestPermissions returns at once, with the answer arriving in the activity's
 * permission-result callback under requestCode.
 */
package com.pelveren.qiaqiashop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
