package com.pelveren.qiaqiashop.base;

import android.app.Application;

public class AladingShopApplication extends Application {
    private static AladingShopApplication instance;

    public static AladingShopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
