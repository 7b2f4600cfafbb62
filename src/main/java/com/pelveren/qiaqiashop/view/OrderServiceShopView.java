/*
 * Adds a fixed order section, item_order_service_shop, to this FrameLayout. It keeps no child
 * references, so every constructor produces the same content and this class offers no way to
 * change it afterward.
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

public class OrderServiceShopView extends FrameLayout {
    public OrderServiceShopView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderServiceShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderServiceShopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with a null parent drops the XML root's layout params, so addView gives the child
     * FrameLayout's default params.
     */
    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_service_shop,null);
        addView(view);

    }
}
