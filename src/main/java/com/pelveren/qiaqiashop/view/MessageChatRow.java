/*
 * Fills a chat row from an EMMessage: onInflateView inflates the layout into the row itself,
 * onFindViewById keeps its two text views, and onSetUpView writes into them, so it depends on the
 * lookup having run first.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * A chat message under its sender's nick name: text as it is, other kinds by their body.
 */
public class MessageChatRow extends EaseChatRow {
    private TextView nickView;
    private TextView contentView;

    public MessageChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_item_message_chat_row, this);
    }

    @Override
    protected void onFindViewById() {
        nickView = findViewById(R.id.message_chat_row_nick);
        contentView = findViewById(R.id.message_chat_row_content);
    }

    @Override
    protected void onSetUpView() {
        // Falls back to the sender's chat name when the message carries no nick attribute.
        nickView.setText(message.getStringAttribute(UserCacheManager.CHAT_USER_NICK, message.getFrom()));
        EMMessageBody body = message.getBody();
        // Only text bodies show their words; any other body shows its toString.
        contentView.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : body.toString());
    }

    /**
     * Left empty, so status updates of a sent message change nothing in this row.
     */
    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
