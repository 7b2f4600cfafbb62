/*
 * Opens a chat with one peer through the Hyphenate (环信) SDK. initView checks the "userId" extra,
 * copies the launch extras into a ReChatFragment's arguments, adds the fragment and installs a
 * helper. The helper tags each outgoing message via UserCacheManager.setMsgExt and routes bubble
 * clicks to RadarDetailsActivity or MapActivity. The static helpers send order and budget notices
 * straight through EMClient's chat manager with the same tagging, so they need no open chat
 * screen; the receiver's bubble click reads the "gh_order_message_*" attributes they set.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.fragment.ReChatFragment;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * 环信 会话
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Chat peer from the "userId" extra; it is also the recipient of the message sent from
     * onClick.
     */
    private String userId;

    /**
     * Created only after userId passes the empty check; onClick sends through it.
     */
    private ReChatFragment chatFragment;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_chat_layout);
    }

    @Override
    protected void initView() {
        findViewById(R.id.chat_scend_order).setOnClickListener(this);

        userId = getIntent().getStringExtra("userId");
        // The chat peer comes only from the "userId" extra. When it is missing or empty the user
        // sees a toast and the screen closes with no chat.
        if (TextUtils.isEmpty(userId)) {
            showToast(R.string.yonghuidweikong);
            finish();
            return;
        }


        chatFragment = new ReChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);

        // These extras are copied into the arguments unchecked: a missing string goes in as null
        // and a missing boolean as false.
        String order_id = getIntent().getStringExtra("order_id");
        String radar_id = getIntent().getStringExtra("radar_id");
        String user_id = getIntent().getStringExtra("user_id");
        boolean isradar = getIntent().getBooleanExtra("isradar", false);
        boolean isgroup = getIntent().getBooleanExtra("isgroup", false);

        bundle.putString("radar_id", radar_id);
        bundle.putBoolean("isradar", isradar);
        bundle.putString("order_id", order_id);
        bundle.putString("user_id", user_id);
        bundle.putBoolean("isgroup", isgroup);

        chatFragment.setArguments(bundle);

        // commit only schedules the transaction on the main thread, so the helper set next is
        // already in place before the fragment's lifecycle runs.
        getSupportFragmentManager().beginTransaction().add(R.id.chat_fragment_container, chatFragment).commit();

        chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {
                // Every outgoing message from the fragment gets the same extension fields that the
                // static helpers below add by hand.
                UserCacheManager.setMsgExt(message);
            }

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public void onAvatarClick(String username) {

            }

            @Override
            public void onAvatarLongClick(String username) {

            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                // A message with the budget-change flag opens RadarDetailsActivity, passing
                // "gh_order_message_id" as "data" (an empty string when the attribute is absent).
                // A location message opens MapActivity with its coordinates and address. Returning
                // true marks the click as handled; any other message returns false.
                if (message.getBooleanAttribute("gh_order_message_xiugaiyusuan", false)) {
                    String radar_id = message.getStringAttribute("gh_order_message_id", "");
                    Intent intent = new Intent(ChatActivity.this, RadarDetailsActivity.class);
                    intent.putExtra("data", radar_id);
                    startActivity(intent);
                    return true;
                } else if (message.getType() == EMMessage.Type.LOCATION) {
                    EMLocationMessageBody locBody = (EMLocationMessageBody) message.getBody();
                    Intent intent = new Intent(ChatActivity.this, MapActivity.class);
                    intent.putExtra("latitude", locBody.getLatitude());
                    intent.putExtra("longitude", locBody.getLongitude());
                    intent.putExtra("address", locBody.getAddress());
                    intent.putExtra("com.hm.qiaqia.gh_location_selection_action", true);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                // Shows a fixed toast and returns false, so the item is not marked as handled
                // here.
                Toast.makeText(ChatActivity.this, "onExtendMenuItemClick", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                // Returning null supplies no custom chat row provider.
                return null;
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_scend_order:
                // Sends a fixed notice text to userId with the budget-change flag but no
                // "gh_order_message_id", so a click on its bubble passes an empty id.
                EMMessage orderMessage = EMMessage.createTxtSendMessage("系统消息:用户已将群呼需求修改为“我想做一个手部皮肤的养护和手部的按摩”，快去接待吧", userId);
                orderMessage.setAttribute("gh_order_message_xiugaiyusuan", true);

                chatFragment.sendMessage(orderMessage);
                break;
        }
    }

    /**
     * 修改预算
     *
     * @param sendUserNo 发给谁
     * @param radar_id  雷达号
     */
    public static void scendOrderChange(String sendUserNo, String radar_id) {
        // Sets both the flag and the radar id, so a click on the received bubble in this activity
        // opens RadarDetailsActivity for radar_id.
        EMMessage orderMessage = EMMessage.createTxtSendMessage("系统消息:商户已更改预算", sendUserNo);
        orderMessage.setAttribute("gh_order_message_xiugaiyusuan", true);
        orderMessage.setAttribute("gh_order_message_id", radar_id);
        UserCacheManager.setMsgExt(orderMessage);
        EMClient.getInstance().chatManager().sendMessage(orderMessage);
    }


    /**
     * 发订单提醒付款
     *
     * @param sendUserNo  发给谁
     * @param orderNo    订单号
     * @param content    订单描述，
     */
    public static void scendRequestOrderPay(String sendUserNo, String orderNo, String content) {
        // Marks the message as a payment request carrying the order number. onMessageBubbleClick
        // here does not check this flag, so such bubbles fall through to false.
        EMMessage orderMessage = EMMessage.createTxtSendMessage(content, sendUserNo);
        orderMessage.setAttribute("gh_order_message_request_no_pay_order", true);
        orderMessage.setAttribute("gh_order_message_id", orderNo);
        UserCacheManager.setMsgExt(orderMessage);
        EMClient.getInstance().chatManager().sendMessage(orderMessage);
    }

    /**
     * 发订单提醒付款
     *
     * @param sendUserNo  发给谁
     * @param orderNo    订单号
     * @param content    订单描述，
     * @param order_data 订单信息 json
     */
    public static void scendRequestOrderNoPay(String sendUserNo, String orderNo, String content, String order_data) {
        // Same as scendRequestOrderPay, but the order JSON travels too, in
        // "gh_order_message_data".
        EMMessage orderMessage = EMMessage.createTxtSendMessage(content, sendUserNo);
        orderMessage.setAttribute("gh_order_message_request_no_pay_order", true);
        orderMessage.setAttribute("gh_order_message_id", orderNo);
        orderMessage.setAttribute("gh_order_message_data", order_data);
        UserCacheManager.setMsgExt(orderMessage);
        EMClient.getInstance().chatManager().sendMessage(orderMessage);
    }


    @Override
    protected void rightTextOnClick(View view) {

    }

    /**
     * Left empty, so the back control does nothing on this screen.
     */
    @Override
    protected void backOnClick(View view) {

    }
}
