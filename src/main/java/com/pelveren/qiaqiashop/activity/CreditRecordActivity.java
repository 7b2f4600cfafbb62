/*
 * Shows the credit record as proportions. A fixed list of four fractions and a matching list of
 * four colors are passed to CreditRecordView, which draws them.
 */
package com.pelveren.qiaqiashop.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.view.CreditRecordView;

import java.util.ArrayList;
import java.util.List;

public class CreditRecordActivity extends BaseActivity {
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_credit_record);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.credit_record);

        CreditRecordView proportionView = findViewById(R.id.credit_record_proportion);
        addJia(proportionView);
    }

    /**
     * The lists pair by index, fraction i with color i, so both must keep the same length. The
     * fractions add up to 1.0 (0.856 + 0.07 + 0.048 + 0.026).
     */
    private void addJia(CreditRecordView proportionView) {
        List<Float> list = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        list.add(0.856f);
        list.add(0.07f);
        list.add(0.048f);
        list.add(0.026f);

        colorList.add(ContextCompat.getColor(this, R.color.main_color));
        colorList.add(ContextCompat.getColor(this, R.color.ceed916));
        colorList.add(ContextCompat.getColor(this, R.color.cee9b16));
        colorList.add(ContextCompat.getColor(this, R.color.ca8ee16));
        proportionView.setData(list, colorList);

    }

    @Override
    protected void getData() {

    }

    /**
     * Left empty, so the back control does not close this screen.
     */
    @Override
    protected void backOnClick(View view) {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }
}
