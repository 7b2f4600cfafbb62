/*
 * Lets the user pay an order, or top up the account, by balance, WeChat Pay or Alipay. initView
 * reads the order id, a top-up flag and the price from the Intent. The pay button runs pay_pay,
 * which posts to the server according to the checked RadioButton and the flag. For WeChat or
 * Alipay the server returns a signed payload: payWx hands it to the WeChat SDK, and payV2 hands it
 * to Alipay's PayTask, whose result comes back on a worker thread and reaches mHandler on the main
 * thread. A pay type, written to preferences before the reply arrives, tells zfbsuccess which page
 * to return to.
 */
package com.pelveren.qiaqiashop.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.AladingShopApplication;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.AuthResult;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.PayResult;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPayActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 余额支付--RadioButton
     */
    private RadioButton yueRadioButton;

    /**
     * 微信支付RadioButton
     */
    private RadioButton wxRadioButton;
    /**
     * 支付宝RadioButton
     */
    private RadioButton zfbRadioButton;

    /**
     * 支付订单ID
     */
    private String order_id = "";

    /**
     * True when the screen was opened for an account top-up (Intent extra "chongzhi"). A top-up
     * has no order id and sends the amount instead.
     */
    private boolean isChongZhi;


    /**
     * WeChat API handle, created and registered in initView. payWx needs it, so initView must have
     * run before any payment starts.
     */
    private IWXAPI api;
    /**
     * Amount text from the Intent. It is shown on screen and sent as pay_money for top-ups.
     */
    private String price;
    /**
     * pay_type values sent to the server by pay(): 2 selects WeChat and 1 selects Alipay, while
     * balance payment sends "3" directly. pay() compares its argument against these two to choose
     * the SDK for the reply.
     */
    private int wxCode = 2, zfbCode = 1;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_select_pay);
    }

    @Override
    protected void getData() {


    }

    @Override
    protected void initView() {
        order_id = getIntent().getStringExtra("data");
        isChongZhi = getIntent().getBooleanExtra("chongzhi", false);
        // An order payment can't go on without an order id, so the screen closes. A top-up needs
        // no id and skips this check.
        if (!isChongZhi && isEmpty(order_id)) {
            showToast("无此订单信息");
            finish();
            return;
        }
        setTopBarTitle(R.string.select_pay_type);
        yueRadioButton = findViewById(R.id.select_pay_yue);

        wxRadioButton = findViewById(R.id.select_pay_wx);

        zfbRadioButton = findViewById(R.id.select_pay_zfb);
        // Top-ups hide the balance option, so pay_pay reaches postYue only for order payments.
        if (isChongZhi) {
            yueRadioButton.setVisibility(View.GONE);
        }

        findViewById(R.id.select_pay_pay).setOnClickListener(this);

        // The app must be registered before payWx calls sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        price = getIntent().getStringExtra("price");
        TextView priceTextView = findViewById(R.id.select_pay_zhifujine_price);
        priceTextView.setText("¥ " + price);

    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a modal message with one confirm button. The one-argument overload passes null, so
     * nothing runs on dismiss.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    private static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_pay_pay:
                pay_pay();
                break;
        }
    }

    /**
     * 点击支付
     */
    private void pay_pay() {
        Logg.i("充值金额:" + price);
        boolean yue = yueRadioButton.isChecked();
        boolean wx = wxRadioButton.isChecked();
        boolean zfb = zfbRadioButton.isChecked();
        // The checks run in the order balance, WeChat, Alipay, so the first checked option wins.
        // If none is checked, only a toast is shown.
        if (yue) {
            // 余额支付
            postYue();
        } else if (wx) {
            // 微信支付
            if (isChongZhi) {
                chongzhiWX();
                // The pay type is stored right after the asynchronous request is queued, so it is
                // in place before any reply reaches zfbsuccess: 1 marks a top-up, 0 an order
                // payment.
                Preferutils.putPayType(this, 1);

            } else {
                pay(wxCode);
                Preferutils.putPayType(this, 0);

            }
        } else if (zfb) {
            // 支付宝支付
            if (isChongZhi) {
                chongzhiZFB();
                Preferutils.putPayType(this, 1);

            } else {
                pay(zfbCode);
                Preferutils.putPayType(this, 0);
            }
        } else {
            showToast("请选择支付方式");
        }
    }

    /**
     * 余额支付
     */
    private void postYue() {
        // Balance payment completes on the server, so no SDK is involved. On success the shop is
        // notified, pay type 0 is stored and the success dialog opens; on failure the server's
        // message is toasted.
        AAndroidNetWork.post(this, Contact.ZHIFUBAO_PAY)
                .addBodyParameter("pay_type", "3")
                .addBodyParameter("order_id", order_id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("余额支付:" + response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(bean)) {
                            AladingShopApplication.getInstance().sendOrderPayMsgToShop();

                            Preferutils.putPayType(SelectPayActivity.this,0);
                            zfbsuccess();
                        } else {
                            Toast.makeText(SelectPayActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();


                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        Logg.i("余额支付anError:" + anError.toString());
                        Toast.makeText(SelectPayActivity.this, getString(R.string.qingjiacha), Toast.LENGTH_SHORT).show();

                    }
                });
        // The progress indicator is shown after the request is queued, and both callbacks dismiss
        // it.
        showProgress();
    }

    /**
     * 支付宝-充值
     */
    private void chongzhiZFB() {
        // Alipay top-up: on success the server's data string goes to payV2 for PayTask. Unlike
        // postYue and pay, no progress indicator is shown.
        AAndroidNetWork.post(this, Contact.ALIPAY)
                .addBodyParameter("pay_money", price)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("支付宝充值:" + response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(bean)) {
                            String data = bean.getData();
                            payV2(data);
                        } else {
                            showToast(bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        showToast(R.string.qingjiacha);
                        Logg.i("支付宝充值anError:" + anError.getErrorCode());

                    }
                });
    }

    /**
     * 微信支付-充值
     */
    private void chongzhiWX() {
        // WeChat top-up: on success the data string holds the JSON payload that payWx turns into a
        // PayReq.
        AAndroidNetWork.post(this, Contact.WECHATPAY)
                .addBodyParameter("pay_money", price)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("微信充值:" + response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(bean)) {
                            String data = bean.getData();
                            payWx(data);
                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        showToast(R.string.qingjiacha);
                        Logg.i("微信充值anError:" + anError.getErrorCode());

                    }
                });
    }

    /**
     * These are the Message.what codes that tell mHandler how to read msg.obj: a payment result
     * map or an authorization result map.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Tab index passed to MainActivity from the zfbsuccess dialog: 1 after an order payment, 3
     * after a top-up.
     */
    private int index;

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there. That lets it show toasts and dialogs that payV2's worker thread
     * cannot.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SelectPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The shop is notified first; then zfbsuccess shows the return dialog,
                        // which depends on the stored pay type.
                        AladingShopApplication.getInstance().sendOrderPayMsgToShop();
                        zfbsuccess();


                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        showAlert(SelectPayActivity.this, "支付失败");

                        // Any status other than 9000 clears the application's stored order bean.
                        AladingShopApplication.getInstance().emptyOrderBean();

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // The order bean is cleared before the auth outcome is read, whatever the
                    // status.
                    AladingShopApplication.getInstance().emptyOrderBean();
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(SelectPayActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(SelectPayActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is then posted to mHandler with SDK_PAY_FLAG, which brings it back to the main thread.
     */
    public void payV2(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付
     *
     * @param num 1  支付宝   2微信支付
     */
    private void pay(final int num) {
        AAndroidNetWork.post(this, Contact.ZHIFUBAO_PAY)
                .addBodyParameter("order_id", order_id)
                .addBodyParameter("pay_type", String.valueOf(num))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("支付获取信息:" + response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(bean)) {
                            String data = bean.getData();
                            if (num == zfbCode) {
                                payV2(data);
                            } else if (num == wxCode) {
                                payWx(data);
                            }


                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        showToast("获取支付信息失败");
                        Logg.i("支付获取信息anError:" + anError.toString());
                    }
                });
        showProgress();
    }


    /**
     * Parses data as JSON and copies seven fields into a PayReq. If data is not JSON or any key is
     * missing, getString throws JSONException, nothing is sent and a failure toast appears.
     * sendReq only hands the request to WeChat; this class receives no outcome from it.
     */
    private void payWx(String data) {
        try {
            JSONObject json = new JSONObject(data);

            PayReq payReq = new PayReq();
            payReq.appId = json.getString("appid");
            payReq.partnerId = json.getString("partnerid");
            payReq.prepayId = json.getString("prepayid");
            payReq.packageValue = json.getString("package");
            payReq.nonceStr = json.getString("noncestr");
            payReq.timeStamp = json.getString("timestamp");
            payReq.sign = json.getString("sign");
            api.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("微信支付失败");
        }

    }

    /**
     * Any activity result closes this screen, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    /**
     * Reads the pay type stored by pay_pay or postYue. Type 0 gives the order-page message and
     * index 1; any other value gives the account message and index 3.
     */
    private void zfbsuccess() {
        String content;
        if(Preferutils.getPayType(this)==0){
            content = "支付成功,点击跳转到订单页面";
            index = 1;
        }else {
            content = "回到账户页面";
            index = 3;
        }
        // Only the right button acts. It starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
        // removes activities above an existing MainActivity, passes index as an extra and finishes
        // this screen.
        ShowDialog dialog = ShowDialog.getInstance(this)
                .setContent(content)
                .setSingleButton()
                .setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(ShowDialog dialog) {

                    }

                    @Override
                    public void onRightClick(ShowDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(SelectPayActivity.this, MainActivity.class);
                        intent.putExtra("index", index);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
        // Outside taps are ignored, and the key listener below returns true for every key,
        // consuming Back too, so the dialog can only be left through its button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    int repeatCount = event.getRepeatCount();
                }
                return true;
            }
        });
    }
}
