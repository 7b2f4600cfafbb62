/*
 * Screen where the merchant types a text and posts it to one of two endpoints, chosen once in
 * initView. If the HUIFU_HUIFU extra carries an order id, the screen works in reply mode and sends
 * order_id plus reply_content. Otherwise it works in compensation-request mode, taking the order
 * id from a serialized "data" bean or a "qunhuid" string extra, and sends order_id plus
 * business_compensate. postData checks the text, sends the request and shows progress. The
 * response callback dismisses progress, toasts the server message and, on success, returns
 * RESULT_OK and closes.
 */
package com.pelveren.qiaqiashop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.QunHuBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;

import org.json.JSONObject;

/**
 * description: 补偿理由
 */

public class BuChangLiYouActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentEditText;
    private QunHuBean data;
    private String qunhuId = "";
    public static final String HUIFU_BUCHANG = "com.gh.hm.alading_buchang_li_you_data";
    /**
     * Intent extra key for an order id; a non-empty value switches the screen into reply mode.
     */
    public static final String HUIFU_HUIFU = "com.gh.hm.alading_huifu_data";
    /**
     * Set only in initView; postData reads it to pick the endpoint and the body parameter names.
     */
    private boolean isHuiFu = false;
    private String orderId;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_buchangliyou);
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra(HUIFU_HUIFU);
        contentEditText = findViewById(R.id.id_qingqiubuchang_content);
        findViewById(R.id.qingqiubuchang_content_submit_button).setOnClickListener(this);
        if (TextUtils.isEmpty(orderId)) {
            setTopBarTitle(R.string.qingqiubuchang);
            contentEditText.setHint(R.string.qingnintianxieqingqiumibudeliyou);
            isHuiFu = false;
            data = (QunHuBean) getIntent().getSerializableExtra("data");
            if (data == null) {
                qunhuId = getIntent().getStringExtra("qunhuid");
                // With neither a bean nor an id there is no order to send against, so the screen
                // closes; initView itself still runs to its end.
                if (isEmpty(qunhuId)) finish();
            }
        } else {
            // Reply mode never reads the "data" or "qunhuid" extras, so data stays null and
            // qunhuId stays empty.
            isHuiFu = true;
            setTopBarTitle(R.string.shangjiahuifu);
            contentEditText.setHint(R.string.qingshruunindepingjia);
        }
    }


    @Override
    protected void getData() {

    }

    private void postData() {
        String content = contentEditText.getText().toString();
        // An empty text is rejected locally and nothing is sent.
        if (isEmpty(content)) {
            showToast("内容不能为空");
            return;
        }
        // Default endpoint for the compensation request; reply mode replaces it just below.
        String url = Contact.SHANGJIAQINGQIUMIBU;
        ANRequest.PostRequestBuilder builder;
        if (isHuiFu) {
            url = Contact.SHANGJIAHUIFUYONGHUPINGJIA;
            builder = AAndroidNetWork.post(this, url)
                    .addBodyParameter("order_id", orderId)
                    .addBodyParameter("reply_content", content)
            ;
        } else {
            builder = AAndroidNetWork.post(this, url);
            // The bean's order id wins when a bean was passed; otherwise the qunhuid extra checked
            // in initView is used.
            if (data == null) builder.addBodyParameter("order_id", qunhuId);
            else builder.addBodyParameter("order_id", data.getOrder_id());
            builder.addBodyParameter("business_compensate", content);
        }
        // The request runs asynchronously; the listener below runs after postData has already
        // returned.
        builder.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("请求弥补:" + response.toString());
                        CodeBean code = JsonUtil.getCode(response);
                        showToast(code.getMsg());
                        // Only a success code closes the screen with RESULT_OK; on failure the
                        // screen stays open with the server's message already toasted.
                        if (JsonUtil.isSuccess(code)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        Logg.i("请求弥补anError:" + anError.getErrorBody());
                        // The typed text stays in the field, so the user can send again with
                        // another tap.
                        Toast.makeText(BuChangLiYouActivity.this, "发送失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
        // Progress is shown after the request is queued, and both callbacks dismiss it.
        showProgress();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qingqiubuchang_content_submit_button:
                postData();
                break;
        }
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

}
