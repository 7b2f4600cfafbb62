/*
 * Signs a shop user in with phone and password. The form is posted to the login endpoint, and a
 * success reply is stored locally and in the user cache. The same typed password then signs the
 * chat client in under the chat name from the reply. Only a successful chat sign-in opens the main
 * screen and closes this one; a failure at either stage shows a toast and leaves the user here.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.UserBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.utils.UserCacheManager;

import org.json.JSONObject;

/**
 * 登录: phone and password; an empty field is refused before any request.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText passwordEditText;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        phoneEditText = findViewById(R.id.login_phone);
        passwordEditText = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_button) {
            login();
        }
    }

    /**
     * Phone is checked before password, so with both fields empty only the phone hint is shown;
     * nothing is posted until both checks pass.
     */
    private void login() {
        String phone = phoneEditText.getText().toString().trim();
        // Final because the anonymous callbacks below read it later for the chat sign-in.
        final String password = passwordEditText.getText().toString().trim();
        if (isEmpty(phone)) {
            showToast(R.string.login_phone_hint);
            return;
        }
        if (isEmpty(password)) {
            showToast(R.string.login_password_hint);
            return;
        }
        // Each of the two network callbacks calls dismissProgress first, before any branch, so the
        // progress shown here is always closed whatever the reply.
        showProgress();
        AAndroidNetWork.post(this, Contact.LOGIN)
                .addBodyParameter("phone", phone)
                .addBodyParameter("password", password)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("登录:" + response.toString());
                        CodeBean codeBean = JsonUtil.getCode(response);
                        // A reply that parses but is not a success shows the server's own message
                        // and stores nothing.
                        if (!JsonUtil.isSuccess(codeBean)) {
                            showToast(codeBean.getMsg());
                            return;
                        }
                        // User data is stored before the chat sign-in is tried, so it stays stored
                        // even when that sign-in then fails.
                        Preferutils.putUserData(LoginActivity.this, codeBean.getData());
                        UserBean user = GsonUtil.GsonToBean(codeBean.getData(), UserBean.class);
                        UserCacheManager.save(user.getHx_name(), user.getShop_name(), user.getShop_pic());
                        // The chat account is the hx_name from the reply, and the password is the
                        // one typed on this screen, not a value from the reply.
                        EMClient.getInstance().login(user.getHx_name(), password, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void onError(int code, String error) {
                                Logg.i("聊天登录失败:" + error);
                                showToast(R.string.login_failed);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        Logg.i("登录anError:" + anError.getErrorBody());
                        showToast(R.string.login_failed);
                    }
                });
    }
}
