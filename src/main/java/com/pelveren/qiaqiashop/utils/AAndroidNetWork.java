package com.pelveren.qiaqiashop.utils;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.pelveren.qiaqiashop.bean.UserBean;

/**
 * Every request to the server carries the signed-in merchant's token; signed out it is empty,
 * which the server answers with 5002.
 */
public class AAndroidNetWork {

    public static ANRequest.PostRequestBuilder post(Context context, String url) {
        return AndroidNetworking.post(url).addBodyParameter("token", getToken(context));
    }

    public static ANRequest.MultiPartBuilder uploadFile(Context context, String url) {
        return AndroidNetworking.upload(url).addMultipartParameter("token", getToken(context));
    }

    private static String getToken(Context context) {
        UserBean user = Preferutils.getUserData(context);
        return user == null ? "" : user.getToken();
    }
}
