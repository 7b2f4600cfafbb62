/*
 * Shows the user's client list and opens a chat with a client when a row is tapped. initView
 * creates the KeHuAdapter and registers this activity as its delete and item-click listener.
 * getData fetches CLIENTLIST and hands the parsed KeHuBean list to the adapter. A row tap reads
 * the bean at that position, caches its chat identity and opens ChatActivity.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.KeHuAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.KeHuBean;
import com.pelveren.qiaqiashop.listener.DeleteOnClickListener;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class KeHuGuanLiActivity extends BaseActivity implements DeleteOnClickListener
        , BaseRecyclerAdapter.OnItemClickListener {

    /**
     * getData fills it and onItemClick reads rows from it by position, so the position of a tap
     * indexes the list given to it last.
     */
    private KeHuAdapter adapter;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_kehuguanli_layout);
    }

    @Override
    protected void initView() {
        setTopBarTitle("客户管理");
        XRecyclerView recyclerView = (XRecyclerView) findViewById(R.id.kehuguanli_layout_recyclerview);
        adapter = new KeHuAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setDeleteClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        // Progress is shown after the request is queued; both callbacks dismiss it, and a network
        // error shows the network message.
        AAndroidNetWork.post(this, Contact.CLIENTLIST)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("客户管理:" + response.toString());
                CodeBean code = JsonUtil.getCode(response);
                boolean success = JsonUtil.isSuccess(code);
                if (success) {
                    // On success the data payload is parsed as a list of KeHuBean. Otherwise the
                    // server message is shown and the adapter keeps its current rows.
                    List<KeHuBean> list = GsonUtil.jsonToList(code.getData(), KeHuBean.class);
                    adapter.setData(list);
                } else {
                    showToast(code.getMsg());
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                showToast(R.string.qingjiacha);
            }
        });
        showProgress();
    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    public void deleteClickListener(Object data) {

    }

    @Override
    public void onItemClick(View itemView, int position) {
        KeHuBean item = adapter.getItem(position);
        // Caches the client's name and avatar URL under hx_name before the chat screen opens; the
        // avatar URL is the picture path prefixed with a fixed image host.
        UserCacheManager.save(item.getHx_name(), item.getUsername(),
                "http://img.example"+ item.getUser_pic());
        Intent intent = new Intent(this, ChatActivity.class);
        // The chat is keyed by hx_name, not by a user id field, and this matches the key cached
        // above.
        intent.putExtra("userId", item.getHx_name());
        startActivity(intent);
    }
}
