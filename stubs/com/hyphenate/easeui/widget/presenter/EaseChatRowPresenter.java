// Stand-in for EaseUI's row presenter (the old EaseUI API was never published): makes a message's
// row and sets it up for each message it shows.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.widget.EaseChatMessageList.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter {
    private EaseChatRow chatRow;

    public EaseChatRow createChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        chatRow = onCreateChatRow(context, message, position, adapter);
        return chatRow;
    }

    /** Fills the row; a sent message's row then shows its status, a received one is handled. */
    public void setup(EMMessage message, int position, MessageListItemClickListener itemClickListener,
                      EaseMessageListItemStyle itemStyle) {
        chatRow.setUpView(message, itemClickListener);
        if (message.direct() == EMMessage.Direct.SEND) {
            chatRow.updateView(message);
        } else {
            handleReceiveMessage(message);
        }
    }

    protected abstract EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter);

    /** What showing a received message sets off; nothing by default. */
    protected void handleReceiveMessage(EMMessage message) {
    }
}
