/*
 * Recharge screen for the wallet. It shows the balance passed in the "data" double extra (0 when
 * absent). On confirm it validates the typed amount, then opens SelectPayActivity with "chongzhi"
 * set to true and the amount as text in "price".
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;

/**
 * description：钱包   充值
 */
public class ChongZhiActivity extends BaseActivity implements View.OnClickListener {
    private TextView dangqianyueTv;
    private EditText chongzhiEditText;
    /**
     * Used only to fill the balance label.
     */
    private  double availableMoney;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_layout_chongzhi);
    }

    @Override
    protected void initView() {
        setTopBarTitle("充值");
        dangqianyueTv = findViewById(R.id.chongzhi_dangqianyue_value);
        chongzhiEditText = findViewById(R.id.chongzhi_chongzhi_jine_value);
        findViewById(R.id.chongzhi_chongzhi_jine_queding).setOnClickListener(this);
        availableMoney = getIntent().getDoubleExtra("data",0);
        dangqianyueTv.setText(String.valueOf(availableMoney));
    }

    @Override
    protected void getData() {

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
        switch (v.getId()) {
            case R.id.chongzhi_chongzhi_jine_queding:
                jumpPay();
                break;
        }
    }

    private void jumpPay() {
        String price = chongzhiEditText.getText().toString().trim();
        if (isEmpty(price)) {
            showToast("请输入充值金额");
            return;
        }
        // Text that fails to parse leaves shuzhi at 0, so the check below rejects it. For example
        // "abc" and "-5" both toast, while "12.5" passes.
        double shuzhi = 0;
        try {
            shuzhi = Double.parseDouble(price);
        } catch (Exception e) {
        }
        if (shuzhi <= 0) {
            showToast("请输入大于0元的金额");
            return;
        }
        // The trimmed original text is sent, not the parsed double, so an entry like "012" arrives
        // as "012".
        Intent intent = new Intent(this, SelectPayActivity.class);
        intent.putExtra("chongzhi",true);
        intent.putExtra("price",price);
        startActivity(intent);
    }
}
