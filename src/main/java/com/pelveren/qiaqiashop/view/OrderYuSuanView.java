/*
 * Collects an order budget and an optional user deposit. Each edit of priceEditText reaches
 * afterTextChanged, which, while isChecked is true, fills yonghujiaona with the price multiplied
 * by huilv and formatted by QiaQiaUtils.doubleToString. Choosing a RadioGroup option sets
 * isChecked, recolours the deposit title and field, and then either refills the deposit from the
 * current price or clears it. The getters read both EditTexts back as doubles and fall back to 0
 * for empty or unparsable text.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;

public class OrderYuSuanView extends FrameLayout implements CompoundButton.OnCheckedChangeListener, TextWatcher, RadioGroup.OnCheckedChangeListener {

    private EditText priceEditText;
    private RadioGroup kaiguan;
    private TextView yonghujiaonaTitle;
    private EditText yonghujiaona;
    private double value;
    /**
     * Shared by both listeners and by the getters. It starts false, which matches the unchecked
     * colours that init applies.
     */
    private boolean isChecked;
    // 汇率
    private double huilv = 0.01;

    public OrderYuSuanView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderYuSuanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderYuSuanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only the RadioGroup listener and the price TextWatcher are attached here. The starting
     * colours are the same ones the unchecked branches apply.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_yusuan, null);
        addView(view);
        priceEditText = (EditText) findViewById(R.id.order_yusuan_price);
        kaiguan = (RadioGroup) findViewById(R.id.order_yusuan_kaiguan);
        yonghujiaonaTitle = (TextView) findViewById(R.id.order_yusuan_yonghujiaona_title);
        yonghujiaona = (EditText) findViewById(R.id.order_yusuan_yonghujiaona);
        kaiguan.setOnCheckedChangeListener(this);
        priceEditText.addTextChangedListener(this);
        yonghujiaonaTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.c4d5eaef8));
        yonghujiaona.setHintTextColor(ContextCompat.getColor(getContext(), R.color.c4dc3c3c3));
    }

    /**
     * Empty text and text that Double.parseDouble rejects both give 0. For example "12.5" returns
     * 12.5, while "." returns 0.
     */
    public double getYuSuanPrice() {
        String priceText = priceEditText.getText().toString();

        if (TextUtils.isEmpty(priceText)) {
            return 0;
        } else {
            try {
                return Double.parseDouble(priceText);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public boolean getXuYaoBaoZhengJin() {
        return isChecked;
    }

    /**
     * Returns 0 whenever no deposit is required, even if the field still holds text. Otherwise it
     * uses the same parse-or-0 rule as getYuSuanPrice.
     */
    public double getYongHuBaoZhengJin() {
        if (!getXuYaoBaoZhengJin()) {
            return 0;
        }
        String depositText = yonghujiaona.getText().toString();
        if (TextUtils.isEmpty(depositText)) {
            return 0;
        }
        try {
            return Double.parseDouble(depositText);
        } catch (Exception e) {
            return 0;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked branch below matches the RadioGroup handler. Unchecking clears the deposit
        // text and resets the title and hint colours, but leaves the field's text colour as the
        // checked branch set it.
        this.isChecked = isChecked;
        if (isChecked) {
            yonghujiaonaTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            yonghujiaona.setTextColor(ContextCompat.getColor(getContext(), R.color.c666666));
            yonghujiaona.setHintTextColor(ContextCompat.getColor(getContext(), R.color.c666666));
            String priceText = priceEditText.getText().toString();

            // An empty price skips the recalculation here, so the deposit field keeps whatever it
            // already held.
            if (!TextUtils.isEmpty(priceText)) {
                getyonghubaozhengjin(priceText);
            }

        } else {
            yonghujiaonaTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.c4d5eaef8));
            yonghujiaona.setHintTextColor(ContextCompat.getColor(getContext(), R.color.c4dc3c3c3));
            yonghujiaona.setText("");
        }
    }

    /**
     * Does nothing while unchecked. An unparsable price leaves values at 0, so "abc" writes the
     * formatted result of 0 × huilv into the deposit field.
     */
    private void getyonghubaozhengjin(String priceText) {
        if (isChecked) {
            double values = 0;
            try {
                values = Double.parseDouble(priceText);
            } catch (Exception e) {
            }
            double huilvjiesuan = values * huilv;
            String jiesuan = QiaQiaUtils.doubleToString(huilvjiesuan);
            yonghujiaona.setText(jiesuan);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit of the price. Unlike the toggle handlers it passes empty text through,
     * so clearing the price while the deposit is checked writes a formatted zero.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String priceValue = s.toString();

        getyonghubaozhengjin(priceValue);
    }

    /**
     * The deposit already shown is not recalculated. The new rate only applies at the next price
     * edit or toggle.
     */
    public void setHuiLv(double huilv) {
        this.huilv = huilv;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id, such as -1 when RadioGroup clears its check, leaves isChecked at its
        // previous value, and the branch below then repeats that state's styling.
        switch (checkedId) {
            case R.id.order_yusuan_kaiguan_shi:
                isChecked = true;
                break;
            case R.id.order_yusuan_kaiguan_fou:
                isChecked = false;
                break;
        }
        if (isChecked) {
            yonghujiaonaTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            yonghujiaona.setTextColor(ContextCompat.getColor(getContext(), R.color.c666666));
            yonghujiaona.setHintTextColor(ContextCompat.getColor(getContext(), R.color.c666666));
            String priceText = priceEditText.getText().toString();

            if (!TextUtils.isEmpty(priceText)) {
                getyonghubaozhengjin(priceText);
            }

        } else {
            yonghujiaonaTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.c4d5eaef8));
            yonghujiaona.setHintTextColor(ContextCompat.getColor(getContext(), R.color.c4dc3c3c3));
            yonghujiaona.setText("");
        }

    }
}
