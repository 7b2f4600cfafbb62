// Stand-in for EaseUI's location row (the old EaseUI API was never published): the address of the
// shared point; a tap on it is a bubble click, which the app answers with its map.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowLocation extends EaseChatRow {
    private TextView addressView;

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
    }

    @Override
    protected void onFindViewById() {
        addressView = addBubble(new TextView(context));
        addressView.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onSetUpView() {
        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
        addressView.setText(context.getString(R.string.attach_location) + ": " + body.getAddress());
    }

    @Override
    protected void onViewUpdate(EMMessage message) {
    }
}
