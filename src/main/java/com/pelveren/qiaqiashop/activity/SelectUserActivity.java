/*
 * Shows one user's profile and credit record, for the user id passed in the "data" intent extra.
 * initView rejects an empty id and binds the views. getData posts the id to SELECT_USER_INFO and
 * parses a successful payload into a SelectUserBean. setData then fills the profile texts and
 * feeds four fractions with four colors into the CreditRecordView chart. A failure code shows the
 * server message, and a network error shows a generic toast.
 */
package com.pelveren.qiaqiashop.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.SelectUserBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;
import com.pelveren.qiaqiashop.view.CreditRecordView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看用户
 */

public class SelectUserActivity extends BaseActivity {

    /**
     * Starts as an empty string so the isEmpty check in initView also covers a missing extra.
     */
    private String user_id = "";
    private ImageView headView;
    private TextView nickName,sex,age,qianming;
    private CreditRecordView dingdanView;
    private TextView dingdanzongjiTv,chengjiaoTv,quxiaoTv,shidangTv,jujueTv;


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_select_user);
    }

    @Override
    protected void initView() {
        user_id = getIntent().getStringExtra("data");
        // With no id there is nothing to query, so the screen closes; the return skips binding
        // every view.
        if (isEmpty(user_id)){
            showToast("用户信息为空");
            finish();
            return;
        }

        setTopBarTitle(R.string.chaknayonghu);
        headView = (ImageView) findViewById(R.id.select_user_headview);
        nickName = (TextView) findViewById(R.id.select_user_nickname);
        sex = (TextView) findViewById(R.id.select_user_sex);
        age = (TextView) findViewById(R.id.select_user_age);
        qianming = (TextView) findViewById(R.id.select_user_qianming);
        dingdanView = (CreditRecordView) findViewById(R.id.select_user_proportion);
        dingdanzongjiTv = (TextView) findViewById(R.id.select_user_proportion_num);
        chengjiaoTv = (TextView) findViewById(R.id.select_user_success_text);
        quxiaoTv = (TextView) findViewById(R.id.select_user_cancel_text);
        shidangTv = (TextView) findViewById(R.id.select_user_shidang_text);
        jujueTv = (TextView) findViewById(R.id.select_user_refuse_text);

    }

    @Override
    protected void getData() {
        // Sends the id as the body parameter user_id; whichever callback runs must dismiss the
        // progress shown once the request is queued.
        AAndroidNetWork.post(SelectUserActivity.this, Contact.SELECT_USER_INFO)
                .addBodyParameter("user_id", user_id)
                .build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("用户信息:" + response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    // Only the data part of the response is turned into the bean; setData
                    // tolerates a null result.
                    SelectUserBean userBean = GsonUtil.GsonToBean(codeBean.getData(), SelectUserBean.class);
                    setData(userBean);
                } else {
                    // A non-success code shows the server's own message instead of filling the
                    // screen.
                    showToast(codeBean.getMsg());
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                // Transport failures get a fixed string resource, and only the error code is
                // logged.
                showToast(R.string.qingjiacha);
                Logg.i("用户信息anError:" + anError.getErrorCode());
            }
        });
        showProgress();
    }

    private void setData(SelectUserBean userBean){
        // A missing bean leaves every view as laid out, with no message.
        if (userBean == null)return;
        SelectUserBean.UserInfoBean userInfoBean = userBean.getUser_info();
        if (userInfoBean!=null){
            // The server returns a path, so the image host is prefixed to make the full avatar
            // URL.
            String url = "http://shop-images.example" + userInfoBean.getUser_pic();
            GlideUtils.openHeadImage(SelectUserActivity.this,url,headView);
            nickName.setText(userInfoBean.getUsername());
            sex.setText(QiaQiaUtils.getSex(userInfoBean.getSex()));
            // Age is shown as the number followed by the unit character.
            age.setText(userInfoBean.getAge()+"岁");
            qianming.setText(userInfoBean.getSignature());
        }

        SelectUserBean.CreditRecordBean creditBean = userBean.getCredit_record();
        if (creditBean!=null){
            // Concatenating with an empty string turns the numeric total into text for setText.
            dingdanzongjiTv.setText(""+creditBean.getOrder_total());

            // The four rates are shown as whole percentages with a "%" suffix, in the order deal,
            // cancel, proper, refuse.
            chengjiaoTv.setText("成交:"+creditBean.getDeal_order()+"%");
            quxiaoTv.setText("取消:"+creditBean.getCancel_order()+"%");
            shidangTv.setText("适当支付:"+creditBean.getProper_order()+"%");
            jujueTv.setText("拒绝支付:"+creditBean.getRefuse_order()+"%");

            // Colors pair with dataList by index, so both lists must keep the same length and
            // order.
            List<Integer> colorList = new ArrayList<>();
            colorList.add(ContextCompat.getColor(SelectUserActivity.this,R.color.main_color));
            colorList.add(ContextCompat.getColor(SelectUserActivity.this,R.color.ceed916));
            colorList.add(ContextCompat.getColor(SelectUserActivity.this,R.color.cee9b16));
            colorList.add(ContextCompat.getColor(SelectUserActivity.this,R.color.ca8ee16));

            List<Float> dataList = new ArrayList<>();
            // The cast comes before the division so the quotient keeps its fraction; a deal_order
            // of 75 becomes 0.75.
            float chengjiao = (float)creditBean.getDeal_order()/100;
            float quxiao = (float)creditBean.getCancel_order()/100;
            float shidang = (float)creditBean.getProper_order()/100;
            float jujue = (float)creditBean.getRefuse_order()/100;
            // Chart order is deal, proper, cancel, refuse, so main_color goes with deal and
            // ca8ee16 with refuse.
            dataList.add(chengjiao);
            dataList.add(shidang);
            dataList.add(quxiao);
            dataList.add(jujue);
            dingdanView.setData(dataList,colorList);
        }
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {
        // Back closes the screen without setting a result.
        finish();
    }
}
