/*
 * Chat row for a budget-change order message: it inflates its own layout, shows the message text
 * with emoji spans in one TextView, and forwards taps on that text to the shared bubble click
 * listener. Its overrides are hooks called by the EaseChatRowText base: inflate, find views, set
 * up, then status updates through onViewUpdate, whose per-status handlers here are all empty.
 * Group read-ack counts arrive through onAckUserUpdate.
 */
package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

import java.util.List;

public class EaseChatRowOrderMessage extends EaseChatRowText implements View.OnClickListener {

    public EaseChatRowOrderMessage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.message=message;
    }


    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_item_chat_order_meesage, this);
    }

    /**
     * 内容
     */
    private TextView contentView;

    @Override
    protected void onFindViewById() {

        contentView=findViewById(R.id.chat_item_order_message1111111111);
    }

    @Override
    public void onSetUpView() {
        // The cast requires a text body; a message with any other body type throws
        // ClassCastException here.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        contentView.setText(span, TextView.BufferType.SPANNABLE);
        // The listener is set on the content TextView alone, so only taps on the text reach
        // onClick.
        contentView.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (itemClickListener!=null){
           itemClickListener.onBubbleClick(message);
        }
    }
    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Statuses other than these four fall to default and do nothing; the four handlers are
        // empty as well.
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
            default:
                break;
        }
    }

    private void onMessageCreate() {}

    private void onMessageError() {}

    private void onMessageInProgress() {}

    private void onMessageSuccess() {}
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userAcks) {
            // Only the number of acking users is passed on.
            onAckUserUpdate(userAcks.size());
        }
    };


    @Override
    public void onAckUserUpdate(final int count) {
        if (ackedView != null) {
            // post queues the update on the view's UI thread, so counts can be reported from other
            // threads.
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

}
