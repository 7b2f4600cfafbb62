/*
 * Shows a merchant's list of radar requests in a RecyclerView. The list is loaded by POST from
 * Contact.SHANGJIA_LEIDA and can be filtered by credit, distance or a picked date. The fields
 * honor, distance and dateStr hold the filter state; each tap rewrites them before calling
 * getData, so a request carries at most one sort key plus an optional date. Page visibility drives
 * reloading: onResume resets the date, reloads and starts a five-minute repeating Handler timer,
 * and onPause stops it. The public delete, jiedan, lianxiyonghu and callPhone methods carry out
 * item actions: confirmed deletes, opening details, and calling or chatting with the user.
 */
package com.pelveren.qiaqiashop.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.ChatActivity;
import com.pelveren.qiaqiashop.activity.LoginActivity;
import com.pelveren.qiaqiashop.activity.RadarDetailsActivity;
import com.pelveren.qiaqiashop.activity.SystemMessageActivity;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.RadarAdapter;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.RadarBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.Conver;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.pelveren.qiaqiashop.view.MyItemDecoration;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.pelveren.qiaqiashop.view.ShowLianXiDialog;
import com.pelveren.qiaqiashop.view.XRecyclerView;
import com.hyphenate.chat.EMClient;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as both the click listener for the filter buttons and the adapter's item click listener, so
 * one instance handles every tap on the page.
 */
public class RadarFragment extends Fragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Request code for RadarDetailsActivity.
     */
    public static final int refresh_code=1205;
    private  RadarAdapter adapter;
    private  XRecyclerView recyclerView;
    private RadioButton dateButton;
    /**
     * Holds the picked date as formatted by Conver.ConverToString. It is null until first set,
     * reset to empty on each visible onResume, and sent as create_time only when non-empty.
     */
    private String dateStr;
    /**
     * Bound to the looper of the thread that constructs the fragment; timerRunnable is posted
     * here.
     */
    Handler mHandler = new Handler();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        // initView must run before getData, because getData returns early while adapter is null.
        View view = inflater.inflate(R.layout.fragment_radar_layout, null);
        initView(view);
        getData();
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data, which each load replaces as a whole;
        // only the request id goes to the details screen.
        RadarBean item = adapter.getItem(position);
        Intent intent = new Intent(getContext(), RadarDetailsActivity.class);
        intent.putExtra("data",item.getRequest_id());
        startActivityForResult(intent,refresh_code);

    }

    /**
     * Sort flags for the request: 0 leaves the parameter out, otherwise the value alternates
     * between 2 and 1 on each tap of the matching button, and setting one resets the other to 0.
     */
    private int honor=0;
    private int distance=0;
    /**
     * Builds the POST body from the current filters, so each call reflects the latest honor,
     * distance and dateStr. Example: honor 2, distance 0 and an empty dateStr send only honor=2.
     * The response replaces the whole list and there is no paging, which is why onLoadMore is
     * empty.
     */
    private void getData() {
        if(adapter==null){
            return;
        }
        ANRequest.PostRequestBuilder builder = AAndroidNetWork.post(getContext(), Contact.SHANGJIA_LEIDA);
        if(honor!=0){
            builder.addBodyParameter("honor",String.valueOf(honor));
        }
        if(distance!=0){
            builder.addBodyParameter("distance",String.valueOf(distance));
        }
        if(!"".equals(dateStr)&&!TextUtils.isEmpty(dateStr)){
            builder.addBodyParameter("create_time",dateStr);
        }
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Stops the pull-to-refresh indicator whatever the response code; onError does the
                // same, so the spinner is closed in both callbacks.
                recyclerView.closeRefresh();
                Logg.i("雷达:"+response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if(JsonUtil.isSuccess(codeBean)){
                    List<RadarBean> list = GsonUtil.jsonToList(codeBean.getData(), RadarBean.class);
                    // Replaces rather than appends, so after a filter change only the new result
                    // set is shown.
                    adapter.setData(list);
                }else if(codeBean.getCode()==2000) {
                    adapter.setData(null);
                }else if(codeBean.getCode()==5002) {
                    // Code 5002 shows a single-button dialog. Its right button wipes stored
                    // preferences, logs out of the Hyphenate chat client and opens LoginActivity.
                    ShowDialog.getInstance(getActivity()).setContent(getString(R.string.denglushixiao))
                            .setSingleButton()
                            .setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                                @Override
                                public void onLeftClick(ShowDialog self) {
                                    self.dismiss();
                                }

                                @Override
                                public void onRightClick(ShowDialog self) {
                                    self.dismiss();
                                    Preferutils.clearData(getContext());
                                    EMClient.getInstance().logout(true);
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).show();

                }
            }

            @Override
            public void onError(ANError anError) {
                recyclerView.closeRefresh();
                Logg.i("雷达anError:"+anError.getErrorBody());
            }
        });
    }

    private void initView(View view) {
        adapter = new RadarAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView = (XRecyclerView)view.findViewById(R.id.radar_fragment_recyclerview);
        recyclerView.setAdapter(adapter);
        adapter.setFragment(this);
        recyclerView.addItemDecoration(new MyItemDecoration(getActivity()));
        dateButton = (RadioButton) view.findViewById(R.id.radar_fragment_date);
        dateButton.setOnClickListener(this);
        view.findViewById(R.id.radar_fragment_credit).setOnClickListener(this);
        view.findViewById(R.id.radar_fragment_distance).setOnClickListener(this);
        view.findViewById(R.id.radar_fragment_dingdanzhifu).setOnClickListener(this);
        // Pull-to-refresh reuses getData with whatever filters are currently set.
        recyclerView.addonLoadOrRefreshListener(new XRecyclerView.onLoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Shows today's date on the date button while dateStr stays unset, so the first load is
        // not filtered by date.
        setDate();
    }

    private void setDate() {
        String string = Conver.ConverToString(new Date(System.currentTimeMillis()));
        if(dateButton!=null){
            dateButton.setText(string);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.radar_fragment_date:
                showSelectDate();
                break;
            case R.id.radar_fragment_credit:
                // Tap sequence 0→2, 2→1, 1→2, so the first tap always sends honor=2. Clearing
                // distance keeps a single sort key in the request; a picked date is kept.
                if(honor==0||honor==1){
                    honor=2;
                }else if(honor==2){
                    honor=1;
                }
                distance=0;
                getData();
                break;
            case R.id.radar_fragment_distance:
                // Same toggle as for credit. honor is cleared so the request sorts by distance
                // alone, while any picked date still applies.
                if(distance==1||distance==0){
                    distance=2;
                }else if(distance==2){
                    distance=1;
                }
                honor=0;
                getData();
                break;
            case R.id.radar_fragment_dingdanzhifu:
                 // Opens SystemMessageActivity with the boolean extra data set to true; the
                 // filters stay unchanged and nothing is reloaded.
                 Intent intent = new Intent(getContext(), SystemMessageActivity.class);
                    intent.putExtra("data", true);
                    startActivity(intent);
                 break;
        }
    }

    /**
     * A picked date becomes both the button label and the create_time filter, and both sort flags
     * are cleared before reloading. While dateStr is non-empty the timer skips its reload, so a
     * date-filtered list is refreshed only by the user.
     */
    private void showSelectDate() {
        new TimePickerBuilder(getActivity(),new OnTimeSelectListener() {//选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {
                String string = Conver.ConverToString(date);
                dateButton.setText(string);
                dateStr =string;
                distance=0;
                honor=0;
                getData();
            }
        }).build().show();

    }

    public void delete(RadarBean item) {
        // Asks for confirmation before posting the item's request id to Contact.SHANCHU_LEIDA; the
        // list reloads only after a successful reply.
        shanghucaozuo(item,Contact.SHANCHU_LEIDA,"确定要删除该订单吗?");
    }

    public void jiedan(RadarBean item) {
        // Does the same as tapping the row: opens RadarDetailsActivity for the item's request id.
        Intent intent = new Intent(getContext(), RadarDetailsActivity.class);
        intent.putExtra("data",item.getRequest_id());
        startActivityForResult(intent,refresh_code);

    }

    private void querenjiedan(final RadarBean item) {
        AAndroidNetWork.post(getContext(),Contact.SHANGJIAQUERENJIEDAN)
                .addBodyParameter("request_id",item.getRequest_id())
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Logg.i("确认接单:"+response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    Toast.makeText(getActivity(),"接单成功",Toast.LENGTH_SHORT).show();
                    getData();
                }else{
                    Toast.makeText(getActivity(),codeBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                Logg.i("确认接单anError:"+anError.getErrorBody());
            }
        });
    }

    /**
     * Offers two ways to reach the item's user: the left button dials the item's phone through
     * callPhone, and the right one opens ChatActivity.
     */
    public void lianxiyonghu(final RadarBean item) {

        ShowLianXiDialog.getInstance(getContext()).setOnClickListener(new ShowLianXiDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowLianXiDialog self) {
                self.dismiss();
                callPhone(item.getPhone());
            }

            @Override
            public void onRightClick(ShowLianXiDialog self) {
                self.dismiss();
                //跳转聊天界面
        UserCacheManager.save(item.getHx_name(),item.getUsername(),"http://images.example"+item.getUser_pic());
                Intent intent = new Intent(getContext(), ChatActivity.class);
                 intent.putExtra("userId", item.getHx_name());
                intent.putExtra("isradar", true);
                intent.putExtra("radar_id", item.getRequest_id());
                intent.putExtra("user_id", item.getUser_id());
                startActivity(intent);
            }
        }).show();
    }
    private int CALL_REQUEST_CODE=1202;
    /**
     * Without CALL_PHONE permission it only requests the permission and shows a toast, so the
     * number is not dialed on that tap and the user must tap again after granting. With the
     * permission, ACTION_CALL dials tel:<phone> directly, with no dialer step.
     */
    public void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},CALL_REQUEST_CODE);
            Toast.makeText(getContext(), "没有拨打电话权限",Toast.LENGTH_SHORT).show();
        }else{
            Intent intentPhone = new Intent(
                    Intent.ACTION_CALL, Uri.parse("tel:"
                    + phone));
            startActivity(intentPhone);
        }
    }

    /**
     * Shared confirm-then-post flow: the dialog shows tip, the left button cancels, and the right
     * button posts request_id to url. On a success code the dialog closes and the list reloads. On
     * a failing code the dialog stays open with a toast so the user can retry. On a network error
     * it closes with the same toast.
     */
    private void shanghucaozuo(RadarBean item,String url,String tip) {
        final String id = item.getRequest_id();
        ShowDialog.getInstance(getContext()).setOnClickListener(new ShowDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowDialog showDialog) {
                showDialog.dismiss();
            }

            @Override
            public void onRightClick(final ShowDialog showDialog) {
                AAndroidNetWork.post(getContext(),url)
                .addBodyParameter("request_id",id)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("雷达商户操作:"+response.toString());
                        CodeBean codeBean = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(codeBean)) {
                            showDialog.dismiss();
                            getData();
                        }else{
                            Toast.makeText(showDialog.getContext(), "操作失败",Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        showDialog.dismiss();
                        Toast.makeText(showDialog.getContext(), "操作失败",Toast.LENGTH_SHORT).show();
                        Logg.i("雷达页面操作:"+anError.getErrorBody());
                    }
                });
            }
        }).setContent(tip).show();
    }

    /**
     * Reloads with the current filters; the timer and onResume both go through here.
     */
    public void refresh() {
        getData();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断fragment卡片是否可见
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        } else if (isVisibleToUser==false) {
            onPause();
        }
    }

    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    private static final int REFRESH_TIME = 5*60*1000;
    /**
     * Posts only the first run; after that, timerRunnable reposts itself each time it runs.
     */
    private void startTimer() {
        Logg.i("TAG1","startTimer");
        if (mHandler != null&&timerRunnable!=null) {
            mHandler.postDelayed(timerRunnable, REFRESH_TIME);
        }
    }

    /**
     * Removing the pending run also breaks the self-reposting chain.
     */
    private void stopTimer() {
        Logg.i("TAG1","stopTimer");
        if (mHandler != null&&timerRunnable!=null) {
            mHandler.removeCallbacks(timerRunnable);
        }
    }

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            Logg.i("TAG1","timerRunnable");
            // 仅在未选择日期时自动刷新
            if(TextUtils.isEmpty(dateStr)){
                refresh();
            }
            // Every five minutes while the page is shown; stopTimer ends it.
            mHandler.postDelayed(this, REFRESH_TIME);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Runs only when visible, so a hidden page neither reloads nor starts the timer. dateStr
        // is reset to empty and the label to today, so any picked date is dropped each time the
        // page returns and timer reloads are enabled again.
        if(getUserVisibleHint()){
            Log.i("TAG1","fragment_onResume");
            dateStr="";
            setDate();
            refresh();
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("TAG1","fragment_onPause");
        stopTimer();

    }



}
