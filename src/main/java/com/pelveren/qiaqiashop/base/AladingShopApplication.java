package com.pelveren.qiaqiashop.base;

import android.app.Application;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelveren.qiaqiashop.activity.SelectPayActivity;
import com.pelveren.qiaqiashop.bean.OrderDetailsBean;
import com.pelveren.qiaqiashop.ease.EaseCode;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.UserCacheManager;

public class AladingShopApplication extends Application {
    private static AladingShopApplication instance;
    /**
     * The order whose deposit is being paid from a chat row; kept until its payment ends.
     */
    private OrderDetailsBean orderBean;

    public static AladingShopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Keeps the order and opens the payment screen for its deposit.
     */
    public void payRadarMoney(OrderDetailsBean bean) {
        orderBean = bean;
        Intent intent = new Intent(this, SelectPayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", bean.getOrder_id());
        intent.putExtra("price", bean.getEarnest_money());
        startActivity(intent);
    }

    /**
     * Tells the kept order's customer in chat that its deposit is paid: the order card as a paid
     * request row, then forgets the order. Does nothing when no order is kept.
     */
    public void sendOrderPayMsgToShop() {
        if (orderBean == null) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(GsonUtil.GsonString(orderBean), orderBean.getHx_name());
        message.setAttribute(EaseCode.MESSAGE_ATTR_IS_REQUEST_ORDER_ITEM, true);
        message.setAttribute(EaseCode.MESSAGE_ATTR_IS_ORDER_ID, orderBean.getOrder_id());
        UserCacheManager.setMsgExt(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        emptyOrderBean();
    }

    /**
     * Forgets the kept order.
     */
    public void emptyOrderBean() {
        orderBean = null;
    }
}
