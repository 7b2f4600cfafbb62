/*
 * Shows the service categories from MYPROJECT as a three-column grid for picking the type of a new
 * service. Tapping any cell opens AddServiceActivity in add mode 2. When that screen returns, this
 * one reports RESULT_OK to its caller and finishes, so the calling list reloads. Load failures and
 * non-success codes are only logged or ignored, and no progress is shown.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.ServiceSelectTypeListAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.ServiceSelectTypeBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.GridDividerItemDecoration;

import java.util.List;

import org.json.JSONObject;

/**
 * 服务类别
 */

public class ServiceSelectTypeListActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private ServiceSelectTypeListAdapter adapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_service_type_list_layout);
    }

    @Override
    protected void initView() {
        // Three columns, with grid lines of width 1 drawn in the screen's line color.
        setTopBarTitle("选择项目类别");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.service_type_list_recyclerview);
        adapter = new ServiceSelectTypeListAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(ServiceSelectTypeListActivity.this,3));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(1
                ,ContextCompat.getColor(ServiceSelectTypeListActivity.this,R.color.direct_agreement_screen_line)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        // No body parameters are sent; only a success code fills the adapter, and anything else
        // leaves the grid empty.
        AAndroidNetWork.post(ServiceSelectTypeListActivity.this,Contact.MYPROJECT)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Logg.i("服务项目列表:"+response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)){
                    List<ServiceSelectTypeBean> list = GsonUtil.jsonToList(codeBean.getData(),ServiceSelectTypeBean.class);
                    adapter.setData(list);
                }
            }

            @Override
            public void onError(ANError anError) {
                Logg.i("服务项目列表anError:"+anError.getErrorCode());
            }
        });
    }

    @Override
    protected void backOnClick(View view) {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The same intent, mode 2 with no other extra, is sent whatever position was tapped.
        Intent intent = new Intent(ServiceSelectTypeListActivity.this,AddServiceActivity.class);
        intent.putExtra("com.gh.pelveren.qiaiqa_service_add",2);
        startActivityForResult(intent,1202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is returned even when the child screen was cancelled, and finishing drops this
        // picker from the back stack.
        setResult(RESULT_OK);
        finish();
    }
}
