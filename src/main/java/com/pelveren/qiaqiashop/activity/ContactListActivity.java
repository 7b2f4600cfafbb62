/*
 * Activity whose overrides are all empty: no layout is set and no data is loaded.
 */
package com.pelveren.qiaqiashop.activity;

import android.view.View;

import com.pelveren.qiaqiashop.base.BaseActivity;

public class ContactListActivity extends BaseActivity {
    @Override
    protected void setLayout() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {

    }

    @Override
    protected void getData() {

    }
}
