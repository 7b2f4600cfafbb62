// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served version takes androidx
// Fragments only: the kinds of media a picker offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** The MIME type the system's picker or camera is asked for. */
    public static String mime(int type) {
        return type == 2 ? "video/*" : "image/*";
    }
}
