/*
 * Writes info-level log lines under a shared tag or a given one; a null message logs as "null".
 */
package com.pelveren.qiaqiashop.utils;

import android.util.Log;

public class Logg {
    private static final String TAG = "qiaqiashop";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
