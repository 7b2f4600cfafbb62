/*
 * Shows one customer request to a merchant, loaded by request_id, and lets the merchant take it,
 * change its budget, delete it or contact the customer. initView reads the intent extras and binds
 * views. getData then posts the id, and setData passes the returned OrderDetailsBean to the
 * demand, money and user sections. The fields bean and orderDetailsBean hold the last loaded
 * details, and the click handlers read them, so actions taken before a load succeeds see null.
 * Edit mode, switched by setIsYuSuan, swaps the button row for the budget editor; querenxiugai
 * then submits either a take-order or a budget-change request and reloads, and the fasongxiugai
 * flag makes that one reload also push the new details into chat.
 */
package com.pelveren.qiaqiashop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.OrderDetailsBean;
import com.pelveren.qiaqiashop.bean.QunHuBean;
import com.pelveren.qiaqiashop.bean.RadarBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.pelveren.qiaqiashop.view.OrderButtonView;
import com.pelveren.qiaqiashop.view.OrderDemandView;
import com.pelveren.qiaqiashop.view.OrderRequestMoneyView;
import com.pelveren.qiaqiashop.view.OrderUserDataView;
import com.pelveren.qiaqiashop.view.OrderYuSuanView;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.pelveren.qiaqiashop.view.ShowJieDanDialog;
import com.pelveren.qiaqiashop.view.ShowLianXiDialog;

import org.json.JSONObject;

public class RadarDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the request to show, taken from the "data" extra; getData posts it as request_id, and
     * an empty value closes the screen in initView.
     */
    private String request_id = "";
    /**
     * True while the budget editor is shown; set from the "xiugaiyusuan" extra, by the edit-budget
     * button and by accepting the take-order dialog, and cleared after a successful querenxiugai.
     */
    private boolean isXiuGai = false;
    /**
     * Set only after querenxiugai succeeds and read by the next getData response, which then
     * forwards the reloaded details to chat; both getData callbacks reset it, so only that one
     * reload does so.
     */
    private boolean fasongxiugai = false;
    /**
     * When true, edit mode submits to the take-order endpoint with request_id and budget_price
     * instead of the budget-change endpoint, and the confirm label changes; it takes precedence
     * over isXiuGai when choosing the starting mode.
     */
    private boolean isjiedan;
    //所有控件
    private OrderDemandView demandView;
    private TextView demandType,  demandTitle,  demandStatue, demandScendDate;
    private TextView demandServiceDate,  demandBudgetaryScope,  demandDetails;
    private ImageView userDataHeadView;
    private TextView userDataName,  userDataMessage;
    private OrderYuSuanView editYuSuan;
    private TextView    shanchuBtn, quxiaoBtn, lianxiBtn, xiugaiBtn, tixingBtn, baozhengjinBtn;
    private TextView    pingjiaBtn, qingqiumibuBtn, tongyikehujujuezhifuBtn, tongyikehushidangzhifuBtn, qingqiuchongxinzhifuBtn, querenfuwuBtn, tijiaoshenbianBtn, querenjiedan;
    private TextView querengenggaiView;
    private OrderButtonView buttonView;
    private OrderRequestMoneyView moneyView;
    private OrderUserDataView userDataView;
    /**
     * Marker shown only for cancel types 1 and 2 in setQunHuDemandData.
     */
    private View statueCancel;


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_radar_details);
    }

    /**
     * Extras are read before any view is bound, so an empty request_id shows a toast and finishes
     * before demandView is found; this is why onPause and onDestroy check demandView for null.
     */
    @Override
    protected void initView() {
        setTopBarTitle(R.string.qunhuxiangqing);
        request_id = getIntent().getStringExtra("data");
        isXiuGai = getIntent().getBooleanExtra("xiugaiyusuan", false);
        isjiedan = getIntent().getBooleanExtra("isjiedan", false);
        if (isEmpty(this.request_id)) {
            Toast.makeText(this, "订单不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        statueCancel = findViewById(R.id.order_item_demand_statue_cancel);
        editYuSuan = (OrderYuSuanView) findViewById(R.id.radar_details_yusuan);
        moneyView= (OrderRequestMoneyView) findViewById(R.id.radar_details_yusuan_money);
        demandView = (OrderDemandView) findViewById(R.id.radar_details_demand);
        userDataView = (OrderUserDataView) findViewById(R.id.radar_details_userdata);
        buttonView = (OrderButtonView) findViewById(R.id.radar_details_buttonview);
        querengenggaiView = (TextView) findViewById(R.id.radar_details_querenxiugai);
        querengenggaiView.setOnClickListener(this);

        initButtonView();
        initDemandView();
        initUserDataView();

        // isjiedan forces edit mode even when the xiugaiyusuan extra is false; otherwise the extra
        // decides.
        if (isjiedan) {
            setIsYuSuan(isjiedan);
        }else {
            //是否是可编辑状态，设置页面可用和不可用
            setIsYuSuan(isXiuGai);
        }
    }

    //是否是可编辑状态，设置页面可用和不可用
    private void setIsYuSuan(boolean isYuSuan) {
        // The parameter only picks the layout; the confirm label comes from the isjiedan field, so
        // callers set isjiedan before calling this, as jiedan does.
        if (isYuSuan) {//编辑状态
            querengenggaiView.setVisibility(View.VISIBLE);
            editYuSuan.setVisibility(View.VISIBLE);
            buttonView.setVisibility(View.GONE);
            // In edit mode the right bar text opens the customer's profile through
            // rightTextOnClick; in view mode it is blanked and the user card starts the same
            // activity.
            setRightText(R.string.chaknayonghu);
        } else {//不可编辑
            querengenggaiView.setVisibility(View.GONE);
            editYuSuan.setVisibility(View.GONE);
            buttonView.setVisibility(View.VISIBLE);
            setRightText("");
        }
        if (isjiedan) {
            querengenggaiView.setText("通知用户我已接单");
        }else {
            querengenggaiView.setText(R.string.querengenggai);
        }
    }

    private void initUserDataView() {
        userDataHeadView = (ImageView)findViewById(R.id.order_item_user_data_headview);
        userDataName = (TextView)findViewById(R.id.order_item_user_data_username);
        userDataMessage = (TextView)findViewById(R.id.order_item_user_data_jieshao);
    }

    /**
     * Every button here routes to this activity's onClick, whose switch acts on the contact,
     * take-order, delete and edit-budget ids. The contact button is shown regardless of order
     * state, while the others get their visibility from setYusuanMoney and setQunHuDemandData.
     */
    private void initButtonView() {
        shanchuBtn = (TextView)findViewById(R.id.order_details_button_shanchudingdan);
        quxiaoBtn = (TextView)findViewById(R.id.order_details_button_quxiaodingdan);
        lianxiBtn = (TextView)findViewById(R.id.order_details_button_lianxiyonghu);
        xiugaiBtn = (TextView)findViewById(R.id.order_details_button_xiugaiyusuan);
        tixingBtn = (TextView)findViewById(R.id.order_details_button_tixingyonghuzhifu);
        baozhengjinBtn = (TextView)findViewById(R.id.order_details_button_zhifubaozhengjin);
        pingjiaBtn = (TextView)findViewById(R.id.order_details_button_pingjia);
        qingqiumibuBtn = (TextView)findViewById(R.id.order_details_button_qingqiumibu);
        tongyikehujujuezhifuBtn = (TextView)findViewById(R.id.order_details_button_shangjiatongyikehubufukuan);
        tongyikehushidangzhifuBtn = (TextView)findViewById(R.id.order_details_button_shangjiatongyishidangzhifu);
        qingqiuchongxinzhifuBtn = (TextView)findViewById(R.id.order_details_button_faqiqiuqingzhifu);
        querenfuwuBtn = (TextView)findViewById(R.id.order_details_button_querenfuwu);
        tijiaoshenbianBtn = (TextView)findViewById(R.id.order_details_button_tijiaoshenbian);
        querenjiedan = (TextView) findViewById(R.id.order_details_button_querenjiedan);


        shanchuBtn.setOnClickListener(this);
        quxiaoBtn.setOnClickListener(this);
        lianxiBtn.setOnClickListener(this);
        xiugaiBtn.setOnClickListener(this);
        tixingBtn.setOnClickListener(this);
        baozhengjinBtn.setOnClickListener(this);
        pingjiaBtn.setOnClickListener(this);
        qingqiumibuBtn.setOnClickListener(this);
        tongyikehujujuezhifuBtn.setOnClickListener(this);
        tongyikehushidangzhifuBtn.setOnClickListener(this);
        qingqiuchongxinzhifuBtn.setOnClickListener(this);
        querenfuwuBtn.setOnClickListener(this);
        tijiaoshenbianBtn.setOnClickListener(this);
        querenjiedan.setOnClickListener(this);
        lianxiBtn.setVisibility(View.VISIBLE);
    }

    private void initDemandView() {
        demandType =  (TextView) findViewById(R.id.order_item_demand_name);
        demandTitle =  (TextView) findViewById(R.id.order_item_demand_title);
        demandStatue =  (TextView) findViewById(R.id.order_item_demand_statue);
        demandScendDate =  (TextView) findViewById(R.id.order_item_demand_scend_date);
        demandServiceDate =  (TextView) findViewById(R.id.order_item_demand_service_date);
        demandBudgetaryScope =  (TextView) findViewById(R.id.order_item_demand_budgetary_scope);
        demandDetails =  (TextView) findViewById(R.id.order_item_demand_details);

        // The status label stays hidden unless setQunHuDemandData finds a cancel type.
        demandStatue.setVisibility(View.GONE);
    }

    /**
     * Posts request_id to the detail endpoint; on a success code the data is parsed into
     * orderDetailsBean and passed to setData, which also stores it in bean. A failure code leaves
     * the previous details on screen. showProgress runs after the request is queued, and both
     * callbacks dismiss it.
     */
    @Override
    protected void getData() {
        AAndroidNetWork.post(this, Contact.SHANGJIA_LEIDAXIANGQING)
                .addBodyParameter("request_id", request_id)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("需求详情：" + response.toString());
                        CodeBean code = JsonUtil.getCode(response);
                        if (JsonUtil.isSuccess(code)) {
                            orderDetailsBean = GsonUtil.GsonToBean(code.getData(), OrderDetailsBean.class);
                            setData(orderDetailsBean);
                            // True only on the reload started by a successful querenxiugai: the
                            // customer's chat name, username and avatar URL are cached, then
                            // hx_name, request_id and the raw data string are passed to
                            // ChatActivity.scendRequestOrderNoPay.
                            if (fasongxiugai){
                                UserCacheManager.save(bean.getHx_name(), bean.getUsername(), "http://api.example"+bean.getUser_pic());
                                ChatActivity.scendRequestOrderNoPay(bean.getHx_name(), request_id,"[修改预算]", code.getData());
                            }
                        }
                        // Reset whether or not the code was a success, so a failed reload does not
                        // carry the flag into a later refresh.
                        fasongxiugai=false;
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        Logg.i("需求详情anError：" + anError.getErrorBody());
                        fasongxiugai=false;
                    }
                });
        showProgress();
    }

    /**
     * setData writes bean, and getData writes orderDetailsBean just before that, so after a
     * successful load both refer to the same object; a null parse result clears bean but leaves
     * orderDetailsBean null too.
     */
    private OrderDetailsBean bean;
    private OrderDetailsBean orderDetailsBean;
    /**
     * Stores the details before the null check, so handlers guarded by bean != null see the
     * cleared value. For non-null details it hands the royalty rate to the budget editor, then
     * fills the demand, money and user sections in that order.
     */
    private void setData(OrderDetailsBean bean) {
        this.bean = bean;
        if (bean == null) return;

        // getRoyalty must parse as a double here; setHuiLv gets the same royalty value that
        // setYusuanMoney multiplies by the total price.
        editYuSuan.setHuiLv(Double.parseDouble(bean.getRoyalty()));
        setQunHuDemandData(bean);
        setYusuanMoney(bean);//设置预算费用和佣金，未接单时显示接单按钮
        setUserData(bean);
    }

    private void setYusuanMoney(OrderDetailsBean bean) {
        // With order_taking 0 the money row is hidden and the take-order and delete buttons are
        // shown; any other value shows the money row, hides those two and shows the edit-budget
        // button.
        if (bean.getOrder_taking() == 0) {
            moneyView.setVisibility(View.GONE);

            querenjiedan.setVisibility(View.VISIBLE);
            shanchuBtn.setVisibility(View.VISIBLE);
        }else {
            String moneyEx = "";
            // Example: total_price "200" and royalty "0.1" give ex = 20.0, formatted by
            // QiaQiaUtils.doubleToString; if either string fails to parse, moneyEx stays empty and
            // the first amount shows as a bare currency sign.
            try {
                String yusuan = bean.getTotal_price();
                String huiLv=bean.getRoyalty();
                double d = Double.parseDouble(yusuan);
                double ex = Double.parseDouble(huiLv)*d;
                moneyEx = QiaQiaUtils.doubleToString(ex);
            }catch (Exception e){
            }
            moneyView.setVisibility(View.VISIBLE);
            // The third argument is the raw total_price string rather than the parsed value, and
            // the second argument is empty on every call.
            moneyView.setMoney("¥ " + moneyEx,"",  "¥ " + bean.getTotal_price(), bean.getEarnest_status());

            shanchuBtn.setVisibility(View.GONE);
            querenjiedan.setVisibility(View.GONE);
            xiugaiBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setUserData(OrderDetailsBean bean) {
        userDataView.setVisibility(View.VISIBLE);
        // Server paths such as user_pic, request_voice and request_video are relative, so the API
        // host string is prefixed wherever they are loaded or cached in this class.
        GlideUtils.openHeadImage(this, "http://api.example" + bean.getUser_pic(), userDataHeadView);
        userDataName.setText(bean.getUsername());
        userDataMessage.setText(bean.getSignature());

        // The listener reads the bean field at tap time rather than the argument, so it opens
        // SelectUserActivity for whichever details were loaded last.
        userDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RadarDetailsActivity.this, SelectUserActivity.class);
                intent.putExtra("data", RadarDetailsActivity.this.bean.getUser_id());
                startActivity(intent);
            }
        });
    }

    private void setQunHuDemandData(OrderDetailsBean bean) {
        demandView.setVisibility(View.VISIBLE);
        demandType.setText("用户需求");
        demandTitle.setText(bean.getRequest_name());
        demandScendDate.setText("发布时间:" + bean.getCreate_time());
        demandServiceDate.setText("服务时间:" + bean.getService_time());
        demandBudgetaryScope.setText(getString(R.string.yusuanfanwei_) + " ¥ " + bean.getBudget_price() );
        demandDetails.setText(bean.getRequest_desc());
        // Voice and video sections are hidden when their path is empty; otherwise the demand view
        // receives the prefixed path.
        if (isEmpty(bean.getRequest_voice())) {
            demandView.hideVodicView();
        } else {
            demandView.setVodicData("http://api.example"+bean.getRequest_voice());
        }
        if (isEmpty(bean.getRequest_video())) {
            demandView.hideVideoView();
        } else {
            demandView.setVideoPath("http://api.example"+bean.getRequest_video());
        }
        demandView.setImageData(bean.getRequest_pic());
        demandView.showMore(true);


        // Types 1 and 2 show a status text, hide the cancel button and show the cancel marker; 3
        // does the first two but leaves the marker as it was. Any other value, including null,
        // changes nothing, because equals is called on the literal.
        String cancelType= bean.getCancel_request_type();
        if ("1".equals(cancelType)) {
            demandStatue.setText("用户取消");
            demandStatue.setVisibility(View.VISIBLE);
            quxiaoBtn.setVisibility(View.GONE);
            statueCancel.setVisibility(View.VISIBLE);
        } else if ("2".equals(cancelType)) {
            demandStatue.setText("商家取消");
            demandStatue.setVisibility(View.VISIBLE);
            quxiaoBtn.setVisibility(View.GONE);
            statueCancel.setVisibility(View.VISIBLE);
        } else if ("3".equals(cancelType)) {
            demandStatue.setText("过期超时");
            demandStatue.setVisibility(View.VISIBLE);
            quxiaoBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Passes pause and destroy on to the demand view, which was given the voice and video paths in
     * setQunHuDemandData.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (demandView != null) {
            demandView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (demandView != null) {
            demandView.onDestroy();
        }
    }

    @Override
    protected void backOnClick(View v) {
        finish();
    }

    /**
     * Does nothing until a load has stored bean; opens the same profile screen as the user card.
     */
    @Override
    protected void rightTextOnClick(View v) {
        if (bean != null) {
            Intent intent = new Intent(this, SelectUserActivity.class);
            intent.putExtra("data", bean.getUser_id());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_button_lianxiyonghu://联系用户
                // Until a detail load succeeds there is no one to call or write to.
                if (bean == null) {
                    break;
                }
                ShowLianXiDialog.getInstance(this)
                    .setOnClickListener(new ShowLianXiDialog.dialogOnButtonListener() {
                        @Override
                        public void onLeftClick(ShowLianXiDialog showDialog) {
                            showDialog.dismiss();
                            // Falls back to request_phone when the account phone is empty.
                            String phone = bean.getPhone();
                            phone = isEmpty(phone)?bean.getRequest_phone():phone;
                            callPhone(phone);
                        }

                        @Override
                        public void onRightClick(ShowLianXiDialog showDialog) {
                            showDialog.dismiss();
                            //联系用户
                            UserCacheManager.save(bean.getHx_name(), bean.getUsername(), "http://api.example"+bean.getUser_pic());
                            Intent intent=new Intent(RadarDetailsActivity.this, ChatActivity.class);
                            intent.putExtra("userId", bean.getHx_name());
                            startActivity(intent);
                        }
                    })
                .show();
                break;
            case R.id.order_details_button_querenjiedan:
                // bean is declared as OrderDetailsBean, so this resolves to
                // jiedan(OrderDetailsBean), which only opens edit mode, not to the RadarBean
                // overload that submits directly.
                jiedan(bean);
                break;
            case R.id.order_details_button_shanchudingdan://删除订单
                // Resolves to the OrderDetailsBean overload of shanghucaozuo, which deletes by
                // request_id.
                shanghucaozuo(bean);
                break;
            case R.id.order_details_button_xiugaiyusuan:
                // Enters edit mode without touching isjiedan, so confirming posts to the
                // budget-change endpoint unless the take-order dialog has already set it.
                isXiuGai=true;
                setIsYuSuan(isXiuGai);
                break;
            case R.id.radar_details_querenxiugai:
                querenxiugai();
                break;
        }
    }

    /**
     * Without CALL_PHONE permission it requests it with code 1202, shows a toast and returns
     * without dialing on this call; with permission it starts ACTION_CALL, which dials at once
     * with no confirmation screen.
     */
    public void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1202);
            Toast.makeText(this, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * The left button sets isjiedan before setIsYuSuan, so the confirm label and the later
     * querenxiugai use the take-order endpoint with the budget typed into the editor. The other
     * two buttons only dismiss.
     */
    public void jiedan(OrderDetailsBean bean) {
        ShowJieDanDialog.getInstance(this)
        .setOnClickListener(new ShowJieDanDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowJieDanDialog showDialog) {
                showDialog.dismiss();
                isjiedan = true;
                isXiuGai = true;
                setIsYuSuan(isXiuGai);
            }

            @Override
            public void onRightClick(ShowJieDanDialog showDialog) {
                showDialog.dismiss();
            }

            @Override
            public void onRightRightClick(ShowJieDanDialog showDialog) {
                showDialog.dismiss();

            }
        }).show();
    }

    /**
     * Posts take-order with the RadarBean's own budget and earnest_status -1. A success code opens
     * showTishi, a failure code shows the server message, and a network error only dismisses the
     * progress dialog.
     */
    private void querenjiedan(final RadarBean bean) {
        if (bean == null) {
            showToast("无效订单");
            return;
        }
        AAndroidNetWork.post(this, Contact.SHANGJIAQUERENJIEDAN)
                .addBodyParameter("request_id", bean.getRequest_id())
                .addBodyParameter("budget_price", bean.getBudget_price())
                .addBodyParameter("earnest_status", "-1")//-1不需要 1需要
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        Logg.i("确认接单:" + response.toString());
                        CodeBean code = JsonUtil.getCode(response);

                        if (JsonUtil.isSuccess(code)) {
                            //成功
                            showTishi();
                        } else {
                            Toast.makeText(RadarDetailsActivity.this, code.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissProgress();
                        Logg.i("确认接单anError:" + anError.getErrorBody());
                    }
                });
        showProgress();
    }

    /**
     * The left button opens chat with orderDetailsBean's hx_name, but only when details are
     * loaded; the right button reloads the details through getData.
     */
    private void showTishi() {
        ShowDialog.getInstance(this)
                .setContent("已经通知对方，请到聊栏查看沟通")
                .setLeftText("去聊天").setRightText("取消")
                .setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(ShowDialog showDialog) {
                        //去聊天
                        showDialog.dismiss();
                        if (orderDetailsBean != null){
                            Intent intent=new Intent(RadarDetailsActivity.this, ChatActivity.class);
                            intent.putExtra("userId", orderDetailsBean.getHx_name());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRightClick(ShowDialog showDialog) {
                        showDialog.dismiss();
                        getData();
                    }
                }).show();
    }

    /**
     * Unlike the OrderDetailsBean overload, confirming here submits at once through
     * querenjiedan(RadarBean), with no budget editing.
     */
    public void jiedan(final RadarBean bean) {
        ShowJieDanDialog.getInstance(this)
                .setOnClickListener(new ShowJieDanDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(ShowJieDanDialog showDialog) {
                        showDialog.dismiss();
                        querenjiedan(bean);
                    }

                    @Override
                    public void onRightClick(ShowJieDanDialog showDialog) {
                        showDialog.dismiss();
                    }

                    @Override
                    public void onRightRightClick(ShowJieDanDialog showDialog) {
                        showDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends the same request as the RadarBean version, without a progress dialog or a null check,
     * so bean must be non-null; a success code shows a toast and reloads through getData.
     */
    private void querenjiedan(OrderDetailsBean bean) {
        AAndroidNetWork.post(this, Contact.SHANGJIAQUERENJIEDAN)
                .addBodyParameter("request_id", bean.getRequest_id())
                .addBodyParameter("budget_price", bean.getBudget_price())
                .addBodyParameter("earnest_status", "-1")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("确认接单:" + response.toString());
                        CodeBean code = JsonUtil.getCode(response);

                        if (JsonUtil.isSuccess(code)) {
                            //成功
                            Toast.makeText(RadarDetailsActivity.this, "接单成功", Toast.LENGTH_LONG).show();
                            getData();
                        } else {
                            showToast(code.getMsg());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Logg.i("确认接单anError:" + anError.getErrorBody());
                    }
                });
    }

    private void querenxiugai() {
        // Example: 0.05 is rejected, while 0.1 passes because the check is strictly below 0.1.
        // Details must be loaded, since both endpoints need ids from orderDetailsBean.
        double budgetPrice = editYuSuan.getYuSuanPrice();
        if (budgetPrice < 0.1) {
            Toast.makeText(this, "请输入大于0.1的预算金额", Toast.LENGTH_SHORT).show();
            return;
        }else if (orderDetailsBean == null){
            showToast("订单信息为空");
            return;
        }

        boolean buJiaoBZJ = editYuSuan.getXuYaoBaoZhengJin();
        // The editor's earnest flag maps to 1 when set and -1 otherwise, the same encoding the
        // take-order calls send as a fixed -1.
        int sta = buJiaoBZJ ? 1 : -1;

        ANRequest.PostRequestBuilder builder;
        // Both branches share the earnest_status parameter and the callback; only the endpoint,
        // the id field and the price field name differ.
        if (isjiedan){

            builder = AAndroidNetWork.post(this, Contact.SHANGJIAQUERENJIEDAN);
            builder
                    .addBodyParameter("request_id", orderDetailsBean.getRequest_id())
                    .addBodyParameter("budget_price", String.valueOf(budgetPrice));
        }else {

            builder = AAndroidNetWork.post(this, Contact.SHANGJIATIJIAOXIUGAIYUSUAN);
            builder
                    .addBodyParameter("order_id", orderDetailsBean.getOrder_id())
                    .addBodyParameter("total_price", String.valueOf(budgetPrice));

        }
        builder.addBodyParameter("earnest_status", String.valueOf(sta))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logg.i("修改预算结果:" + response.toString());

                        CodeBean code = JsonUtil.getCode(response);

                        if (JsonUtil.isSuccess(code)) {
                            // The flag is set before getData, so that reload's response forwards
                            // the new details to chat; both mode flags are cleared and view mode
                            // is restored first.
                            fasongxiugai = true;
                            //成功
                            Toast.makeText(RadarDetailsActivity.this, "价格修改成功", Toast.LENGTH_LONG).show();
                            isXiuGai=false;
                            isjiedan=false;
                            setIsYuSuan(isXiuGai);
                            getData();
                        } else {
                            showToast(code.getMsg());
                        }
                    }

                    // A network error leaves the mode flags untouched, so the editor stays open
                    // for another try.
                    @Override
                    public void onError(ANError anError) {
                        Logg.i("修改预算结果anError:" + anError.getErrorCode());
                        Toast.makeText(RadarDetailsActivity.this, "修改失败,检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Confirm dialog built on the view's context: the right button posts the bean's order_id to
     * url. A success code dismisses the dialog, a failure code keeps it open with a toast, and a
     * network error dismisses it and shows a toast. content sets the dialog text.
     */
    private void shanghucaozuo(final QunHuBean bean, final View view, final String url, String content) {
        ShowDialog.getInstance(view.getContext())
                .setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(final ShowDialog showDialog) {
                        showDialog.dismiss();
                    }

                    @Override
                    public void onRightClick(final ShowDialog showDialog) {
                        AAndroidNetWork.post(view.getContext(), url)
                                .addBodyParameter("order_id", bean.getOrder_id())
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Logg.i("修改预算结果:" + response.toString());

                                        CodeBean code = JsonUtil.getCode(response);
                                        if (JsonUtil.isSuccess(code)) {
                                            showDialog.dismiss();
                                        } else {
                                            Toast.makeText(showDialog.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        showDialog.dismiss();
                                        Toast.makeText(showDialog.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                        Logg.i("修改预算结果anError:" + anError.getErrorCode());
                                    }
                                });
                    }
                })
                .setContent(content)
                .show();
    }

    /**
     * Delete confirmation: the right button posts request_id to the delete endpoint. A success
     * code returns RESULT_OK to the caller and finishes, a failure code shows the server message
     * with the dialog still open, and a network error dismisses it and shows a toast.
     */
    private void shanghucaozuo(final OrderDetailsBean bean) {
        ShowDialog.getInstance(this)
                .setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(final ShowDialog showDialog) {
                        showDialog.dismiss();
                    }

                    @Override
                    public void onRightClick(final ShowDialog showDialog) {
                        AAndroidNetWork.post(RadarDetailsActivity.this, Contact.SHANCHU_LEIDA)
                                .addBodyParameter("request_id", bean.getRequest_id())
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Logg.i("雷达商户操作:" + response.toString());

                                        CodeBean code = JsonUtil.getCode(response);
                                        if (JsonUtil.isSuccess(code)) {
                                            showDialog.dismiss();
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            showToast(code.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        showDialog.dismiss();
                                        Toast.makeText(showDialog.getContext(), R.string.qingjiacha, Toast.LENGTH_SHORT).show();
                                        Logg.i("雷达页面操作:" + anError.getErrorBody());
                                    }
                                });
                    }
                })
                .setContent("确认要删除该订单?")
                .show();
    }
}
