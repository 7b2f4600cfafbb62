/*
 * Takes an amount typed by the user, checks it against availableMoney from the "data" extra, and
 * forwards it as the "price" extra to SelectTiXianTypeActivity. When that screen comes back with
 * anything other than RESULT_CANCELED, this screen sets RESULT_OK and finishes. That result is
 * what makes TiXianListActivity reload its list. With an available amount of zero, the screen
 * closes at once.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;

public class TixianAddActivity extends BaseActivity implements View.OnClickListener,TextWatcher{
    private double availableMoney;
    private EditText tixianEditText;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_layout_addtixian);
    }

    @Override
    protected void initView() {
        setTopBarTitle("提现");
        availableMoney = getIntent().getDoubleExtra("data",0);
        // The return after finish skips wiring the views, so no submit can happen on a screen that
        // is already closing.
        if (availableMoney==0){
            showToast("可提现金额不足");
            finish();
            return;
        }
        findViewById(R.id.tixian_tishi_ketixian_tijiao).setOnClickListener(this);
        tixianEditText = (EditText)findViewById(R.id.tixian_tishi_value);
        tixianEditText.addTextChangedListener(this);
        // The hint shows the raw double, so for example 50.0 appears rather than 50.00.
        TextView  textView = (TextView) findViewById(R.id.tixian_tishi_ketixian_tishi);
        textView.setText("可提现金额:"+String.valueOf(availableMoney));
    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

    @Override
    protected void rightTextOnClick(View view) {

    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tixian_tishi_ketixian_tijiao) {
            submit();
        }
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String tixian = tixianEditText.getText().toString().trim();
        if (isEmpty(tixian)) {
            showToast("请输入提现金额");
            return;
        }
        // Unparsable text such as "1.2.3" leaves price at 0.0, so it is rejected by the next check
        // with the too-small message.
        double price = 0.0d;
        try {
            price = Double.parseDouble(tixian);
        }catch (Exception e){
        }
        // For example, "0.005" parses to 0.005 and is rejected, while "0.01" passes.
        if (price<0.01){
            showToast("提现金额过小,请输入大于0.01的金额");
            return;
        }
        // With availableMoney 50.0, an input of 50.01 is rejected and 50 is accepted.
        if(price>availableMoney){
            showToast("提现金额不能大于:"+availableMoney);
            return;
        }
        Intent intent = new Intent(this, SelectTiXianTypeActivity.class);
        intent.putExtra("price",price);
        startActivityForResult(intent,1202);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        double d = 0.0;
        try {
            d = Double.parseDouble(value);
        }catch (Exception e){

        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK or any custom result code counts as done; only a cancel keeps the user on this
        // screen.
        if (requestCode==1202 && resultCode!=RESULT_CANCELED) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
