package com.pelveren.qiaqiashop.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class QiaQiaUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Two decimals, as money is shown.
     */
    public static String doubleToString(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * yyyy-MM-dd
     */
    public static String ConverToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * HH:mm
     */
    public static String ConverToStringHours(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * A message time in milliseconds as yyyy-MM-dd HH:mm.
     */
    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobileNO(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * 1 is male, 2 female, anything else unknown.
     */
    public static String getSex(String sex) {
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return "未知";
    }

    /**
     * The first frame of a local video, or null when it cannot be read.
     */
    public static Bitmap getVideoImage(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
