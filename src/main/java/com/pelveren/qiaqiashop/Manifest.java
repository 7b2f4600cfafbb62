/*
 * Exposes the app's custom receive permission name as a string constant.
 */
package com.pelveren.qiaqiashop;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.pelveren.qiaqiashop.permission.MIPUSH_RECEIVE";
    }
}
