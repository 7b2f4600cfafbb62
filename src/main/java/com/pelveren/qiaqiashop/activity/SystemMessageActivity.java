/*
 * Shows one list screen for either system messages or order messages, chosen by the boolean "data"
 * intent extra. initView sets the title and attaches the matching adapter once. getData, fired by
 * pull-to-refresh, posts to the matching endpoint and fills that same adapter. isOrderMsg is the
 * shared switch that initView, getData and onItemClick all read, so they always agree on which
 * adapter is live. Tapping an order-message row opens OrderDetailsActivity for that order.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.OrderMessageAdapter;
import com.pelveren.qiaqiashop.adapter.SystemMessageAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.OrderMessageBean;
import com.pelveren.qiaqiashop.bean.SystemMessageBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener{
    /**
     * Set once in initView before anything else reads it; changing it later would leave the
     * attached adapter and the endpoint out of step.
     */
    private boolean isOrderMsg=false;
    private XRecyclerView recyclerView;
    /**
     * Both adapters are always created, but only the one matching isOrderMsg is attached and ever
     * filled by getData.
     */
    private SystemMessageAdapter systemAdapter;
    private OrderMessageAdapter orderAdapter;
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_system_message);
    }

    @Override
    protected void initView() {
        // A missing extra yields false, so the screen falls back to system messages.
        isOrderMsg=getIntent().getBooleanExtra("data",false);
        if (isOrderMsg){
            setTopBarTitle(R.string.order_message);
        }else {
            setTopBarTitle(R.string.system_message);
        }
        recyclerView=(XRecyclerView)findViewById(R.id.system_message_recyclerview);
        systemAdapter=new SystemMessageAdapter();
        orderAdapter=new OrderMessageAdapter();
        //接口复用,需要根据isOrderMsg参数进行判断区别加载布局
        if (isOrderMsg){
            recyclerView.setAdapter(orderAdapter);
        }else {
            recyclerView.setAdapter(systemAdapter);
        }
        // Only a refresh triggers a load; onLoadMore makes no request, so no further pages are
        // fetched here.
        recyclerView.addonLoadOrRefreshListener(new XRecyclerView.onLoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        },false);
        // Only the order adapter gets a click listener, so onItemClick can only fire in order mode
        // and may read orderAdapter without checking isOrderMsg.
        if (isOrderMsg){
            orderAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected void getData() {
        // One request path serves both modes; only the endpoint and the bean type used for parsing
        // differ.
        String url = Contact.SYSTEM_MESSAGE;
        if (isOrderMsg){
            url = Contact.ORDER_MESSAGE;
        }
        AAndroidNetWork.post(this,url).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The refresh indicator is closed on both success and error, so it never
                        // stays spinning after a reply.
                        recyclerView.closeRefresh();
                        Logg.i("系统消息:"+response.toString());
                        CodeBean bean = JsonUtil.getCode(response);
                        // On a non-success code nothing is shown and the current list is left as
                        // it was.
                        if (JsonUtil.isSuccess(bean)){
                            // Kept as a raw List because the element type depends on the branch
                            // taken below.
                            List list=null;
                            if (isOrderMsg) {
                                 list = GsonUtil.jsonToList(bean.getData(), OrderMessageBean.class);
                                 orderAdapter.setData(list);
                             }else {
                                list = GsonUtil.jsonToList(bean.getData(), SystemMessageBean.class);
                                 systemAdapter.setData(list);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        recyclerView.closeRefresh();
                        Logg.i("系统消息anError:"+anError.getErrorBody());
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
    public void onItemClick(View view, int position) {
        // getItem may return null, for example for a position outside the data, and then the click
        // is ignored.
        OrderMessageBean orderMessageBean = orderAdapter.getItem(position);
        if (orderMessageBean!=null) {
            boolean isGroup=false;
             // Only order_type 1 counts as a non-group order; any other value, such as 2 or 0,
             // sets isGroup to true for the details screen.
             if (orderMessageBean.getOrder_type()!=1){
                 isGroup=true;
             }
            orderAdapter.notifyDataSetChanged();
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("isgroup",isGroup);
            // The details screen receives the order id from the tapped bean together with the
            // isgroup flag.
            intent.putExtra("com.gh.alading_order_details_id_action", orderMessageBean.getOrder_id());
            startActivity(intent);
        }
    }
}
