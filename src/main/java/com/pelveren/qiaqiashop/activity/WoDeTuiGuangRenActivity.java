/*
 * Shows the current user's referrer. On load it posts to the referrer-info endpoint and, based on
 * the returned status, shows either the bound referrer's avatar, nickname and phone or a form for
 * adding one. Submitting the form checks the typed phone number locally and posts it to the add
 * endpoint. On success it calls getData again, so the screen switches to the bound view. A
 * progress dialog is shown for each request and dismissed in both of its callbacks.
 */
package com.pelveren.qiaqiashop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.TuiGuangRenBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;

import org.json.JSONObject;

/**
 * 我的推广人Activity
 */

public class WoDeTuiGuangRenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 绑定推广人的时候上方信息的容器
     */
    private View y_container;
    /**
     * 添加推广人容器
     */
    private View n_container;
    /**
     * These three views are filled only when status is 1, from the referrer's avatar, nickname and
     * phone.
     */
    private ImageView headView;
    private TextView nickName;
    private TextView shoujihao;

    /**
     * Input of the add form; addTuiGuangRen reads it, trims it and validates it.
     */
    private EditText addShouJiHao;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_wodetuiguangren_layout);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.wodetuijianren);
        y_container = findViewById(R.id.wodetuiguangren_container_you);
        n_container = findViewById(R.id.wodetuiguangren_container_no);
        headView = findViewById(R.id.wodetuiguangren_container_headview);
        nickName = findViewById(R.id.wodetuiguangren_nicheng);
        shoujihao = findViewById(R.id.wodetuiguangren_shoujihao_tv);
        addShouJiHao = findViewById(R.id.wodetuiguangren_shoujihao);


        // Only the confirm button is wired here; onClick dispatches it by view id.
        findViewById(R.id.queding).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Both callbacks dismiss this dialog, so a failed request still clears it.
        showProgress();
        AAndroidNetWork.post(this, Contact.SPREADINFO)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("我的推广人:" + response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        // A non-success code leaves the views unchanged; only the log line above
                        // records the reply.
                        if (JsonUtil.isSuccess(bean)) {
                            setData(GsonUtil.GsonToBean(bean.getData(), TuiGuangRenBean.class));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        Logg.i("我的推广人anError:"+anError.toString());
                    }
                });
    }

    /**
     * Status 2 means there is no referrer and shows the add form; status 1 shows the bound
     * referrer. Any other status, or a null bean, leaves both containers as they were.
     */
    private void setData(TuiGuangRenBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getStatus() == 2) {
            y_container.setVisibility(View.GONE);
            n_container.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 1) {
            y_container.setVisibility(View.VISIBLE);
            n_container.setVisibility(View.GONE);
            nickName.setText(bean.getUsername());
            shoujihao.setText(bean.getPhone());
            // The stored picture path is relative and is appended to a fixed image host prefix
            // before loading.
            GlideUtils.openImage(this, "http://img.example" + bean.getUser_pic(), headView);
        }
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
        if (view.getId() == R.id.queding) {
            addTuiGuangRen();
        }
    }

    private void addTuiGuangRen() {
        // Trimming makes input of only spaces count as empty, so the first check rejects it.
        String num = addShouJiHao.getText().toString().trim();
        if (isEmpty(num)){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
            return;
        }

        // The format check runs only after the empty check, so each case gets its own message.
        if (!QiaQiaUtils.isMobileNO(num)){
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        AAndroidNetWork.post(this, Contact.SPREADADD)
                .addBodyParameter("phone", num)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        dismissProgress();
                        Logg.i("添加推广人:" + response.toString());

                        CodeBean bean = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(bean)){
                            // Fetching the info again is what swaps the form for the
                            // bound-referrer view; it also starts a second progress dialog.
                            getData();
                        }
                        // The server's message is shown whether or not the add succeeded.
                        Toast.makeText(WoDeTuiGuangRenActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError anError) {
                       dismissProgress();
                        Logg.i("anError添加推广人" + anError.toString());
                        Toast.makeText(WoDeTuiGuangRenActivity.this, "添加推广人失败", Toast.LENGTH_SHORT).show();
                    }
                });
        // Shown after the request is queued; both callbacks dismiss it.
        showProgress();
    }
}
