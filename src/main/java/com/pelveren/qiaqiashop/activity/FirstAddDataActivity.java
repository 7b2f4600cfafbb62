/*
 * Profile entry screen whose birthday field opens a date picker. The chosen date is converted to
 * text by Conver.ConverToString and written back into the field. The status bar is made
 * transparent before the layout is set.
 */
package com.pelveren.qiaqiashop.activity;

import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.utils.Conver;

import java.util.Date;

public class FirstAddDataActivity extends BaseActivity implements View.OnClickListener {


    private EditText birthdayEditText;

    @Override
    protected void setLayout() {
        // Called before setContentView, so the layout is inflated with the transparent status bar
        // already in place.
        setStatueTransparent();
        setContentView(R.layout.activity_first_add_data);
    }

    @Override
    protected void initView() {
        birthdayEditText = findViewById(R.id.first_add_data_birthday);

        // The birthday field is filled from the picker on click rather than by typing.
        birthdayEditText.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_add_data_birthday:

                selectBirthday();
                break;
        }
    }

    private void selectBirthday() {
        // A new picker is built on each click; its callback overwrites the field with the
        // formatted date.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String text = Conver.ConverToString(date);
                birthdayEditText.setText(text);
            }
        }).

                build();
        pvTime.show();
    }
}
