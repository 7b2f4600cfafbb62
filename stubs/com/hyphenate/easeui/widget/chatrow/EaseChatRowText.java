// Stand-in for EaseUI's text row (the old EaseUI API was never published).
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;

public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
    }

    @Override
    protected void onFindViewById() {
        contentView = addBubble(new TextView(context));
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(15);
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        contentView.setText(EaseSmileUtils.getSmiledText(context, body.getMessage()), TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onViewUpdate(EMMessage message) {
    }

    /** Shows how many have read a group message; chats here are one-to-one, so it is never called. */
    public void onAckUserUpdate(int count) {
    }
}
