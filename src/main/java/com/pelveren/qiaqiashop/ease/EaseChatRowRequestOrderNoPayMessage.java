/*
 * A chat row that shows an order which has not been paid yet. It inflates a send or receive layout
 * and binds its views. onSetUpView then reads the order JSON from a message attribute, parses it
 * into an OrderDetailsBean and fills in the title, times and budget. setYusuanMoney shows the
 * deposit and total for taken orders and picks the buttons. onClick later reads the bean and
 * isJieDan left by the last setup, so a click always reflects the most recent bind.
 */
package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.OrderDetailsActivity;
import com.pelveren.qiaqiashop.activity.RadarDetailsActivity;
import com.pelveren.qiaqiashop.base.AladingShopApplication;
import com.pelveren.qiaqiashop.bean.OrderDetailsBean;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.List;

/**
 * 订单还未支付，则显示預算范围，预估定金，总额
 */
public class EaseChatRowRequestOrderNoPayMessage extends EaseChatRow implements View.OnClickListener {

    private TextView titleTv;
    private TextView fabushijianTv;
    private TextView youxiaoqiTv;
    private TextView fuwushijianTv;
    private TextView yusuanfanweiTv;
    private TextView contentView;
    private TextView timeTextView;
    private View requestContainer;
    private TextView leftButton, rightButton;
    private View button_pay_line;
    private View containerLineView;
    private TextView dingjinTv, dingjinPriceTv, zongeTv;
    private View dingjinLine;
    private View dingjinMsgView;
    private View dingjinView;
    private View zongeView;

    /**
     * The order parsed in the last onSetUpView. It is null until a message carrying order data is
     * bound, and onClick does nothing while it is null.
     */
    private OrderDetailsBean bean;
    /**
     * True when order_taking is non-zero. Set in setYusuanMoney and read by onClick to choose
     * between taking the order and editing the budget.
     */
    private boolean isJieDan = false;

    public EaseChatRowRequestOrderNoPayMessage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // onFindViewById looks up the same ids whichever layout is chosen here, so both layouts
        // must provide them.
        inflater.inflate(message.direct() ==
                        EMMessage.Direct.RECEIVE ? R.layout.ease_item_layout_xuqiu_no_pay_message_revice
                        : R.layout.ease_item_layout_xuqiu_no_pay_message_send
                , this);
    }

    @Override
    protected void onFindViewById() {
        titleTv = (TextView) findViewById(R.id.item_xuqiu_title);
        timeTextView = (TextView) findViewById(R.id.item_xuqiu_time);
        fabushijianTv = (TextView) findViewById(R.id.item_xuqiu_fabushijian_time);
        youxiaoqiTv = (TextView) findViewById(R.id.item_xuqiu_youxiaoqi_time);
        fuwushijianTv = (TextView) findViewById(R.id.item_xuqiu_fuwushijian_time);
        yusuanfanweiTv = (TextView) findViewById(R.id.item_xuqiu_yusuanfanwei_price);
        // The title container routes to onClick too, but its id has no case there, so it falls to
        // default and nothing happens.
        findViewById(R.id.item_xuqiu_title_container).setOnClickListener(this);
        requestContainer = findViewById(R.id.item_request_button_container);
        containerLineView = findViewById(R.id.item_request_button_container_line);
        leftButton = (TextView) findViewById(R.id.item_request_button_details);
        rightButton = (TextView) findViewById(R.id.item_request_button_pay);
        button_pay_line = findViewById(R.id.item_request_button_pay_line);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        dingjinPriceTv = (TextView) findViewById(R.id.item_xuqiu_dingjin_price);
        zongeTv = (TextView) findViewById(R.id.item_xuqiu_zonge_price);
        dingjinLine = findViewById(R.id.item_xuqiu_dingjin_message_price_line);
        dingjinMsgView = findViewById(R.id.item_xuqiu_dingjin_message_price);
        dingjinView = findViewById(R.id.item_xuqiu_dingjin_dingjin_price);
        zongeView = findViewById(R.id.item_xuqiu_dingjin_zonge_price);
    }

    /**
     * Toggles the divider, the deposit row and the total row together. dingjinMsgView is not
     * touched here.
     */
    private void showYuSuan(boolean show) {
        dingjinLine.setVisibility(show ? View.VISIBLE : View.GONE);
        dingjinView.setVisibility(show ? View.VISIBLE : View.GONE);
        zongeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // The timestamp follows the message the row shows, with or without order data.
        timeTextView.setText(QiaQiaUtils.time(message.getMsgTime()));
        // An empty default means a message without the order attribute returns before any order
        // field is set. bean then keeps whatever it held before, which is null on a fresh row.
        String config = message.getStringAttribute(EaseCode.MESSAGE_ATTR_IS_ORDER_DATA, "");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        Logg.i("聊天消息中的订单:" + config);
        // If the JSON cannot be mapped, the null check below skips every order field.
        bean = GsonUtil.GsonToBean(config, OrderDetailsBean.class);

        if (bean != null) {
            titleTv.setText(bean.getRequest_name());

            fabushijianTv.setText("发布时间:" + bean.getCreate_time());

            fuwushijianTv.setText("服务时间:" + bean.getService_time());

            String budget_price = bean.getBudget_price();
            // A missing budget falls back to a fixed string resource instead of showing "¥ " with
            // nothing after it.
            if (!TextUtils.isEmpty(budget_price)) {
                yusuanfanweiTv.setText("¥ " + budget_price);
            } else {
                yusuanfanweiTv.setText(R.string.yusuanfanwei_price);
            }

            setYusuanMoney(bean);
        }
    }

    /**
     * Fills in the deposit and total for taken orders and records isJieDan for onClick. It then
     * picks the buttons to show from the direction and the status.
     */
    private void setYusuanMoney(OrderDetailsBean bean) {
        String dingjin = "";
        // An order_taking of 0 leaves the deposit and total rows hidden, and their text is not
        // updated.
        if (bean.getOrder_taking() == 0) {
            isJieDan = false;
        } else {
            isJieDan = true;
            try {
                String totalPrice = bean.getTotal_price();//预估総額
                String royalty = bean.getRoyalty();
                double total = Double.parseDouble(totalPrice);
                // The deposit is royalty times total. For example, a total of "200" and a royalty
                // of "0.1" give 20.0, which is then formatted by doubleToString. If either value
                // fails to parse, dingjin stays empty and the row shows "¥ ".
                double dingjinPrice = Double.parseDouble(royalty) * total;
                dingjin = QiaQiaUtils.doubleToString(dingjinPrice);
            } catch (Exception e) {
            }
            // An earnest_status of "-1" shows a deposit of 0 whatever the computed value is.
            if ("-1".equals(bean.getEarnest_status())) {
                dingjinPriceTv.setText("¥ 0");
            } else {
                dingjinPriceTv.setText("¥ " + dingjin);
            }
            zongeTv.setText("¥ " + bean.getTotal_price());
        }

        EMMessage.Direct messageDirect = message.direct();

        showYuSuan(isJieDan);

        if (messageDirect == EMMessage.Direct.SEND) {//发送方，订单还没有付钱，无按钮
            requestContainer.setVisibility(View.GONE);
            // The divider above the buttons is made fully transparent on the sender side, because
            // the button bar is hidden there.
            containerLineView.setBackgroundColor(Color.parseColor("#00000000"));
        } else {//接收方
            requestContainer.setVisibility(View.VISIBLE);
            containerLineView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            //按钮内容
            if (!isJieDan) {
                rightButton.setText("确认接单");
            } else {
                rightButton.setText("修改预算");
            }
            // Only status 20 shows the right button, and that branch overwrites the label just
            // set. A visible right button therefore always reads as the pay action, and the
            // earlier labels only remain on a hidden button.
            if (bean.getUnder_way_order_status() == 20) {
                rightButton.setText("支付保证金");
                button_pay_line.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
            } else {// 其他状态隐藏按钮
                button_pay_line.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.item_request_button_details: {//查看详情
                // The left button opens the request's details, passing only the request id.
                Intent intent = new Intent(v.getContext(), RadarDetailsActivity.class);
                intent.putExtra("data", bean.getRequest_id());
                v.getContext().startActivity(intent);
                break;
            }

            // The branch order matters. Status 20 pays first, then a finished order (status 2)
            // opens its details. After that, isJieDan from the last setup chooses between taking
            // the order and editing the budget.
            case R.id.item_request_button_pay://支付保证金
                if (bean.getUnder_way_order_status() == 20) {
                    // Hands the whole bean to the application object to start paying the security
                    // deposit.
                    AladingShopApplication.getInstance().payRadarMoney(bean);
                } else if (bean.getOrder_status() == 2) {//如果订单已经被结束了，那么查看订单详情
                    Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                    intent.putExtra("isgroup", true);
                    intent.putExtra("com.gh.alading_order_details_id_action", bean.getOrder_id());
                    v.getContext().startActivity(intent);
                } else if (!isJieDan) {//如果还没有进行接单的（拿order_taking来判断）
                    Intent intent = new Intent(v.getContext(), RadarDetailsActivity.class);
                    intent.putExtra("data", bean.getRequest_id());
                    intent.putExtra("isjiedan", true);
                    v.getContext().startActivity(intent);
                } else {//如果已经接了单了，就是进行修改预算
                    Intent intent = new Intent(v.getContext(), RadarDetailsActivity.class);
                    intent.putExtra("data", bean.getRequest_id());
                    intent.putExtra("xiugaiyusuan", true);
                    v.getContext().startActivity(intent);
                }
                break;
            default:

                break;

        }

    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Statuses other than these four leave the row unchanged.
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
        }
    }

    /**
     * ackedView belongs to the base row and may be null when the layout lacks it. post queues the
     * change on that view's message queue, so the text and visibility change there and not inside
     * the caller.
     */
    public void onAckUserUpdate(final int count) {
        if (ackedView != null) {
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

    /**
     * Computes the same deposit as setYusuanMoney and returns it with the currency prefix. A
     * failed parse yields "¥ ", and an earnest_status of "-1" yields "¥ 0".
     */
    private String getDingJin(OrderDetailsBean bean) {
        String dingjin = "";
        try {
            String totalPrice = bean.getTotal_price();//预估総額
            String royalty = bean.getRoyalty();
            double total = Double.parseDouble(totalPrice);
            double dingjinPrice = Double.parseDouble(royalty) * total;
            dingjin = QiaQiaUtils.doubleToString(dingjinPrice);
        } catch (Exception e) {
        }
        dingjin = "-1".equals(bean.getEarnest_status()) ? "0" : dingjin;
        return "¥ " + dingjin;
    }


    /**
     * Turns the list of users who have acknowledged the message into a count, which is shown as
     * the read count.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userList) {
            onAckUserUpdate(userList.size());
        }
    };

    private void onMessageCreate() {

    }

    private void onMessageSuccess() {

    }

    private void onMessageError() {

    }

    private void onMessageInProgress() {

    }
}
