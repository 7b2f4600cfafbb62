package com.pelveren.qiaqiashop.utils;

import java.util.Date;

public class Conver {

    /**
     * yyyy-MM-dd, as QiaQiaUtils gives it.
     */
    public static String ConverToString(Date date) {
        return QiaQiaUtils.ConverToString(date);
    }
}
