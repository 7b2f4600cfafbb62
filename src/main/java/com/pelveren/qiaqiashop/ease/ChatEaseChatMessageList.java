/*
 * Chat message list that binds one conversation to ChatEaseMessageAdapter instead of the stock
 * adapter, so order-flagged messages get their rows from the custom order presenters; init must
 * run before the list shows anything.
 */
package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.util.AttributeSet;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class ChatEaseChatMessageList extends EaseChatMessageList {
    public ChatEaseChatMessageList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatEaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEaseChatMessageList(Context context) {
        super(context);
    }

    @Override
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;

        // Passing true asks the SDK to create the conversation when none exists yet, so
        // conversation is not left null for a new chat partner.
        this.conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType),
                true);

        // 使用自定义的消息适配器
        messageAdapter = new ChatEaseMessageAdapter(context, toChatUsername, chatType, listView);
        messageAdapter.setItemStyle(itemStyle);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);

        // Item style and row provider are set before the adapter is attached, so the first layout
        // pass already uses them.
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }
}
