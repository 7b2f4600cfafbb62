/*
 * Shows the deposit and total amounts of an order request. init inflates
 * item_order_request_container and keeps the two TextViews, which both setMoney overloads fill.
 * The four-argument overload can also replace the deposit text with a fixed label, depending on a
 * state string.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;

public class OrderRequestMoneyView extends FrameLayout {

    private TextView dingjinTv;
    private TextView zongheTv;

    public OrderRequestMoneyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderRequestMoneyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderRequestMoneyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_request_container, null);
        addView(view);
        dingjinTv = (TextView) findViewById(R.id.request_item_order_dingjin);
        zongheTv = (TextView) findViewById(R.id.request_item_order_fuwuzonghe);
    }

    /**
     * Both strings are displayed exactly as passed, with no formatting or null check of their own.
     */
    public void setMoney(String dingjin, String yugu,String zonghe) {

        dingjinTv.setText(dingjin);
        zongheTv.setText(zonghe);
    }

    public void setMoney(String dingjin, String yugu,String zonghe,String dingjinState) {

        dingjinTv.setText(dingjin);
        zongheTv.setText(zonghe);
        // The deposit text is written first and then overwritten, so a state of "-1" always ends
        // with "无定金" whatever dingjin held. Calling equals on the literal means a null state
        // leaves the passed deposit text in place.
        if("-1".equals(dingjinState)){
            dingjinTv.setText("无定金");
        }
    }

}
