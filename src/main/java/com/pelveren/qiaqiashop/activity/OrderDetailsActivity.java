/*
 * Shows the merchant's view of one order. It reads an order id and a group flag from the launching
 * Intent, posts the id to one of two endpoints, and parses the reply into an OrderDetailsBean.
 * That bean fills the address, demand or direct-booking, amount, user and evaluation panels. The
 * order status, and for in-progress orders a sub-status, decides the status text and which of the
 * thirteen action buttons are shown. Confirm-style actions go through shanghucaozuo, which posts
 * the order id and calls getData again on success so the screen redraws from fresh data. Click
 * handlers read the last loaded bean from a field, so they depend on an earlier successful load.
 */
package com.pelveren.qiaqiashop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.EvaluateInfo;
import com.pelveren.qiaqiashop.bean.OrderDataBean;
import com.pelveren.qiaqiashop.bean.OrderDetailsBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.pelveren.qiaqiashop.view.OrderButtonView;
import com.pelveren.qiaqiashop.view.OrderDataItemView;
import com.pelveren.qiaqiashop.view.OrderDemandView;
import com.pelveren.qiaqiashop.view.OrderEvaluateView;
import com.pelveren.qiaqiashop.view.OrderRefuseItemView;
import com.pelveren.qiaqiashop.view.OrderZhiYueView;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.pelveren.qiaqiashop.view.ShowLianXiDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every action button itself, so one onClick switch on the view id
 * routes all button taps.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Key of the Intent extra that carries the order id string; launchers must put the id under
     * exactly this name or getData closes the screen.
     */
    public static final String ORDERDETAILS_ACTION = "com.gh.alading_order_details_id_action";
    private OrderRefuseItemView refuseView;
    private OrderEvaluateView evaluateView;
    private OrderDataItemView orderDataView;
    private OrderButtonView orderButtonView;
    private OrderDemandView demandView;
    private View addressView;
    private View userDataView;
    private TextView addressAddress;
    private TextView addressName;
    private TextView addressMobile;
    private TextView addressDetails;
    private TextView addressDate;
    private TextView demandType;
    private TextView demandTitle;
    private TextView demandStatue;
    private TextView demandScendDate;
    private TextView demandServiceDate;
    private TextView demandBudgetaryScope;
    private TextView demandDetails;
    private ImageView userDataHeadView;
    private TextView userDataName;
    private TextView userDataMessage;
    TextView shanchuBtn;
    TextView quxiaoBtn;
    TextView lianxiBtn;
    TextView xiugaiBtn;
    TextView tixingBtn;
    TextView baozhengjinBtn;
    TextView pingjiaBtn;
    TextView qingqiumibuBtn;
    TextView tongyikehujujuezhifuBtn;
    TextView tongyikehushidangzhifuBtn;
    TextView qingqiuchongxinzhifuBtn;
    TextView querenfuwuBtn;
    TextView tijiaoshenbianBtn;
    /**
     * Overwritten in initView by the Intent extra, which is null when the extra is absent; getData
     * treats null and empty alike.
     */
    private String orderId = "";
    /**
     * Chooses the group-order details endpoint over the single-order one and is forwarded to the
     * chat screen.
     */
    private boolean isgroup;
    /**
     * Null until the first successful response and replaced on every reload; setData, the click
     * handlers and setJinXingZhong all read this field.
     */
    private OrderDetailsBean bean;
    private OrderZhiYueView zhiYueView;


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_order_scroll_details);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.dingdanxiangqing);


        // Defaults to false when the extra is missing, so the single-order endpoint is used.
        isgroup = getIntent().getBooleanExtra("isgroup",false);
        orderId = getIntent().getStringExtra(OrderDetailsActivity.ORDERDETAILS_ACTION);

        refuseView = (OrderRefuseItemView) findViewById(R.id.order_details_refuse_view);
        addressView = findViewById(R.id.order_details_address_view);
        evaluateView = (OrderEvaluateView) findViewById(R.id.order_details_evaluate_view);
        demandView = (OrderDemandView) findViewById(R.id.order_details_demand_view);
        zhiYueView = (OrderZhiYueView) findViewById(R.id.order_details_zhiyue_view);
        orderDataView = (OrderDataItemView) findViewById(R.id.order_details_orderdata_view);
        userDataView = findViewById((R.id.order_details_userdata_view));
        orderButtonView = (OrderButtonView) findViewById(R.id.order_details_order_button_view);



        // These lookups must finish before any data arrives, because setData and hideButton write
        // to the looked-up views without null checks.
        initAddressView();
        initButtonView();
        initDemandView();
        initUserDataView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes pause and destroy on to the demand panel, which holds the voice and video sources
        // set in setQunHuDemandData.
        if(demandView!=null){
            demandView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(demandView!=null){
            demandView.onDestroy();
        }
    }

    private void initUserDataView() {
        userDataHeadView = (ImageView) findViewById(R.id.order_item_user_data_headview);
        userDataName = (TextView) findViewById(R.id.order_item_user_data_username);
        userDataMessage = (TextView) findViewById(R.id.order_item_user_data_jieshao);
    }

    private void initDemandView() {

        demandType = (TextView) findViewById(R.id.order_item_demand_name);
        demandTitle = (TextView) findViewById(R.id.order_item_demand_title);
        demandStatue = (TextView) findViewById(R.id.order_item_demand_statue);
        demandScendDate = (TextView) findViewById(R.id.order_item_demand_scend_date);
        demandServiceDate = (TextView) findViewById(R.id.order_item_demand_service_date);
        demandBudgetaryScope = (TextView) findViewById(R.id.order_item_demand_budgetary_scope);
        demandDetails = (TextView) findViewById(R.id.order_item_demand_details);
    }

    private void initAddressView() {

        addressAddress = (TextView) findViewById(R.id.order_item_address_address);
        addressName = (TextView) findViewById(R.id.order_item_address_name);
        addressMobile = (TextView) findViewById(R.id.order_item_address_mobile);
        addressDetails = (TextView) findViewById(R.id.order_item_address_details);
        addressDate = (TextView) findViewById(R.id.order_item_service_date);

    }

    @Override
    protected void getData() {
        // With no order id there is nothing to request, so the screen shows a toast and closes
        // before any network call.
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "订单id为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The group flag picks the endpoint; both are sent the same single order_id body
        // parameter.
        String url = isgroup?Contact.HUOQUQUNHUDINGDANXIANGQING: Contact.GETSINGLEORDERINFO;
            AAndroidNetWork.post(this, url)
                    .addBodyParameter("order_id", orderId)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject object) {
                        dismissProgress();
                        Logg.i("订单详情:"+object.toString());
                        CodeBean code = JsonUtil.getCode(object);
                        // On a non-success code only the server message is toasted, and the panels
                        // keep whatever an earlier load drew.
                        if(JsonUtil.isSuccess(code)){
                            bean = GsonUtil.GsonToBean(code.getData(),OrderDetailsBean.class);
                            setData(bean);
                        }else{
                            showToast(code.getMsg());
                        }
                }

                @Override
                public void onError(ANError anError) {
                    // A network failure only hides the progress and logs the error code; no toast
                    // is shown and earlier data stays on screen.
                    dismissProgress();
                    Logg.i("订单详情anError:"+anError.getErrorCode());
                }
            });
        // The request is only enqueued above and its callbacks run later, so dismissProgress in
        // them still follows this showProgress.
        showProgress();
    }

    /**
     * Builds the status text in statue while showing buttons. Status 1 and any status outside 1–7
     * leave statue empty, so the status label keeps its earlier text.
     */
    private void setData(OrderDetailsBean bean) {
        if(bean==null) return;
        String statue = "";
        // Reset on every pass because setAddressData may hide the address panel and
        // setJinXingZhong may show the refusal panel for the previous status.
        addressView.setVisibility(View.VISIBLE);
        refuseView.setVisibility(View.GONE);
        // setData runs again after every successful merchant action. Resetting all buttons and the
        // refusal panel first stops those of the previous status staying on screen.
        hideButton();

        // The panel fillers run before the status switch, so the switch can still override the
        // status label and the evaluation panel.
        setAddressData(bean);
        setDemandData(bean);
        setOrderData(bean);
        setUserData(bean);


        // Each case turns on only its own buttons on top of the all-hidden state left by
        // hideButton; unlisted status values show no buttons at all.
        switch (bean.getOrder_status()) {
            case 1:

                //状态1,显示 取消订单、联系用户、提醒用户支付；待付保证金时改为显示支付保证金
                quxiaoBtn.setVisibility(View.VISIBLE);
                lianxiBtn.setVisibility(View.VISIBLE);
                tixingBtn.setVisibility(View.VISIBLE);

                // Example: order_status 1 with sub-status 20 keeps cancel and contact, hides the
                // payment reminder and shows the pay-deposit button. xiugaiBtn is already hidden
                // by hideButton.
                if(bean.getUnder_way_order_status()==20){
                    tixingBtn.setVisibility(View.GONE);
                    xiugaiBtn.setVisibility(View.GONE);
                    baozhengjinBtn.setVisibility(View.VISIBLE);
                }

                break;
            case 2:


                //状态2，跳转到订单进行中状态
                statue = setJinXingZhong();
                break;
            case 3:

                //状态3,显示 删除订单，联系用户
                shanchuBtn.setVisibility(View.VISIBLE);
                lianxiBtn.setVisibility(View.VISIBLE);

                //已评价时显示评论，Business_evaluate_status =1 时显示评论按钮
                if (bean.getEvaluate_status() == 1) {
                    statue = "等待用户评价";
                } else {
                    statue = "已评价";
                    evaluateView.setVisibility(View.VISIBLE);
                    setEvaluateData(bean);
                    if (bean.getBusiness_evaluate_status() == 1) {
                        statue = "等待商户回复";
                        pingjiaBtn.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 4:
                //状态4,显示 删除订单，联系用户
                statue = "已取消";
                shanchuBtn.setVisibility(View.VISIBLE);
                lianxiBtn.setVisibility(View.VISIBLE);
                break;
            case 5:

                //状态5，退款中，无按钮显示
                statue = "退款中";
                break;
            case 6:
                //状态6，退款成功，无按钮显示

                statue = "退款成功";

                break;
            case 7:
                //状态7.无按钮显示

                statue = "已支付";
                break;

        }

        // The empty check keeps status 1 and unknown statuses from blanking the label, but
        // zhiYueView is handed the text even when it is empty.
        if(!TextUtils.isEmpty(statue)){
            demandStatue.setText(statue);
        }
        zhiYueView.setStatue(statue);
    }


    /**
     * Hides all thirteen action buttons; setData calls it before switching on status so only the
     * current status's buttons end up visible.
     */
    private void hideButton(){
        shanchuBtn.setVisibility(View.GONE);
        quxiaoBtn.setVisibility(View.GONE);
        lianxiBtn.setVisibility(View.GONE);
        xiugaiBtn.setVisibility(View.GONE);
        tixingBtn.setVisibility(View.GONE);
        baozhengjinBtn.setVisibility(View.GONE);
        pingjiaBtn.setVisibility(View.GONE);
        qingqiumibuBtn.setVisibility(View.GONE);
        tongyikehujujuezhifuBtn.setVisibility(View.GONE);
        tongyikehushidangzhifuBtn.setVisibility(View.GONE);
        qingqiuchongxinzhifuBtn.setVisibility(View.GONE);
        querenfuwuBtn.setVisibility(View.GONE);
        tijiaoshenbianBtn.setVisibility(View.GONE);
    }

    /**
     * With no evaluate_info the method returns early, and the evaluation panel stays visible but
     * is not filled.
     */
    private void setEvaluateData(OrderDetailsBean bean) {

        EvaluateInfo evaluate_info = bean.getEvaluate_info();
        if(evaluate_info==null)return;

        evaluateView.setEvaluateText(evaluate_info.getEvaluate_status());
        // Passes five separate scores in a fixed order: attitude, technical level, efficiency,
        // environment, price.
        evaluateView.setEvaluateStartNum(evaluate_info.getService_attitude(),evaluate_info.getTechnical_level(),
                evaluate_info.getService_efficiency(),evaluate_info.getEnvironment(),evaluate_info.getPrice_score());
        evaluateView.setEvaluateContent(evaluate_info.getEvaluate_desc());
        evaluateView.setEvaluateImage(evaluate_info.getEvaluate_pic());
    }

    private void setUserData(final OrderDetailsBean bean) {
        userDataView.setVisibility(View.VISIBLE);
        // The avatar URL is built by putting the fixed file-server base in front of the relative
        // user_pic path from the response; the voice, video and chat avatar paths use the same
        // base.
        GlideUtils.openHeadImage(this,"http://files.example"+bean.getUser_pic(),userDataHeadView);
        userDataName.setText(bean.getUsername());
        userDataMessage.setText(bean.getSignature());
        // The listener is replaced on each load and captures that load's bean, so a tap opens the
        // user page for the order currently shown.
        userDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailsActivity.this,SelectUserActivity.class);
                intent.putExtra("data",bean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * The list holds two rows, order number and deposit, while the total price goes to its own
     * money field; amounts are shown as the raw values after a yen sign.
     */
    private void setOrderData(OrderDetailsBean bean) {

        orderDataView.setVisibility(View.VISIBLE);
        List<OrderDataBean> list = new ArrayList<>();
        list.add(new OrderDataBean("订单号:",bean.getOrder_sn()));
        list.add(new OrderDataBean("定金:","¥ "+bean.getEarnest_money()));
        orderDataView.setMoneyText("¥ "+bean.getTotal_price());
        orderDataView.setListData(list);
    }

    private void setDemandData(OrderDetailsBean bean) {
        // order_type 1 is a direct booking drawn by the zhiYue view; any other value is treated as
        // a group demand and drawn by the demand panel.
        if(1==bean.getOrder_type()){
            setZhiyueData(bean);
        }else{
            setQunHuDemandData(bean);
        }
    }

    private void setZhiyueData(OrderDetailsBean bean) {

        zhiYueView.setVisibility(View.VISIBLE);
        zhiYueView.setData(bean);
        // The quantity is shown with a multiplication sign, so num 3 is displayed as ×3.
        zhiYueView.setNumValue(  "×"+bean.getNum());
    }

    private void setQunHuDemandData(OrderDetailsBean bean){
        demandView.setVisibility(View.VISIBLE);
        demandType.setText("用户需求");

        demandTitle.setText(bean.getRequest_name());
        demandScendDate.setText("发布时间:" + bean.getRequest_create_time());
        demandServiceDate.setText("服务时间:" + bean.getService_time());
        demandBudgetaryScope.setText(getString(R.string.yusuanfanwei_) + " ¥ " + bean.getBudget_price());
        demandDetails.setText(bean.getRequest_desc());
        // Voice and video are optional, and an empty path hides that player instead of building a
        // URL from the bare base.
        if(isEmpty(bean.getRequest_voice())){
            demandView.hideVodicView();
        }else{
            demandView.setVodicData("http://files.example"+bean.getRequest_voice());
        }

        if(isEmpty(bean.getRequest_video())){
            demandView.hideVideoView();
        }else{
            demandView.setVideoPath("http://files.example"+bean.getRequest_video());
        }

        // Images are passed through as received; the demand panel handles the picture list itself.
        demandView.setImageData(bean.getRequest_pic());
    }

    private void setAddressData(OrderDetailsBean bean) {

        // Without a contact name the whole address panel is hidden, overriding the VISIBLE that
        // setData set just before.
        if (isEmpty(bean.getLinkman())) {
            addressView.setVisibility(View.GONE);
            return;
        }

        // Direct bookings take service mode from service_type and the phone from mobile. Group
        // orders take the mode from request_type and the phone and address from the request
        // fields. For both, 1 means home service and anything else means in-store.
        if (1 == bean.getOrder_type()) {

            if(1==bean.getService_type()){
                addressAddress.setText("上门服务");
            }else{
                addressAddress.setText("到店服务");
            }
            addressName.setText(bean.getUsername());
            addressMobile.setText(bean.getMobile());
            addressDate.setText(bean.getService_time());
            addressDetails.setText(bean.getAddress());
        } else {
            if (bean.getRequest_type() == 1) {
                addressAddress.setText("上门服务");
            }else{
                addressAddress.setText("到店服务");
            }
            addressName.setText(bean.getUsername());
            addressMobile.setText(bean.getRequest_phone());
            addressDetails.setText(bean.getRequest_address());
            // Only group orders substitute a placeholder for a missing service time; direct
            // bookings show the field as received.
            if (isEmpty(bean.getService_time())) {
                addressDate.setText("待定");
            } else {
                addressDate.setText(bean.getService_time());
            }
        }
    }

    @Override
    protected void rightTextOnClick(View v) {

    }

    @Override
    protected void backOnClick(View v) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the button ids bound in initButtonView; the trailing comments
        // name the action.
        switch (view.getId()) {

            case R.id.order_details_button_shanchudingdan://删除订单
                shanchudingdan();
                break;
            case R.id.order_details_button_quxiaodingdan://取消订单
                quxiaodingdan();
                break;
            case R.id.order_details_button_lianxiyonghu://联系用户
                lianxikehu();
                break;
            case R.id.order_details_button_xiugaiyusuan://修改预算
                xiugaiyusuan();
                break;
            case R.id.order_details_button_tixingyonghuzhifu://提醒用户支付
                tixingfukuan();
                break;
            case R.id.order_details_button_zhifubaozhengjin://支付保证金
                zhifubaozhengjin();
                break;
            case R.id.order_details_button_pingjia://去评论
                pingjia();
                break;
            case R.id.order_details_button_qingqiumibu://请求免补
                qingqiumibu();
                break;
            case R.id.order_details_button_shangjiatongyikehubufukuan://同意客户拒绝支付
                tongyikehujujuezhifu();
                break;
            case R.id.order_details_button_shangjiatongyishidangzhifu://同意客户适当支付
                tongyikehushidangzhifu();
                break;
            case R.id.order_details_button_faqiqiuqingzhifu://请求重新支付
                qingqiuchongxinzhifu();
                break;
            case R.id.order_details_button_querenfuwu://确认服务
                querenfuwu();
                break;
            case R.id.order_details_button_tijiaoshenbian://提交申辩
                tijiaoshenbian();
                break;
        }
    }

    /**
     * Delete, cancel, remind, the two agree actions, re-request and confirm all go through
     * shanghucaozuo, which asks for confirmation before posting.
     */
    private void shanchudingdan() {
        shanghucaozuo(Contact.SHANCHUDINGDAN, "确定要删除该订单?");
    }

    private void quxiaodingdan() {
        shanghucaozuo(Contact.QUXIAODINGDAN, "确定要取消该订单?");
    }

    /**
     * The left choice places a phone call and the right one opens the in-app chat; both act on the
     * order currently loaded in bean.
     */
    private void lianxikehu() {
        ShowLianXiDialog.getInstance(this).setOnClickListener(
                new ShowLianXiDialog.dialogOnButtonListener() {
                    @Override
                    public void onLeftClick(ShowLianXiDialog dialog) {
                        dialog.dismiss();

                        // Direct bookings carry the phone in mobile while group orders carry it in
                        // request_phone, so an empty mobile falls back to the request phone.
                        String mobile = bean.getMobile();
                        if (OrderDetailsActivity.this.isEmpty(mobile)) {
                            mobile = bean.getRequest_phone();
                        }
                        OrderDetailsActivity.this.callPhone(mobile);


                    }

                    @Override
                    public void onRightClick(ShowLianXiDialog dialog) {
                        dialog.dismiss();

                        if(bean==null){
                            showToast("订单信息错误");
                            return;
                        }
                        // Saves the chat account's display name and avatar URL in UserCacheManager
                        // before opening ChatActivity, keyed by the same hx_name that is sent as
                        // userId.
                        UserCacheManager.save(bean.getHx_name(),bean.getUsername(), "http://files.example"+bean.getUser_pic());
                        Intent intent = new Intent(OrderDetailsActivity.this, ChatActivity.class);
                        intent.putExtra("userId",bean.getHx_name());
                        intent.putExtra("order_id",orderId);
                        intent.putExtra("user_id",bean.getUser_id());
                        intent.putExtra("isgroup",isgroup);
                        startActivity(intent);
                    }
                }).show();
    }

    private void xiugaiyusuan() {
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        startActivity(intent);
    }

    private void tixingfukuan() {
        shanghucaozuo(Contact.REMIND, "提醒用户付款?");
    }

    /**
     * Sends the order id and the deposit amount to the payment screen; when the user comes back,
     * onResume fetches the order again and the buttons match the new state.
     */
    private void zhifubaozhengjin() {
        if(bean==null) return;
        Intent intent = new Intent(this, SelectPayActivity.class);
        intent.putExtra("data",bean.getOrder_id());
        intent.putExtra("price",bean.getEarnest_money());
        startActivity(intent);
    }

    /**
     * pingjia and qingqiumibu both open BuChangLiYouActivity and differ only in the extra key
     * under which the order id is sent.
     */
    private void pingjia() {
        Intent intent = new Intent(this, BuChangLiYouActivity.class);
        intent.putExtra("com.gh.hm.alading_huifu_data",bean.getOrder_id());
        startActivity(intent);
    }

    private void qingqiumibu() {
        Intent intent = new Intent(this, BuChangLiYouActivity.class);
        intent.putExtra("qunhuid",bean.getOrder_id());
        startActivity(intent);
    }

    private void tongyikehujujuezhifu() {
        shanghucaozuo(Contact.SHANGJIATONGYIYONGHUJUJUEZHIFU,"同意客户拒绝支付");

    }

    private void tongyikehushidangzhifu() {
        shanghucaozuo(Contact.SHANGJIATONGYIYONGHUSHIDANGZHIFU,"同意客户适当支付");
    }

    private void qingqiuchongxinzhifu() {
        shanghucaozuo(Contact.SHANGJIAERCIQINGQIUZHIFU,"请求重新支付");
    }

    private void querenfuwu() {
        shanghucaozuo(Contact.SHANGJIASHOUCIDIANJIFUWUWANCHENG, "确认服务?");
    }

    /**
     * The cancel side only dismisses. The confirm side posts bean's order id to the given endpoint
     * and toasts the server message whatever the outcome. Only a success code triggers getData,
     * which rebuilds the buttons for the new status.
     */
    private void shanghucaozuo(final String url,  String content) {

        ShowDialog.getInstance(this).setOnClickListener(new ShowDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(ShowDialog dialog) {
                dialog.dismiss();
                OrderDetailsActivity.this.showProgress();
                AAndroidNetWork.post(OrderDetailsActivity.this, url)
                        .addBodyParameter("order_id", bean.getOrder_id())
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject object) {
                        OrderDetailsActivity.this.dismissProgress();
                        Logg.i("商户操作:"+object.toString());
                        CodeBean code = JsonUtil.getCode(object);
                        showToast(code.getMsg());
                        if(JsonUtil.isSuccess(code)) {
                            OrderDetailsActivity.this.getData();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        OrderDetailsActivity.this.dismissProgress();
                        // A network failure shows a generic message and does not reload, so the
                        // buttons stay as they were before the tap.
                        OrderDetailsActivity.this.showToast(R.string.qingjiacha);
                        Logg.i("同意客户拒绝支付anError:"+anError.getErrorBody());
                    }
                });
            }
        }).setContent(content).show();
    }

    /**
     * Maps the in-progress sub-status to a label and buttons. The contact button shows for every
     * sub-status. Some codes share a branch: 1 and 18, 3 and 12, 5 and 14. An unlisted code such
     * as 20 yields an empty label with only contact visible.
     */
    private String setJinXingZhong() {
        String statue = "";
        lianxiBtn.setVisibility(View.VISIBLE);
        switch (bean.getUnder_way_order_status()) {
            case 1://等待服务
            case 18://等待服务
                statue = "待服务";
                //等待服务 联系用户+确认服务
                querenfuwuBtn.setVisibility(View.VISIBLE);
                break;
            case 2://客户拒绝支付商家先请求免补
                statue = "客户拒绝支付";
                //客户拒绝支付 填写免补原因+同意客户拒绝支付+联系客户
                tongyikehujujuezhifuBtn.setVisibility(View.VISIBLE);
                qingqiumibuBtn.setVisibility(View.VISIBLE);
                refuseView.setVisibility(View.VISIBLE);
                refuseView.setOrderStatue(bean.getRefuse_order_desc());
                refuseView.setRefuse(bean.getRefuse_reason());
                refuseView.setRefusePrice(bean.getRefuse_money());

                // The refusal panel gets mode 1 for a customer refusal and 2 for a request to pay
                // part (case 10). In cases 3 and 12 it takes the mode from the server's
                // order_refuse_status instead.
                refuseView.setRefuseStatue(1);


                break;
            case 3://商家请求补偿
            case 12://商家请求补偿
                statue = "商家请求弥补";
                refuseView.setVisibility(View.VISIBLE);
                refuseView.setOrderStatue(bean.getRefuse_order_desc());
                refuseView.setRefuse(bean.getRefuse_reason());
                // Only the compensation-request branch fills the merchant's compensation text in
                // addition to the reason and amount.
                refuseView.setRefuseUp(bean.getBusiness_compensate());
                refuseView.setRefusePrice(bean.getRefuse_money());
                refuseView.setRefuseStatue(bean.getOrder_refuse_status());
                break;
            case 4://客户拒绝补偿
                statue = "客户拒绝弥补";
                //删除订单
                shanchuBtn.setVisibility(View.VISIBLE);
                break;
            case 5://客户同意补偿
            case 14://客户同意补偿
                statue = "客户同意弥补";
                //请求重新支付
                qingqiuchongxinzhifuBtn.setVisibility(View.VISIBLE);
                break;
            case 6://等待客户同意付款
                statue = "等待客户同意付款";
                //无按钮显示
                break;
            case 7://客户全额支付
                statue = "客户已全额付款";
                //无按钮显示
                break;
            case 8://客户再次拒绝支付
                statue = "客户再次拒绝支付";
                //卖家提交申辩
                tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            case 9://商家同意客户不付款
                statue = "商家同意客户不付款";
                break;
            case 10://客户请求适当支付
                statue = "客户请求适当支付";
                 //客户请求适当支付 填写拒绝支付原因+同意客户适当支付
                qingqiumibuBtn.setVisibility(View.VISIBLE);
                tongyikehushidangzhifuBtn.setVisibility(View.VISIBLE);
                refuseView.setVisibility(View.VISIBLE);
                refuseView.setOrderStatue(bean.getRefuse_order_desc());
                refuseView.setRefuse(bean.getRefuse_reason());
                refuseView.setRefusePrice(bean.getRefuse_money());
                refuseView.setRefuseStatue(2);

                break;
            case 11://商家同意适当补偿
                statue = "商家同意适当支付";
                 //无按钮显示
                break;
            case 13://客户拒绝补偿
                statue = "客户拒绝补偿";
                //无按钮显示
                break;
            case 15://重新请求支付
                statue = "重新请求支付";
                //无按钮显示
                break;
            case 16://客户拒绝支付
                statue = "客户拒绝支付";
                //卖家提交申辩
                tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            case 17://客户适当支付
                statue = "客户适当支付";
                //卖家提交申辩
                tijiaoshenbianBtn.setVisibility(View.VISIBLE);

                break;
            case 19://完成服务
                statue = "完成服务";
                //无按钮显示
                break;
        }
        // Unlike setData, this writes the label even when it is empty; setData then writes the
        // returned text again only if it is non-empty.
        demandStatue.setText(statue);
        return statue;
    }

    private void initButtonView() {
        shanchuBtn = (TextView) findViewById(R.id.order_details_button_shanchudingdan);
        quxiaoBtn = (TextView) findViewById(R.id.order_details_button_quxiaodingdan);
        lianxiBtn = (TextView) findViewById(R.id.order_details_button_lianxiyonghu);
        xiugaiBtn = (TextView) findViewById(R.id.order_details_button_xiugaiyusuan);
        tixingBtn = (TextView) findViewById(R.id.order_details_button_tixingyonghuzhifu);
        baozhengjinBtn = (TextView) findViewById(R.id.order_details_button_zhifubaozhengjin);
        pingjiaBtn = (TextView) findViewById(R.id.order_details_button_pingjia);
        qingqiumibuBtn = (TextView) findViewById(R.id.order_details_button_qingqiumibu);
        tongyikehujujuezhifuBtn = (TextView) findViewById(R.id.order_details_button_shangjiatongyikehubufukuan);
        tongyikehushidangzhifuBtn = (TextView) findViewById(R.id.order_details_button_shangjiatongyishidangzhifu);
        qingqiuchongxinzhifuBtn = (TextView) findViewById(R.id.order_details_button_faqiqiuqingzhifu);
        querenfuwuBtn = (TextView) findViewById(R.id.order_details_button_querenfuwu);
        tijiaoshenbianBtn = (TextView) findViewById(R.id.order_details_button_tijiaoshenbian);


        // All buttons share this activity as listener, and onClick tells them apart by view id.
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
    }

    /**
     * Holds the last requested number so the call can be retried after the permission request.
     */
    private String mobile = "";

    /**
     * Without CALL_PHONE permission it requests the permission under code 1202, toasts and returns
     * without dialing. With permission, ACTION_CALL places the call straight away instead of
     * opening the dialer.
     */
    public void callPhone(String mobile) {

        this.mobile = mobile;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    1202);
            showToast("请在设置中开通此应用的通话权限");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1202 it checks the permission again and, once it is granted, retries
        // the call with the number saved in the mobile field.
        if (requestCode == 1202) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请授权", Toast.LENGTH_SHORT).show();
                return;
            }
            callPhone(mobile);
        }
    }

    private void tijiaoshenbian() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sets the flag and fetches nothing. Every later resume, such as
        // returning from payment, chat or the user page, reloads the order so the screen matches
        // the server.
        if(isFirst){
            getData();
        }
        isFirst = true;
    }

    /**
     * Stays false until the first onResume has run and is never reset afterwards.
     */
    private boolean isFirst = false;

}
