/*
 * Presenter for request-order messages: it extends the text presenter but builds an
 * EaseChatRowRequestOrderMessage row, whose card parses the message text as order JSON.
 */
package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

public class EaseChatRequestOrderPresenter extends EaseChatTextPresenter {

    private static final String TAG = "EaseChatRequestOrderPresenter";



    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowRequestOrderMessage(context, message, position, adapter);
    }

    /**
     * Left empty without calling super, so received messages get no extra handling here.
     */
    @Override
    protected void handleReceiveMessage(EMMessage message) {
    }


}
