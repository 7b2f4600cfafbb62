/*
 * Lists the merchant's requests for one user in a list with pull-to-refresh and load-more, and
 * acts on a tapped item. initView reads the mode code, user id and chat id from the intent and
 * wires up the list. getData posts the page number, the user id and the stored merchant id, then
 * replaces or appends the adapter's items depending on isLoadMore. onRefresh and onLoadMore set
 * index and isLoadMore before calling getData. Both response callbacks close the list's loading
 * and refresh indicators and clear isLoadMore. A tap either sends the request into the chat and
 * closes, or opens its details.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.MessageFragmentAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.ShopMessageBean;
import com.pelveren.qiaqiashop.fragment.ReChatFragment;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.view.MyItemDecoration;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class RequestMessageActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener, XRecyclerView.onLoadAndRefreshListener {

    private XRecyclerView recyclerView;
    private MessageFragmentAdapter adapter;
    /**
     * Page number sent to the server, starting at 1. onRefresh resets it, and onLoadMore advances
     * it before fetching; a failed load-more steps it back.
     */
    private int index = 1;
    /**
     * True only while a load-more fetch is pending; it chooses between appending and replacing and
     * whether index is rolled back.
     */
    private boolean isLoadMore = false;
    /**
     * Mode read from the intent's "data" extra and compared in onItemClick against the
     * ReChatFragment codes; a value matching none of them takes the default branch.
     */
    private int typeCode;
    private String user_id;
    private String hx_id;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fragment_message);
    }

    @Override
    protected void initView() {
        typeCode = getIntent().getIntExtra("data",0);
        user_id = getIntent().getStringExtra("user_id");
        hx_id = getIntent().getStringExtra("hx_id");
        findViewById(R.id.base_top_icon_back).setOnClickListener(this);
        findViewById(R.id.base_top_text_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_top_text_title)).setText(getString(R.string.request));
        ((TextView) findViewById(R.id.base_top_text_right)).setOnClickListener(this);
        recyclerView = findViewById(R.id.message_fragment_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageFragmentAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(this, 1, R.color.main_gary_color));
        recyclerView.addonLoadOrRefreshListener(this);
    }

    @Override
    protected void rightTextOnClick(View v) {

    }

    /**
     * 返回方法
     */
    @Override
    protected void backOnClick(View v) {
        finish();
    }

    @Override
    protected void getData() {
        // Skips the request when the list view is not set up yet, since both callbacks use it.
        if (recyclerView == null) {
            return;
        }
        // The merchant id comes from the stored user data and the customer id from the intent.
        AAndroidNetWork.post(this, Contact.ORDERREQUEST)
                .addBodyParameter("page", String.valueOf(index))
                .addBodyParameter("uid",user_id)
                .addBodyParameter("business_id",Preferutils.getUserData(this).getUser_id())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        recyclerView.closeLoading();
                        recyclerView.closeRefresh();
                        Logg.i("需求列表:" + response.toString());
                        CodeBean codeBean = JsonUtil.getCode(response);
                        List<ShopMessageBean> messageBean;
                        if (JsonUtil.isSuccess(codeBean)) {
                            messageBean = GsonUtil.jsonToList(codeBean.getData(), ShopMessageBean.class);
                            // On success the parsed page is appended on load-more and otherwise
                            // replaces the whole list.
                            if (isLoadMore) {
                                adapter.addData(messageBean);
                            } else {
                                adapter.setData(messageBean);
                            }
                        } else if (isLoadMore) {
                            // A refused load-more asks for the same page next time.
                            index--;
                        }
                        // Cleared after every response, so a later getData call that does not come
                        // from onLoadMore replaces rather than appends.
                        isLoadMore = false;
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        if (isLoadMore) {
                            // Example: onLoadMore moved index from 2 to 3; the failure puts it
                            // back to 2, so the next load-more asks for page 3 again.
                            index--;
                        }
                        isLoadMore = false;
                        recyclerView.closeLoading();
                        recyclerView.closeRefresh();
                        Logg.i("需求列表anError:" + anError.getErrorCode());
                    }
                });
        // The spinner shown here is dismissed by whichever of onResponse or onError runs when the
        // request completes.
        showProgress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_text_right:
                // 查找联系人
                startActivity(new Intent(RequestMessageActivity.this, ChatContactListActivity.class));
                break;
            case R.id.message_item_head_system_message:
                //系统消息
                startActivity(new Intent(RequestMessageActivity.this, SystemMessageActivity.class));
                break;
            case R.id.base_top_icon_back:
            case R.id.base_top_text_back:
                try {
                    finish();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        ShopMessageBean bean = adapter.getItem(position);
        // Only the send mode passes the request into the chat through ChatActivity, with the item
        // serialised as JSON, and then closes. Every other code, unknown ones included, opens the
        // request's details by its id.
        switch (typeCode) {
            case ReChatFragment.SCEND_REQUEST_CODE://跳转需求发送
                ChatActivity.scendRequestOrderNoPay(
                        hx_id,
                        bean.getRequest_id(),
                        "[商户发送了一个需求]",
                        GsonUtil.GsonString(bean));
                finish();
                break;
            case ReChatFragment.SELECT_REQUEST_CODE:
                Intent intent1 = new Intent(this, RadarDetailsActivity.class);
                intent1.putExtra("data",bean.getRequest_id());
                startActivity(intent1);
                break;
            case ReChatFragment.CHANGE_REQUEST_CODE:
                Intent intent2 = new Intent(this, RadarDetailsActivity.class);
                intent2.putExtra("data",bean.getRequest_id());
                startActivity(intent2);
                break;
            default:
                Intent intent3 = new Intent(this, RadarDetailsActivity.class);
                intent3.putExtra("data",bean.getRequest_id());
                startActivity(intent3);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, and its result replaces the list.
        isLoadMore = false;
        index = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the fetch, for example from 1 to 2; the response callbacks undo
        // this if the page is not returned.
        index++;
        isLoadMore = true;
        getData();
    }
}
