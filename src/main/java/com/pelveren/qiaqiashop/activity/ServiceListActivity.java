/*
 * Lists the merchant's services and lets them be added, opened, edited or deleted. Each sub-screen
 * is started with request code 1202 and an int mode extra: 2 to add through the category picker, 0
 * when a row is tapped, 1 for the edit button. Every return in onActivityResult reloads the list
 * from MY_SERVICE_LIST. Deletion asks for confirmation in a dialog, posts the service id, and
 * reloads only when the server reports success.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.ServiceListAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.ServiceBean;
import com.pelveren.qiaqiashop.listener.AdapterToActivityListener;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.LinearLayoutItemDivider;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.List;

import org.json.JSONObject;

/**
 * 服务列表
 */

public class ServiceListActivity extends BaseActivity implements View.OnClickListener,BaseRecyclerAdapter.OnItemClickListener,AdapterToActivityListener<ServiceBean>{

    /**
     * Shared by the load, click and edit/delete paths; getItem(position) reads the bean behind a
     * tapped row.
     */
    private ServiceListAdapter adapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_service_list_layout);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.service_list);
        XRecyclerView recyclerView = (XRecyclerView) findViewById(R.id.service_list_recyclerview);
        // Items are separated by dividers of size 8 in the main gray color.
        recyclerView.addItemDecoration(new LinearLayoutItemDivider(ServiceListActivity.this,8,R.color.main_gary_color));
        adapter = new ServiceListAdapter();
        recyclerView.setAdapter(adapter);
        // Row buttons report back through onToActivity, while taps on the row itself go to
        // onItemClick.
        adapter.setAdapterToActivityListener(this);
        findViewById(R.id.service_list_submit).setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        // The request carries no body parameters; a success code hands the parsed list to the
        // adapter.
        AAndroidNetWork.post(ServiceListActivity.this,Contact.MY_SERVICE_LIST)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("我的服务列表:"+response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)){
                    List<ServiceBean> serviceList = GsonUtil.jsonToList(codeBean.getData(),ServiceBean.class);
                    adapter.setData(serviceList);
                }else {
                    // Any non-success code is shown as "no information", not as the server
                    // message.
                    showToast("暂无信息");
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network errors are only logged, and the current list stays as it was.
                Logg.i("我的服务列表anError:"+anError.getErrorCode());
                dismissProgress();
            }
        });
        showProgress();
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
        switch (v.getId()){
            case R.id.service_list_submit:
                // 添加服务
                addService();
                break;
        }
    }

    /**
     * 添加服务
     */
    private void addService() {
        // Adding goes through the category picker first, which opens AddServiceActivity and
        // finishes with RESULT_OK, so control comes back here and the list reloads.
        Intent intent = new Intent(ServiceListActivity.this,ServiceSelectTypeListActivity.class);
        intent.putExtra("com.gh.pelveren.qiaiqa_service_add",2);
        startActivityForResult(intent,1202);
    }

    private void startPostData(){
        // Opens FirstPostDataActivity as a plain start, so no reload follows when it returns.
        Intent intent = new Intent(ServiceListActivity.this,FirstPostDataActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bean is put in the intent as "data", which compiles only because ServiceBean is
        // Serializable or Parcelable.
        ServiceBean serviceBean = adapter.getItem(position);
        Intent intent = new Intent(ServiceListActivity.this,AddServiceActivity.class);
        intent.putExtra("com.gh.pelveren.qiaiqa_service_add",0);
        intent.putExtra("data",serviceBean);
        startActivityForResult(intent,1202);
    }

    @Override
    public void onToActivity(int type, ServiceBean object) {
        // type is the view id of the row button that was pressed; other ids are ignored.
        switch (type){
            case R.id.service_list_item_edit:
                Intent intent = new Intent(ServiceListActivity.this,AddServiceActivity.class);
                intent.putExtra("com.gh.pelveren.qiaiqa_service_add",1);
                intent.putExtra("data",object);
                startActivityForResult(intent,1202);
                break;
            case R.id.service_list_item_delete:
                // Deletion goes through a confirmation dialog, not straight to the server.
                showDelete(object);
                break;
        }
    }

    private void showDelete(final ServiceBean serviceBean){
        ShowDialog.getInstance(ServiceListActivity.this)
                .setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(ShowDialog dialog) {
                        // The left button only closes the dialog, so nothing is deleted.
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(ShowDialog dialog) {
                        // The dialog is closed before the request starts, and serviceBean is final
                        // so the listener can reach it.
                        dialog.dismiss();
                        deleteService(serviceBean);
                    }
                })
                .setContent("是否删除此服务?")
                .show();
    }

    /**
     * 删除服务
     */
    private void deleteService(ServiceBean serviceBean){
        // The server message is shown whatever the outcome, and getData reloads the list only
        // after a successful delete.
        AAndroidNetWork.post(ServiceListActivity.this,Contact.DELETESERVICE)
                .addBodyParameter("service_id",serviceBean.getService_id())
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                CodeBean codeBean = JsonUtil.getCode(response);
                showToast(codeBean.getMsg());
                if (JsonUtil.isSuccess(codeBean)){
                    getData();
                }
            }

            @Override
            public void onError(ANError anError) {
                // A failed request only hides the progress; the list and the user see no change.
                dismissProgress();
            }
        });
        showProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, cancelled or not and for any request code, triggers a fresh load so edits
        // made in the child screen appear.
        getData();
    }
}
