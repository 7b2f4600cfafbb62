/*
 * Supplies EaseUI with a custom chat row. Every message is reported as type order_message and is
 * rendered through a presenter that builds a MessageChatRow.
 */
package com.pelveren.qiaqiashop.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.pelveren.qiaqiashop.view.MessageChatRow;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class CustomChatRowProvider implements EaseCustomChatRowProvider{
    // Custom row types run from 1 up to getCustomChatRowTypeCount.
    public static final int order_message = 1;
    @Override
    public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        // A new presenter is created on each call.
        return new presenter();
    }

    @Override
    public int getCustomChatRowTypeCount() {
        // Reports two custom types, while getCustomChatRowType returns order_message for every
        // message.
        return 2;
    }

    @Override
    public int getCustomChatRowType(EMMessage message) {
        return order_message;
    }
    class presenter extends EaseChatRowPresenter {

        @Override
        protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
            return new MessageChatRow(cxt,message,position,adapter);
        }
    }
}
