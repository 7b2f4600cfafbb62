/*
 * Shows a money account: a header with the total, three sub-amounts and their shares of the total,
 * and under it a paged list of account entries. Each load sends two POST requests. One fetches the
 * summary, filtered by a preset period or a custom date range. The other fetches a page of entries
 * and carries only the page number. The fields zhouqi, startTime, endTime, page and isLoad are
 * shared state that the click handler, the refresh and load-more callbacks and both getData
 * variants read and write. A preset menu, or a custom-range popup with two date pickers, changes
 * the period, and any change reloads from page 1.
 */
package com.pelveren.qiaqiashop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.ChongZhiActivity;
import com.pelveren.qiaqiashop.activity.TiXianListActivity;
import com.pelveren.qiaqiashop.adapter.MoneyAccountAdapter;
import com.pelveren.qiaqiashop.bean.AccountDetailsBean;
import com.pelveren.qiaqiashop.bean.AccountInfoBean;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;
import com.pelveren.qiaqiashop.utils.progressDialogUtils;
import com.pelveren.qiaqiashop.view.CreditRecordView;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Every clickable view in the header and in both popups is routed to onClick by its id.
 */
public class MoneyAccountFragment extends Fragment implements View.OnClickListener {
    private XRecyclerView recyclerView;
    private MoneyAccountAdapter adapter;
    private CreditRecordView creditRecordView;
    /**
     * countTV shows the total. The other three show available_money, income_money and bail_money,
     * each after its string-resource label.
     */
    private TextView countTV, keyongjineTv, shourujineTv, dongjiejineTv;
    private Dialog loadingDialog;
    private TextView spinnerTextView;
    private int searchStatue = 1;
    /**
     * Preset-period menu, built on first use and reused after that.
     */
    private PopupWindow popupWindow;
    /**
     * Page of entries to ask for next. It is 1 on refresh or any new search, goes up by one for
     * each load-more, and goes back down when that load fails.
     */
    private int page = 1;
    /**
     * Preset code sent as search_status: 1, 2 or 3 for the three menu entries. A custom range
     * keeps the last preset and sends the dates as well.
     */
    private int zhouqi = 1;
    /**
     * Custom-range popup with start, end, Cancel and Confirm controls, created once by
     * showZiDingYi.
     */
    private PopupWindow startOrEndPopuWindow;
    private TextView selectTimeStart, selectTimeEnd;
    /**
     * Both dates must be non-empty before either is sent. They are filled only by the pickers'
     * callbacks; a preset period clears them.
     */
    private String startTime, endTime;
    private TimePickerView selectStartTimePicker, selectEndTimePicker;
    /**
     * True only while a load-more is in flight, so that its answer is appended instead of
     * replacing the list. Every details answer clears it.
     */
    private boolean isLoad = false;
    private View selectQuXiao, selectQueDing;
    /**
     * Last summary that parsed successfully. It stays null until then, so deposit and withdraw do
     * nothing before the first good answer.
     */
    private AccountInfoBean accountInfoBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first load runs right away with preset 1 and no dates, which matches the label set
        // in initView.
        View inflate = inflater.inflate(R.layout.fragment_money_layout, container, false);
        initView(inflate);
        getData();
        return inflate;
    }


    private void initView(View inflate) {
        // The header is a list header, so the summary and the period controls scroll along with
        // the entries.
        View head = getLayoutInflater().inflate(R.layout.head_layout_money_account, null);
        head.findViewById(R.id.money_account_cash_withdrawal).setOnClickListener(this);
        head.findViewById(R.id.money_account_deposit).setOnClickListener(this);
        head.findViewById(R.id.money_day_search).setOnClickListener(this);
        recyclerView = inflate.findViewById(R.id.money_account_money_details_recyclerview);
        adapter = new MoneyAccountAdapter();
        recyclerView.addHeaderView(head);
        recyclerView.setAdapter(adapter);
        creditRecordView = head.findViewById(R.id.money_account_proportion);
        countTV = head.findViewById(R.id.money_account_proportion_num);
        keyongjineTv = head.findViewById(R.id.money_account_success_text);
        shourujineTv = head.findViewById(R.id.money_account_cancel_text);
        dongjiejineTv = head.findViewById(R.id.money_account_refuse_text);
        spinnerTextView = head.findViewById(R.id.money_day_spinner);
        // The starting label matches the default zhouqi of 1.
        spinnerTextView.setText("近3天");
        spinnerTextView.setOnClickListener(this);
        recyclerView.addonLoadOrRefreshListener(new XRecyclerView.onLoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and replaces the list.
                isLoad = false;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page. If that load fails, the details callbacks step
                // page back, so for example a failed page 3 leaves page at 2 and the next
                // load-more asks for 3 again.
                isLoad = true;
                page++;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each preset sets its code, clears any custom dates so only search_status is sent,
            // relabels the spinner, closes the menu and reloads from page 1.
            case R.id.money_account_3tian:// 近3天
                zhouqi = 1;
                startTime = endTime = "";
                spinnerTextView.setText("近3天");
                dismissPopuWindow();

                getData(true);
                break;
            case R.id.money_account_5tian:// 近7天
                zhouqi = 2;
                startTime = endTime = "";
                spinnerTextView.setText("近7天");
                dismissPopuWindow();
                getData(true);
                break;
            case R.id.money_account_7tian:// 近15天
                zhouqi = 3;
                startTime = endTime = "";
                spinnerTextView.setText("近15天");
                dismissPopuWindow();
                getData(true);
                break;
            // Custom clears the dates and opens the range popup. Nothing reloads until Confirm is
            // pressed with both dates set.
            case R.id.money_account_zidingyi:// 自定义
                dismissPopuWindow();
                startTime = endTime = "";
                showZiDingYi();
                break;
            // Deposit and withdraw open their screens with the available amount as the data extra,
            // but only once a summary has arrived.
            case R.id.money_account_deposit:// 充值
                if (accountInfoBean != null) {
                    Intent deposit = new Intent(getContext(), ChongZhiActivity.class);
                    deposit.putExtra("data", accountInfoBean.getAvailable_money());
                    startActivity(deposit);
                }
                break;
            case R.id.money_account_cash_withdrawal:// 提现
                if (accountInfoBean != null) {
                    Intent tixian = new Intent(getContext(), TiXianListActivity.class);
                    tixian.putExtra("data", accountInfoBean.getAvailable_money());
                    startActivity(tixian);
                }
                break;
            // Search reloads with whatever period and dates are current.
            case R.id.money_day_search:// 搜索
                getData(true);
                break;
            case R.id.money_day_spinner:// 快捷选择
                showPopuWindow();
                break;
            // The four ids from here down belong to the range popup.
            case R.id.select_time_start:// 选择开始时间
                selectStartTime();
                break;
            case R.id.select_time_end://选择结束时间
                selectEndTime();
                break;
            case R.id.select_time_quxiao://取消按钮
                dismissStartOrEndPopuWindow();
                break;
            case R.id.select_time_queding://确定按钮
                dealSelectTime();
                break;
        }
    }

    /**
     * Confirm needs both dates. Without them a toast is shown and the popup stays open. With both,
     * the label becomes the two dates joined by 至 and the data reloads from page 1.
     */
    private void dealSelectTime() {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Toast.makeText(getContext(), "未选择时间段", Toast.LENGTH_SHORT).show();
            return;
        }
        spinnerTextView.setText(startTime + "至" + endTime);
        dismissStartOrEndPopuWindow();
        getData(true);
    }

    /**
     * Opens the start picker, first closing the end picker so only one is up; a second tap while
     * it shows does nothing. The range popup is dismissed while the picker is up, and the pick
     * callback reopens it with the chosen date filled in.
     */
    private void selectStartTime() {
        if (selectEndTimePicker != null && selectEndTimePicker.isShowing()) {
            selectEndTimePicker.dismiss();
        }
        if (selectStartTimePicker != null && selectStartTimePicker.isShowing()) {
            return;
        }
        if (selectStartTimePicker == null) {
            // Built once, with only the year, month and day columns turned on. Each pick
            // overwrites startTime.
            selectStartTimePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    startTime = QiaQiaUtils.ConverToString(date);
                    selectTimeStart.setText(startTime);
                    showZiDingYi();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
        }
        selectStartTimePicker.show();
        // Lifts the dimming, because the range popup is closed on the next line.
        backgroundAlpha(1);
        dismissStartOrEndPopuWindow();
    }

    /**
     * Mirror of selectStartTime for the end date: it closes the start picker, builds once, and
     * reopens the range popup after a pick.
     */
    private void selectEndTime() {

        if (selectStartTimePicker != null && selectStartTimePicker.isShowing()) {
            selectStartTimePicker.dismiss();
        }
        if (selectEndTimePicker != null && selectEndTimePicker.isShowing()) {
            return;
        }
        if (selectEndTimePicker == null) {
            selectEndTimePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    endTime = QiaQiaUtils.ConverToString(date);
                    selectTimeEnd.setText(endTime);
                    showZiDingYi();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
        }
        selectEndTimePicker.show();
        backgroundAlpha(1);
        dismissStartOrEndPopuWindow();
    }

    /**
     * Shows the custom-range popup at the bottom of the screen and dims the window to 0.6. Its
     * dismiss listener restores full brightness. The view is inflated only once and reused on
     * later openings.
     */
    private void showZiDingYi() {
        if (startOrEndPopuWindow == null) {
            // The list is passed only to supply layout params; the view is not attached to it.
            View inflate = getLayoutInflater().inflate(R.layout.item_select_time_start_end, recyclerView, false);
            selectTimeStart = inflate.findViewById(R.id.select_time_start);
            selectTimeEnd = inflate.findViewById(R.id.select_time_end);
            selectQuXiao = inflate.findViewById(R.id.select_time_quxiao);
            selectQueDing = inflate.findViewById(R.id.select_time_queding);
            selectTimeStart.setOnClickListener(this);
            selectTimeEnd.setOnClickListener(this);
            selectQuXiao.setOnClickListener(this);
            selectQueDing.setOnClickListener(this);
            startOrEndPopuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            startOrEndPopuWindow.setContentView(inflate);
            startOrEndPopuWindow.setFocusable(true);
            startOrEndPopuWindow.setTouchable(true);
            // Outside taps don't close it. Cancel, a successful Confirm, or opening a picker does.
            startOrEndPopuWindow.setOutsideTouchable(false);
            startOrEndPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1);
                }
            });
        }
        startOrEndPopuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    private void dismissStartOrEndPopuWindow() {
        if (startOrEndPopuWindow != null && startOrEndPopuWindow.isShowing()) {
            startOrEndPopuWindow.dismiss();
        }
    }

    /* 设置窗口背景透明度  */
    private void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.6 while the range popup shows, 1
        // otherwise.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void dismissPopuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The menu's width is fixed from the spinner's width when it is first shown, and the menu
     * drops down below the spinner.
     */
    private void showPopuWindow() {
        if (popupWindow == null) {
            int width = spinnerTextView.getWidth();
            popupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            final View inflate = getLayoutInflater().inflate(R.layout.item_money_account_spinner, null);
            popupWindow.setContentView(inflate);
            // A background is set so that outside touches can dismiss the menu.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            inflate.findViewById(R.id.money_account_3tian).setOnClickListener(this);
            inflate.findViewById(R.id.money_account_5tian).setOnClickListener(this);
            inflate.findViewById(R.id.money_account_7tian).setOnClickListener(this);
            inflate.findViewById(R.id.money_account_zidingyi).setOnClickListener(this);
        }
        popupWindow.showAsDropDown(spinnerTextView);
    }

    /**
     * Loads for refresh and load-more without the loading dialog. Both requests go out together,
     * and their answers may arrive in either order. Each answer closes the refresh indicator.
     */
    private void getData() {
        recyclerView.setRefreshing(true);
        ANRequest.PostRequestBuilder builder = AAndroidNetWork.post(getActivity(), Contact.ACCOUNTINFO)
                .addBodyParameter("search_status", String.valueOf(zhouqi));
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            builder.addBodyParameter("start_time", startTime);
            builder.addBodyParameter("end_time", endTime);
        }

        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                recyclerView.closeRefresh();
                Logg.i("财务:" + response.toString());
                CodeBean code = JsonUtil.getCode(response);
                // A non-success code leaves the old summary on screen.
                if (JsonUtil.isSuccess(code.getCode())) {
                    accountInfoBean = GsonUtil.GsonToBean(code.getData(), AccountInfoBean.class);
                    setZongLan(accountInfoBean);
                }
            }

            @Override
            public void onError(ANError anError) {
                recyclerView.closeRefresh();
                Logg.i("财务ANError:" + anError.getErrorBody());
            }
        });
        // This request sends only the page, so the period and dates do not filter the entries.
        AAndroidNetWork.post(getActivity(), Contact.ACCOUNTINFO_DETAILS)
                .addBodyParameter("page", String.valueOf(page))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        recyclerView.closeRefresh();
                        recyclerView.closeLoading();
                        Logg.i("账户明细:" + response.toString());
                        CodeBean code = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(code.getCode())) {
                            List<AccountDetailsBean> list = GsonUtil.jsonToList(code.getData(), AccountDetailsBean.class);
                            // Load-more appends the page; refresh replaces the list.
                            if (isLoad) {
                                adapter.addData(list);
                            } else {
                                adapter.setData(list);
                            }
                            isLoad = false;
                        } else if (isLoad) {
                            // A refused load-more asks for the same page next time.
                            isLoad = false;
                            page--;
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Cleared on error too, so the next refresh is not treated as an append; a
                        // failed load-more's page is asked for again.
                        if (isLoad) {
                            page--;
                        }
                        isLoad = false;
                        recyclerView.closeRefresh();
                        recyclerView.closeLoading();
                        Logg.i("账户明细anError:" + anError.toString());
                    }
                });
    }

    /**
     * Same two requests as getData(), from page 1, and it also shows the loading dialog. Searches
     * and period changes use this one.
     */
    private void getData(boolean initData) {
        // Forces page 1 before the details request is built.
        page = 1;
        recyclerView.setRefreshing(true);
        ANRequest.PostRequestBuilder builder = AAndroidNetWork.post(getActivity(), Contact.ACCOUNTINFO)
                .addBodyParameter("search_status", String.valueOf(zhouqi));
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            builder.addBodyParameter("start_time", startTime);
            builder.addBodyParameter("end_time", endTime);
        }

        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                recyclerView.closeRefresh();
                Logg.i("财务:" + response.toString());
                CodeBean code = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(code.getCode())) {
                    accountInfoBean = GsonUtil.GsonToBean(code.getData(), AccountInfoBean.class);
                    setZongLan(accountInfoBean);
                }
            }

            @Override
            public void onError(ANError anError) {
                recyclerView.closeRefresh();
                Logg.i("财务ANError:" + anError.getErrorBody());
            }
        });
        AAndroidNetWork.post(getActivity(), Contact.ACCOUNTINFO_DETAILS)
                .addBodyParameter("page", String.valueOf(page))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only the details answer closes the loading dialog, so the dialog stays
                        // up until the entries arrive even if the summary came first.
                        dismissLoading();
                        recyclerView.closeRefresh();
                        recyclerView.closeLoading();
                        Logg.i("账户明细:" + response.toString());
                        CodeBean code = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(code.getCode())) {
                            List<AccountDetailsBean> list = GsonUtil.jsonToList(code.getData(), AccountDetailsBean.class);
                            if (isLoad) {
                                adapter.addData(list);
                            } else {
                                adapter.setData(list);
                            }
                            isLoad = false;
                        } else if (isLoad) {
                            // A refused load-more asks for the same page next time.
                            isLoad = false;
                            page--;
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissLoading();
                        if (isLoad) {
                            page--;
                        }
                        isLoad = false;
                        recyclerView.closeRefresh();
                        recyclerView.closeLoading();
                        Logg.i("账户明细anError:" + anError.toString());
                    }
                });
        // The dialog is opened after both requests have been queued.
        showLoading();
    }

    /**
     * Creates the dialog on first use and reuses it afterwards.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = progressDialogUtils.createLoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Fills the header from a summary. Amounts are a double followed by 元, so 12.5 shows as 12.5元
     * and 10 shows as 10.0元. Three shares of the total then go to the proportion view in the order
     * available, income, bail.
     */
    private void setZongLan(AccountInfoBean bean) {
        // A failed parse, or an answer that comes after the fragment has left its screen, leaves
        // the summary untouched.
        if (bean == null || !isAdded()) return;
        double total_money = bean.getTotal_money();
        double available_money = bean.getAvailable_money();
        double income_money = bean.getIncome_money();
        double bail_money = bean.getBail_money();
        countTV.setText(total_money + "元");
        keyongjineTv.setText(getString(R.string.keyongzijin) + available_money + "元");
        shourujineTv.setText(getString(R.string.shouruzijin) + income_money + "元");
        dongjiejineTv.setText(getString(R.string.dongjiezijin) + bail_money + "元");
        List<Float> fractions = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Each slice is a share of the total. For example, 30, 60 and 30 of a 120 total give 0.25,
        // 0.5 and 0.25. A zero total gives zero shares.
        double whole = total_money == 0 ? 1 : total_money;
        fractions.add((float) (available_money / whole));
        fractions.add((float) (income_money / whole));
        fractions.add((float) (bail_money / whole));
        // Colors are added in the same order as the fractions, so each index pairs one share with
        // its color.
        colors.add(ContextCompat.getColor(getContext(), R.color.main_color));
        colors.add(ContextCompat.getColor(getContext(), R.color.ceed916));
        colors.add(ContextCompat.getColor(getContext(), R.color.cee9b16));
        creditRecordView.setData(fractions, colors);
    }


}
