/*
 * Lets the merchant pick business hours and returns them to the caller as a single string. The
 * hours are either all day, taken from the quantian checkbox, or a start and an end time, each
 * picked in an hour-and-minute picker and formatted by QiaQiaUtils. Seven weekday checkboxes and
 * an "all" checkbox are kept in step through checkedCount, which both onCheckedChanged and onClick
 * update. submitData builds the string, puts it in the "data" extra and finishes with RESULT_OK.
 * The weekday choices are not part of the returned value.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;

import java.util.Date;

public class BusinessHoursActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RadioButton startTimeBtn, endTimeBtn;
    private CheckBox quantian, allButton, mondayButton, tuesdayButton, wednesdayButton,
            thursdayButton, fridayButton, saturdayButton, sundayButton;
    /**
     * Number of weekday boxes currently checked, from 0 to 7; it decides whether the "all" box is
     * ticked.
     */
    private int checkedCount = 0;
    /**
     * These stay empty until picked; submitData treats an empty value as not chosen.
     */
    private String startTime = "", endTime = "";

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_business_hours);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.business_hours);
        startTimeBtn = findViewById(R.id.business_hours_setting_start_time);
        endTimeBtn = findViewById(R.id.business_hours_setting_end_time);
        startTimeBtn.setOnClickListener(this);
        endTimeBtn.setOnClickListener(this);
        quantian = findViewById(R.id.business_hours_day_setting_quantian);
        allButton = findViewById(R.id.business_hours_day_setting_all);
        mondayButton = findViewById(R.id.business_hours_monday);
        tuesdayButton = findViewById(R.id.business_hours_tuesday);
        wednesdayButton = findViewById(R.id.business_hours_wednesday);
        thursdayButton = findViewById(R.id.business_hours_thursday);
        fridayButton = findViewById(R.id.business_hours_friday);
        saturdayButton = findViewById(R.id.business_hours_saturday);
        sundayButton = findViewById(R.id.business_hours_sunday);
        allButton.setOnClickListener(this);
        findViewById(R.id.business_hours_save).setOnClickListener(this);
        mondayButton.setOnCheckedChangeListener(this);
        tuesdayButton.setOnCheckedChangeListener(this);
        wednesdayButton.setOnCheckedChangeListener(this);
        thursdayButton.setOnCheckedChangeListener(this);
        fridayButton.setOnCheckedChangeListener(this);
        saturdayButton.setOnCheckedChangeListener(this);
        sundayButton.setOnCheckedChangeListener(this);
    }

    /**
     * Runs for each weekday box whose state really changes, including changes made by setCheckBox.
     * For example, with three days checked, tapping "all" makes four boxes change, so the count
     * goes 4, 5, 6, 7, and only the last call ticks "all".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        // Only all seven days tick "all"; any other count clears it, so unchecking one day after
        // "all" also unticks "all".
        if (checkedCount == 7) {
            allButton.setChecked(true);
        } else {
            allButton.setChecked(false);
        }
    }

    @Override
    protected void getData() {

    }

    private void setCheckBox(boolean isChecked) {
        mondayButton.setChecked(isChecked);
        tuesdayButton.setChecked(isChecked);
        wednesdayButton.setChecked(isChecked);
        thursdayButton.setChecked(isChecked);
        fridayButton.setChecked(isChecked);
        saturdayButton.setChecked(isChecked);
        sundayButton.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_hours_setting_start_time:
                selectStartTime();
                break;
            case R.id.business_hours_setting_end_time:
                selectEndTime();
                break;
            case R.id.business_hours_day_setting_all:
                // The state is read before setCheckBox, because the listener calls made in between
                // rewrite the "all" box's checked state.
                boolean isChecked = ((CheckBox) v).isChecked();
                setCheckBox(isChecked);
                if (isChecked) {
                    // The count is set directly so that it matches the seven boxes just set,
                    // whatever the listener calls counted.
                    checkedCount = 7;
                } else {
                    checkedCount = 0;
                }
                break;
            case R.id.business_hours_save:
                submitData();
                break;
            default:
                break;
        }
    }

    private void submitData() {
        String businessHours = "";
        boolean allDay = quantian.isChecked();
        // Goes on if all day is checked or at least one time was picked; if none of these holds,
        // the user is only prompted.
        if (allDay || !isEmpty(startTime) || !isEmpty(endTime)) {

            // All day takes priority over any times that were picked.
            if (allDay) businessHours = "全天";
            else {
                // A single picked time is not enough; both ends are required.
                if (isEmpty(startTime) || isEmpty(endTime)) {
                    showToast("请选择开始时间和结束时间");
                    return;
                } else {
                    // The start and end times are joined with a hyphen, in that order.
                    businessHours = startTime + "-" + endTime;
                }
            }

            Intent intent = new Intent();
            // The caller reads the result from the "data" extra.
            intent.putExtra("data", businessHours);
            setResult(RESULT_OK, intent);
            finish();
        } else showToast("请选择营业时间");
    }

    private void selectStartTime() {
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = QiaQiaUtils.ConverToStringHours(date);
                startTimeBtn.setText(startTime);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        pickerView.show();

    }

    private void selectEndTime() {
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = QiaQiaUtils.ConverToStringHours(date);
                endTimeBtn.setText(endTime);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        pickerView.show();
    }

    private String getTime(Date date) {
        return String.valueOf(date.getHours());
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }
}
