/*
 * Lists records fetched from Contact.CASHLIST and lets the user start a new request for an amount
 * up to availableMoney. availableMoney comes from the "data" extra and is passed unchanged to
 * TixianAddActivity, which is started for a result. When that screen returns RESULT_OK, getData
 * runs again so the list shows the new record.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.TixianAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.TiXianBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class TiXianListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Defaults to 0.00 when the extra is absent, which then blocks the request button in onClick.
     */
    private double availableMoney;
    private TixianAdapter adapter;
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_layout_tixian);
    }

    @Override
    protected void initView() {
        setTopBarTitle("提现");
        availableMoney = getIntent().getDoubleExtra("data", 0.00);
        XRecyclerView recyclerView = (XRecyclerView) findViewById(R.id.tixian_tixian_recyclerview);
        adapter = new TixianAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tixian_tixian_shenqingtixian).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        AAndroidNetWork.post(this, Contact.CASHLIST).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("提现列表:"+response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        // On a failure code the server's message is shown and the adapter keeps
                        // its previous data.
                        if (JsonUtil.isSuccess(bean)){
                            List list = GsonUtil.jsonToList(bean.getData(), TiXianBean.class);
                            adapter.setData(list);
                        }else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network or transport failures show a generic string resource, while the
                        // error code is only logged.
                        showToast(R.string.qingjiacha);
                        Logg.i("提现列表anError:"+anError.getErrorCode());
                    }
                });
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
        if (v.getId() == R.id.tixian_tixian_shenqingtixian) {
            // Only an amount of exactly zero is stopped here. TixianAddActivity repeats the same
            // zero check on its side.
            if (availableMoney==0.00){
                showToast("可提现金额不足");
                return;
            }
            Intent intent = new Intent(this, TixianAddActivity.class);
            intent.putExtra("data",availableMoney);
            // Request code 1202 is also the code TixianAddActivity uses for its own child screen.
            startActivityForResult(intent,1202);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked, so any child result of RESULT_OK reloads the list.
        if (resultCode==RESULT_OK){
            getData();
        }
    }
}
