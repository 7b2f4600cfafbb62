/*
 * Adds the fixed item_order_user_data section to this FrameLayout. No child views are looked up or
 * stored, so all three constructors yield identical, static content that this class cannot update.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelveren.qiaqiashop.R;

public class OrderUserDataView extends FrameLayout {
    public OrderUserDataView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderUserDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderUserDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The null parent means the inflated root's XML layout params are ignored, and FrameLayout's
     * defaults apply once addView attaches it.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_user_data, null);
        addView(view);
    }
}
