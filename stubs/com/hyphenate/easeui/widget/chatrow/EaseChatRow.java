// Stand-in for EaseUI's chat row (the old EaseUI API was never published): one message in the list.
// A row builds its views (onInflateView, onFindViewById) when made and fills them (onSetUpView) for
// each message it shows; onViewUpdate follows a sent message's status.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList.MessageListItemClickListener;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected EMMessage message;
    protected MessageListItemClickListener itemClickListener;
    /** The read count of a group message; chats here are one-to-one, so rows have none. */
    protected TextView ackedView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        inflater = LayoutInflater.from(context);
        onInflateView();
        onFindViewById();
    }

    public void setUpView(EMMessage message, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.itemClickListener = itemClickListener;
        onSetUpView();
    }

    public void updateView(EMMessage message) {
        onViewUpdate(message);
    }

    /**
     * EaseUI's own rows: the content in a bubble, on the right for sent messages and on the left for
     * received ones; a tap on it is a bubble click.
     */
    <T extends View> T addBubble(T content) {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setGravity(sent ? Gravity.END : Gravity.START);
        setPadding(padding, padding / 2, padding, padding / 2);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(sent ? Color.parseColor("#FFD9CB") : Color.WHITE);
        content.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onBubbleClick(this.message);
            }
        });
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return content;
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onViewUpdate(EMMessage message);

    protected abstract void onSetUpView();
}
