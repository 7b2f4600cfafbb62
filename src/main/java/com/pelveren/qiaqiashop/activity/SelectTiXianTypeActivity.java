/*
 * Submits a cash withdrawal, by WeChat or Alipay, for an amount passed in the Intent. initView
 * rejects a missing or non-positive amount, shows it, and disables the Alipay name and account
 * fields until onCheckedChanged sees the Alipay option chosen. The pay button runs postData, which
 * validates the choice and fields and posts to Contact.CASH. A success reply sets RESULT_OK and
 * closes the screen.
 */
package com.pelveren.qiaqiashop.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.ShowDialog;

import org.json.JSONObject;

public class SelectTiXianTypeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 微信
     */
    private RadioButton wxRadioButton;

    /**
     * 支付宝
     */
    private RadioButton zfbRadioButton;

    /**
     * 支付宝真实姓名
     */
    private EditText zfbNameEditText;
    /**
     * 支付账号
     */

    private EditText zfbAccountEditText;


    /**
     * Withdrawal amount from the "price" extra. It is 0 when absent, and initView rejects 0.
     */
    private double price;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_select_tixian_type);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.xuanzetixianfangshi);
        wxRadioButton = findViewById(R.id.select_pay_wx);

        zfbRadioButton = findViewById(R.id.select_pay_zfb);

        findViewById(R.id.select_pay_pay).setOnClickListener(this);
        price = getIntent().getDoubleExtra("price", 0);
        if (price <= 0) {
            showToast("提现金额过小");
            finish();
            return;
        }
        TextView priceTextView = findViewById(R.id.select_pay_zhifujine_price);
        // Concatenating a double prints Java's default form, for example 10 shows as "¥ 10.0" and
        // 12.5 as "¥ 12.5".
        priceTextView.setText("¥ " + price);
        RadioGroup radioGroup = findViewById(R.id.select_tixina_group);
        radioGroup.setOnCheckedChangeListener(this);
        zfbNameEditText = findViewById(R.id.select_tixian_zhifubao_name_edittext);
        zfbAccountEditText = findViewById(R.id.select_tixian_zhifubao_edittext);
        // Both fields stay disabled until Alipay is selected, because only that channel reads
        // them.
        zfbNameEditText.setEnabled(false);
        zfbAccountEditText.setEnabled(false);
    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_pay_pay:
                // A result code is set before the request is sent. A success reply later replaces
                // it with RESULT_OK, so a caller sees 1202 if the screen closes any other way
                // after the button was tapped.
                setResult(1202);
                // 提交提现申请
                postData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void postData() {
        boolean wx = wxRadioButton.isChecked();
        boolean zfb = zfbRadioButton.isChecked();
        String zfbName = zfbNameEditText.getText().toString().trim();
        String zfbAccount = zfbAccountEditText.getText().toString().trim();

        // This check is stricter than the one in initView: an amount such as 0.005 passes initView
        // but stops here.
        if (price < 0.01) {
            showToast("提现金额过小,请输入大于0.01的金额");
            return;
        }


        String type;

        // Type "2" (WeChat) needs no extra input; type "1" (Alipay) requires both the name and the
        // account.
        if (wx) {
            type = "2";
        } else if (zfb) {
            type = "1";
            if (isEmpty(zfbName)) {
                showToast("请输入支付宝真实姓名");
                return;
            }
            if (isEmpty(zfbAccount)) {
                showToast("请输入支付宝账号");
                return;
            }
        } else {
            showToast("请选择提现通道");
            return;
        }

        // Both Alipay fields are sent for either channel; with WeChat they carry whatever text the
        // disabled fields hold. The amount is sent as String.valueOf(price), for example "12.5".
        AAndroidNetWork.post(this, Contact.CASH)
                .addBodyParameter("money", String.valueOf(price))
                .addBodyParameter("type", type)
                .addBodyParameter("alipay", zfbAccount)
                .addBodyParameter("alipay_user", zfbName)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("提现结果:" + response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        // The server's message is toasted whether or not the withdrawal succeeded;
                        // only success closes the screen.
                        showToast(bean.getMsg());
                        if (JsonUtil.isSuccess(bean)) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        showToast(R.string.qingjiacha);
                        Logg.i("提现结果anError:" + anError.getErrorCode());
                    }
                });
        showProgress();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Choosing WeChat disables the Alipay fields and shows a one-button notice that only that
        // button closes. Choosing Alipay enables the fields again.
        switch (i) {
            case R.id.select_pay_wx:
                zfbNameEditText.setEnabled(false);
                zfbAccountEditText.setEnabled(false);
                ShowDialog dialog = ShowDialog.getInstance(this)
                        .setContent(getString(R.string.wxtixianxinxi));

                dialog.setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(ShowDialog dialog) {

                    }

                    @Override
                    public void onRightClick(ShowDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.setTitle("微信提现");

                dialog.setSingleButton();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.select_pay_zfb:
                zfbNameEditText.setEnabled(true);
                zfbAccountEditText.setEnabled(true);
                break;
        }
    }
}
