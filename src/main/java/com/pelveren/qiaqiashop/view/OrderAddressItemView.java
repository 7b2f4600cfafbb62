/*
 * Container that fills itself with the item_order_address layout, so the address block can be
 * placed in XML or created in code; every constructor inflates it.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelveren.qiaqiashop.R;

public class OrderAddressItemView extends FrameLayout{
    public OrderAddressItemView(Context context) {
        super(context);
        init(context);
    }

    public OrderAddressItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderAddressItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // No parent is passed to inflate, so the layout root's layout_ attributes are not applied,
        // and addView gives the root this FrameLayout's default parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_order_address, null);
        addView(itemView);
    }
}
