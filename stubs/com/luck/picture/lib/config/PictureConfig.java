// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served version takes androidx
// Fragments only: the request code the library's own callers use, and the multiple-selection mode.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int MULTIPLE = 2;
}
