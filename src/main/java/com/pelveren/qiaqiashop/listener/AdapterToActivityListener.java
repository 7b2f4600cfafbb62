package com.pelveren.qiaqiashop.listener;

/**
 * A row's action handed from an adapter to its screen: the kind of action and the row's item.
 */
public interface AdapterToActivityListener<T> {
    void onToActivity(int type, T object);
}
