/*
 * Wraps the item_order_button_container layout in a FrameLayout; each of the three constructors
 * calls init, so the buttons exist whether the view comes from XML or from code.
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

public class OrderButtonView extends FrameLayout {

    public OrderButtonView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflated without a parent, so the child takes FrameLayout's default layout parameters
        // instead of those on its XML root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_button_container, null);
        addView(view);
    }
}
