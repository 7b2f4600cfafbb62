/*
 * Presenter for budget-change order messages: it keeps the text presenter's behaviour but builds
 * an EaseChatRowOrderMessage row, and it does nothing when a message is received.
 */
package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

public class EaseChatOrderPresenter extends EaseChatTextPresenter {

    private static final String TAG = "EaseChatOrderPresenter";



    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowOrderMessage(context, message, position, adapter);
    }

    /**
     * Overriding without calling super means the inherited receive handling never runs for this
     * row type.
     */
    @Override
    protected void handleReceiveMessage(EMMessage message) {
    }


}
