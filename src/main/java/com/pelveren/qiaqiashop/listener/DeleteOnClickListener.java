package com.pelveren.qiaqiashop.listener;

/**
 * A row's delete button was tapped; data is the row's item.
 */
public interface DeleteOnClickListener {
    void deleteClickListener(Object data);
}
