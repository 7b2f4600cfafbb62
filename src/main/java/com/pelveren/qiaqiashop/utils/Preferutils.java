/*
 * The merchant is stored as the JSON text handed to putUserData and is parsed back by GsonUtil on
 * every read, so being signed in means only that this text parses into a UserBean. Writes use
 * apply, so later reads in the process see them at once while the disk write happens in the
 * background.
 */
package com.pelveren.qiaqiashop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelveren.qiaqiashop.bean.UserBean;

/**
 * The signed-in merchant and a few flags, kept in one preferences file.
 */
public class Preferutils {
    private static final String NAME = "qiaqiashop";
    private static final String USER = "user";
    private static final String IS_CHECK = "is_check";
    private static final String PAY_TYPE = "pay_type";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putUserData(Context context, String userJson) {
        get(context).edit().putString(USER, userJson).apply();
    }

    /**
     * Null when signed out.
     */
    public static UserBean getUserData(Context context) {
        return GsonUtil.GsonToBean(get(context).getString(USER, null), UserBean.class);
    }

    public static boolean getLoginStatue(Context context) {
        return getUserData(context) != null;
    }

    /**
     * Removes every key, flags included, so getPayType falls back to 0 afterwards.
     */
    public static void clearData(Context context) {
        get(context).edit().clear().apply();
    }

    public static void putIsCheck(Context context, int isCheck) {
        get(context).edit().putInt(IS_CHECK, isCheck).apply();
    }

    public static void putPayType(Context context, int payType) {
        get(context).edit().putInt(PAY_TYPE, payType).apply();
    }

    public static int getPayType(Context context) {
        return get(context).getInt(PAY_TYPE, 0);
    }
}
