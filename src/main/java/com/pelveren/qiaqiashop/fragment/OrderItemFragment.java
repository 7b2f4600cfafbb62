/*
 * Shows one paged list of orders in one of two modes, chosen once from the fragment's arguments:
 * value 1 gives the direct list, any other value gives the group list. initView picks the mode's
 * adapter and starting endpoint, wires the tab group and the refresh/load-more listener, and makes
 * the first request. Tab changes, pull-to-refresh and load-more only adjust the shared url, page
 * and isLoadMore fields and then call getData. getData posts the page and either replaces or
 * appends the adapter's rows, depending on isLoadMore. Item taps open detail screens, and the
 * public callPhone and sendMessage start a phone call or a chat.
 */
package com.pelveren.qiaqiashop.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.ChatActivity;
import com.pelveren.qiaqiashop.activity.OrderDetailsActivity;
import com.pelveren.qiaqiashop.activity.RadarDetailsActivity;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.OrderItemGroupAdapter;
import com.pelveren.qiaqiashop.adapter.OrderItemZhiYueAdapter;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.QunHuBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.MyItemDecoration;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class OrderItemFragment extends Fragment
        implements RadioGroup.OnCheckedChangeListener, XRecyclerView.onLoadAndRefreshListener
{
    /**
     * Set in initView from statueCode. It decides which adapter getData fills and which endpoint
     * each tab picks. It is also passed to the details screen as "isgroup".
     */
    private boolean isGroup = true;// true(群约),false(直约)

    private XRecyclerView recyclerView;

    /**
     * Only the adapter for the current mode is created, and the other stays null. Every use of
     * either one is therefore guarded by isGroup.
     */
    private OrderItemGroupAdapter qunhuAdapter;
    private OrderItemZhiYueAdapter zhiyueAdapter;

    /**
     * The endpoint that getData posts to. initView sets the mode's base list, and onCheckedChanged
     * replaces it with the tapped tab's endpoint.
     */
    private String url = "";

    /**
     * Read from the argument "com.gh.order_item_statue", with 0 when absent. Only the value 1
     * selects direct mode.
     */
    private int statueCode = 0;

    /**
     * Page number sent with every request. onRefresh and refreshData reset it to 1, onLoadMore
     * increments it and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * When true, results are appended instead of replacing the list. Cleared once the appended
     * page's answer has been shown or has failed.
     */
    private boolean isLoadMore = false;//是否正在加载更多
    /**
     * Created and registered on the host activity at most once in initView, and unregistered in
     * onDestroy.
     */
    private RefreshBroadcastReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent, so the layout's root layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_order_item_layout, null);
        // initView also starts the first request, so the list begins loading as soon as the view
        // exists.
        initView(view);
        return view;
    }

    /**
     * Re-requests the current url from page 1, replacing the list. Before the view exists, getData
     * returns without doing anything.
     */
    public void refreshData()
    {
        page = 1;
        isLoadMore = false;
        getData(url);
    }

    /**
     * An empty or null number shows a toast and does nothing else. Otherwise the number is kept in
     * mobile so that onActivityResult can retry with it. Without the call permission it requests
     * the permission and toasts; with it, ACTION_CALL dials the number directly.
     */
    public void callPhone(String mobile)
    {
        if (TextUtils.isEmpty(mobile))
        {
            Toast.makeText(this.getContext(), "手机号为空", Toast.LENGTH_SHORT).show();
            return;
        }
        this.mobile = mobile;
        //1.检查权限是否开启
        int checkPermission = ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.CALL_PHONE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED)
        {
            // Request code 1202 is the value that onActivityResult compares against.
            ActivityCompat.requestPermissions(this.getActivity(),
                                              new String[]{Manifest.permission.CALL_PHONE},
                                              1202);
            Toast.makeText(this.getContext(), R.string.qingshezhibodadianhuaquanxian, Toast.LENGTH_SHORT).show();
        }
        else
        {
            //有权限
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
            startActivity(intent);
        }
    }

    /**
     * Last number passed to callPhone, kept for the retry in onActivityResult.
     */
    private String mobile;

    /**
     * Opens ChatActivity for the given user and order, passed as the "userId" and "order_id"
     * extras.
     */
    public void sendMessage(String userId, String orderId)
    {
        Intent intent = new Intent(this.getContext(), ChatActivity.class);
        intent.putExtra("order_id",orderId);
        intent.putExtra("userId",userId);
        startActivity(intent);
        //实现和用户聊天功能
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 1202 it checks the permission again: if granted, it retries callPhone with the
        // saved number; otherwise it only shows a toast.
        if (requestCode == 1202)
        {
            //1.检查权限是否开启
            int checkPermission = ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.CALL_PHONE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(this.getContext(), "请授权", Toast.LENGTH_SHORT).show();
            }
            else
            {
                callPhone(mobile);
            }
        }
    }

    private void initView(View view)
    {
        try
        {
            // getActivity() is null when the fragment is not attached; the catch skips
            // registration in that case.
            // One receiver for the fragment's life, however often its view is made.
            if (receiver == null)
            {
                receiver = new RefreshBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter("com.pelveren.qiaqia_main_refresh_action");
                getActivity().registerReceiver(receiver, intentFilter);
            }
        }
        catch (NullPointerException npe)
        {
            // 未附加到Activity时忽略
        }

        recyclerView = (XRecyclerView) view.findViewById(R.id.order_item_recyclerview);
        // The decoration is added every time the view is built, on the new recycler view.
        recyclerView.addItemDecoration(new MyItemDecoration(getActivity()));

        // Arguments are optional. With none, statueCode keeps 0 and the fragment runs in group
        // mode.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            statueCode = bundle.getInt("com.gh.order_item_statue", 0);
        }
        // For example, an argument of 1 gives direct mode with ZHIYUE_LIEBIAO, while 0 or 2 give
        // group mode with QUNHU_LIEBIAO.
        if (statueCode == 1)
        {
            //直约
            isGroup = false;
            url = Contact.ZHIYUE_LIEBIAO;

            zhiyueAdapter = new OrderItemZhiYueAdapter();
            zhiyueAdapter.setFragment(this);
            recyclerView.setAdapter(zhiyueAdapter);
            zhiyueAdapter.setOnItemClickListener(new ZhiYueItemClickListener());
        }
        else
        {
            //群约
            isGroup = true;
            url = Contact.QUNHU_LIEBIAO;

            qunhuAdapter = new OrderItemGroupAdapter();
            qunhuAdapter.setFragment(this);
            recyclerView.setAdapter(qunhuAdapter);
            qunhuAdapter.setOnItemClickListener(new QunHuItemClickListener());
        }
        // Tab changes go to onCheckedChanged, which swaps url and reloads from page 1.
        RadioGroup tab_group = (RadioGroup) view.findViewById(R.id.order_item_tab_radiogroup);
        tab_group.setOnCheckedChangeListener(this);

        // The adapter must be set before this call, because the response writes straight into it.
        getData(url);

        recyclerView.addonLoadOrRefreshListener(this);
    }

    /**
     * In direct mode, a tap always opens the order details screen with the mode flag and the order
     * id. If there is no item at that position, it shows an error toast instead.
     */
    class ZhiYueItemClickListener implements BaseRecyclerAdapter.OnItemClickListener
    {
        @Override
        public void onItemClick(View view, int position)
        {
            QunHuBean orderBean = zhiyueAdapter.getItem(position);
            if (orderBean != null)
            {
                Intent intent = new Intent(OrderItemFragment.this.getContext(), OrderDetailsActivity.class);
                intent.putExtra("isgroup", isGroup);
                intent.putExtra("com.gh.alading_order_details_id_action", orderBean.getOrder_id());
                startActivity(intent);
            }
            else
            {
                Toast.makeText(OrderItemFragment.this.getContext(), "数据出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class QunHuItemClickListener implements BaseRecyclerAdapter.OnItemClickListener
    {
        @Override
        public void onItemClick(View view, int position)
        {
            QunHuBean orderBean = qunhuAdapter.getItem(position);
            if (orderBean != null)
            {
                // In group mode, an order with status 1 whose under-way status is not 20 opens the
                // radar screen with its request id. Every other case falls through to order
                // details: for example, status 1 with under-way 20, or status 2.
                if (orderBean.getOrder_status() == 1)
                {
                    if (orderBean.getUnder_way_order_status() != 20)
                    {
                        String requestId = orderBean.getRequest_id();
                        Intent intent = new Intent(view.getContext(), RadarDetailsActivity.class);
                        intent.putExtra("data", requestId);
                        view.getContext().startActivity(intent);
                        return;
                    }

                }

                Intent intent = new Intent(OrderItemFragment.this.getContext(), OrderDetailsActivity.class);
                intent.putExtra("isgroup", isGroup);
                intent.putExtra("com.gh.alading_order_details_id_action", orderBean.getOrder_id());
                startActivity(intent);
            }
            else
            {
                Toast.makeText(OrderItemFragment.this.getContext(), "数据出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by the recycler view for the pull gesture. It resets the same state as refreshData
     * and reloads the current tab.
     */
    @Override
    public void onRefresh()
    {
        page = 1;
        isLoadMore = false;
        getData(url);
    }

    @Override
    public void onLoadMore()
    {
        // Blocks a second load-more until the pending one's answer clears the flag.
        if (isLoadMore)
        {
            return;
        }
        // The page is advanced before the request. For example, 1 becomes 2, and the response
        // handlers keep it on success or step it back on failure.
        page++;
        isLoadMore = true;
        getData(url);
    }

    @Override
    public void onDestroy()
    {
        // The receiver is unregistered only if the fragment still has an activity at this point.
        super.onDestroy();
        if (receiver != null)
        {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null)
            {
                fragmentActivity.unregisterReceiver(receiver);
            }
        }
    }

    class RefreshBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    /***********tab点击***********/
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // While a refresh is in progress, the tapped button is unchecked and the tap is ignored,
        // so url and page stay as they are for the request already pending.
        if (recyclerView.isRefreshing())
        {
            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
            radioButton.setChecked(false);
            return;
        }
        // Each tab sets the endpoint for the current mode, and the daizhifu and daichuli tabs set
        // the same one. An id matching no case leaves url as it was, but the list still reloads
        // below.
        switch (checkedId)
        {
            case R.id.order_fragment_item_daizhifu:
                if (isGroup)
                {
                    url = Contact.QUNHU_LIEBIAO_DAIZHIFU;
                }
                else
                {
                    url = Contact.ZHIYUE_LIEBIAO_WEIZHIFU;
                }
                break;

            case R.id.order_fragment_item_daichuli:
                if (isGroup)
                {
                    url = Contact.QUNHU_LIEBIAO_DAIZHIFU;
                }
                else
                {
                    url = Contact.ZHIYUE_LIEBIAO_WEIZHIFU;
                }
                break;

            case R.id.order_fragment_item_jinxingzhong:
                if (isGroup)
                {
                    url = Contact.QUNHU_LIEBIAO_JINXINGZHONG;
                }
                else
                {
                    url = Contact.ZHIYUE_LIEBIAO_JINXINGZHONG;
                }
                break;

            case R.id.order_fragment_item_yiguoqi:
                if (isGroup)
                {
                    url = Contact.QUNHU_LIEBIAO_YIGUOQI;
                }
                else
                {
                    url = Contact.ZHIYUE_LIEBIAO_YIQUXIAO;
                }
                break;

            case R.id.order_fragment_item_yiwancheng:
                if (isGroup)
                {
                    url = Contact.QUNHU_LIEBIAO_YIWANCHENG;
                }
                else
                {
                    url = Contact.ZHIYUE_LIEBIAO_YIWANCHENG;
                }
                break;
        }
        // Shows the refresh indicator and loads the new tab from page 1, replacing the list.
        recyclerView.refresh();
        refreshData();
    }

    private void getData(String url)
    {
        // Before onCreateView there is no view to fill, so no request is made.
        if (recyclerView == null)
        {
            return;
        }
        // Each request posts only the current page number as the form field "page". url is this
        // method's parameter, which shadows the field.
        AAndroidNetWork.post(getActivity(), url)
                .addBodyParameter("page", String.valueOf(page))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Both indicators are stopped first, whatever the outcome, so neither the
                        // pull nor the footer spinner stays visible.
                        recyclerView.closeRefresh();
                        recyclerView.closeLoading();
                        CodeBean code = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(code))
                        {
                            if (isGroup)
                            {
                                Logg.i("群约订单:" + response.toString());
                                // Both modes parse the data field into QunHuBean rows and differ
                                // only in which adapter receives them.
                                List<QunHuBean> list = GsonUtil.jsonToList(code.getData(), QunHuBean.class);
                                if (isLoadMore)
                                {
                                    qunhuAdapter.addData(list);
                                }
                                else
                                {
                                    qunhuAdapter.setData(list);
                                }
                            }
                            else
                            {
                                Logg.i("直约订单:" + response.toString());
                                List<QunHuBean> list = GsonUtil.jsonToList(code.getData(), QunHuBean.class);
                                if (isLoadMore)
                                {
                                    zhiyueAdapter.addData(list);
                                }
                                else
                                {
                                    zhiyueAdapter.setData(list);
                                }
                            }
                            // Cleared only after rows were shown, which lets onLoadMore accept the
                            // next page.
                            isLoadMore = false;
                        }
                        else
                        {
                            // A failed load-more keeps the rows already shown and asks for the same
                            // page next time. A failed first-page load clears the list through
                            // setData(null).
                            if (isLoadMore)
                            {
                                isLoadMore = false;
                                page--;
                                return;
                            }
                            // A failure here is a first-page or tab load, and the mode's adapter
                            // is cleared.
                            if (isGroup)
                            {
                                qunhuAdapter.setData(null);
                            }
                            else
                            {
                                zhiyueAdapter.setData(null);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        // Errors stop the indicators, end a load-more and log the body. The list
                        // is left unchanged, and a failed load-more's page is asked for again.
                        recyclerView.closeRefresh();
                        recyclerView.closeLoading();
                        if (isLoadMore)
                        {
                            // For example, if page 3 fails, page returns to 2, so the next
                            // load-more asks for 3 again.
                            page--;
                        }
                        isLoadMore = false;
                        // The error body is logged under the same text in both modes.
                        Logg.i("直约订单anError:" + anError.getErrorBody());
                    }
                });
    }
}
