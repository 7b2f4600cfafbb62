/*
 * Starts Glide loads of a URL or file path into an ImageView and returns at once, while the
 * picture arrives later; each method uses one drawable as both placeholder and error image.
 */
package com.pelveren.qiaqiashop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelveren.qiaqiashop.R;

/**
 * Loads pictures by URL or local path; the placeholder shows until, or instead of, the picture.
 */
public class GlideUtils {

    public static void openImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.image_placeholder).error(R.mipmap.image_placeholder))
                .into(imageView);
    }

    /**
     * Same load, but circle-cropped and with the head placeholder.
     */
    public static void openHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.head_placeholder).error(R.mipmap.head_placeholder))
                .into(imageView);
    }
}
