/*
 * Presenter for unpaid request-order messages that builds an EaseChatRowRequestOrderNoPayMessage
 * row; unlike the other two order presenters, it extends EaseChatRowPresenter directly rather than
 * the text presenter.
 */
package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatRequestOrderNoPayPresenter extends EaseChatRowPresenter {

    private static final String TAG = "EaseChatRequestOrderPresenter";



    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowRequestOrderNoPayMessage(context, message, position, adapter);
    }

    /**
     * Left empty without calling super, so a received message triggers no handling from this
     * presenter.
     */
    @Override
    protected void handleReceiveMessage(EMMessage message) {
    }


}
