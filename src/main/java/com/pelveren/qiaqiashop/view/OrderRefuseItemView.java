/*
 * Shows one refusal or partial-payment block of an order. init inflates item_order_refuse_pay into
 * this FrameLayout, looks up the status, price, make-up and refuse rows, and makes the status row
 * visible. Callers then fill the rows. setRefuse and setRefuseUp each make their own row visible
 * before setting its text. setRefuseStatue only swaps the wording of the refuse title and the
 * price title.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;

public class OrderRefuseItemView extends FrameLayout {

    private TextView statueView;
    private View statueLineView;
    private TextView refuseTextView;
    private TextView refuseTitle;
    private TextView refuseMakeUpTitle;
    private View refuseLineView;
    private TextView refuseMakeUpTextView;
    private View refuseMakeUpLineView;
    private TextView refusePrice;
    private TextView statuePriceTitle;

    public OrderRefuseItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderRefuseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderRefuseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Because the layout is inflated with a null parent, the XML root's layout params are dropped
     * and addView gives the child FrameLayout's default params. The lookups run after addView, so
     * findViewById searches the inflated tree through this view.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_refuse_pay, null);
        addView(view);
        statueView = (TextView) findViewById(R.id.order_item_refuse_pay);
        statueLineView = findViewById(R.id.order_item_refuse_pay_title_line);
        statuePriceTitle = (TextView) findViewById(R.id.order_item_refuse_price);
        refusePrice = (TextView) findViewById(R.id.order_item_refuse_price_text);
        refuseMakeUpTitle = (TextView) findViewById(R.id.order_item_refuse_make_up_title);
        refuseMakeUpTextView = (TextView) findViewById(R.id.order_item_refuse_make_up);
        refuseMakeUpLineView = findViewById(R.id.order_item_refuse_make_up_title_line);
        refuseTitle = (TextView) findViewById(R.id.order_item_refuse_refuse_title);
        refuseTextView = (TextView) findViewById(R.id.order_item_refuse_refuse_text);
        refuseLineView = findViewById(R.id.order_item_refuse_refuse_line);

        // The status row starts visible. Only setOrderStatue with empty text hides it again.
        showStatueView();
    }


    /**
     * The label and its divider are always toggled together, so the row never shows a divider on
     * its own.
     */
    public void showStatueView() {
        statueView.setVisibility(VISIBLE);
        statueLineView.setVisibility(VISIBLE);
    }

    public void hideStatueView() {
        statueView.setVisibility(GONE);
        statueLineView.setVisibility(GONE);
    }

    /**
     * Shows the make-up title, text and divider as one unit. setRefuseUp calls it, so filling the
     * text is enough to make the row appear.
     */
    public void showRefuseUp() {
        refuseMakeUpTitle.setVisibility(VISIBLE);
        refuseMakeUpTextView.setVisibility(VISIBLE);
        refuseMakeUpLineView.setVisibility(VISIBLE);
    }

    public void showRefuse() {
        refuseTitle.setVisibility(VISIBLE);
        refuseTextView.setVisibility(VISIBLE);
        refuseLineView.setVisibility(VISIBLE);
    }

    //商家拒绝理由
    public void setRefuse(String text) {
        showRefuse();
        refuseTextView.setText(text);
    }

    //商家要求
    public void setRefuseUp(String text) {
        showRefuseUp();
        refuseMakeUpTextView.setText(text);
    }

    // 1：拒绝订单，其他：适当支付
    public void setRefuseStatue(int statue) {
        // Only the value 1 picks the refuse strings. Every other value, including 0 and negatives,
        // picks the shidangzhifu pair; for example setRefuseStatue(2) sets shidangzhifu_text and
        // shidangzhifu_price_text.
        if (1 == statue) {
            refuseTitle.setText(R.string.refuse_text);
            statuePriceTitle.setText(R.string.refuse_price_text);
        } else {
            refuseTitle.setText(R.string.shidangzhifu_text);
            statuePriceTitle.setText(R.string.shidangzhifu_price_text);
        }
    }

    public void setOrderStatue(String text) {
        // TextUtils.isEmpty also covers null, so a null status hides the row without throwing. The
        // branch for non-empty text only sets the text and does not show the row again. Once the
        // row is hidden, only showStatueView brings it back.
        if ("".equals(text) || TextUtils.isEmpty(text)) {
            hideStatueView();
        } else {
            statueView.setText(text);
        }
    }

    /**
     * Only the price value is made visible here. Its title, statuePriceTitle, is left as it is and
     * is worded by setRefuseStatue.
     */
    public void setRefusePrice(String price) {
        refusePrice.setVisibility(VISIBLE);
        refusePrice.setText(price);
    }

}
