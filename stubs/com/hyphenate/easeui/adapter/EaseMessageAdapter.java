// Stand-in for EaseUI's message adapter (the old EaseUI API was never published): the messages of
// one conversation, oldest first, each shown by its presenter's row (an app's provider first, then
// EaseUI's text, picture and location rows).
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

import java.util.List;

public class EaseMessageAdapter extends BaseAdapter {
    protected final Context context;
    protected final ListView listView;
    protected final EMConversation conversation;
    protected MessageListItemClickListener itemClickListener;
    protected EaseMessageListItemStyle itemStyle;
    protected EaseCustomChatRowProvider customRowProvider;
    private List<EMMessage> messages;

    public EaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        conversation = EMClient.getInstance().chatManager().getConversation(username,
                EaseCommonUtils.getConversationType(chatType), true);
        messages = conversation.getAllMessages();
    }

    /** Reads the conversation again. */
    public void refresh() {
        // This runs at once on the calling thread, unlike EaseUI, which posts the refresh through
        // a main-thread handler.
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    /** Reads the conversation again and scrolls to its last message. */
    public void refreshSelectLast() {
        refresh();
        listView.setSelection(getCount() - 1);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows are kept for reuse by message type and direction. */
    @Override
    public int getViewTypeCount() {
        // The count is only message types times two directions, six in all; EaseUI's adapter also
        // adds the custom provider's row-type count to its own fixed set.
        return EMMessage.Type.values().length * 2;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // For example, a received location message gives 2 * 2 + 1 = 5. Unlike EaseUI, this stub
        // never asks the custom provider for a row type, so custom rows share these types.
        return message.getType().ordinal() * 2 + message.direct().ordinal();
    }

    protected EaseChatRowPresenter createChatRowPresenter(EMMessage message, int position) {
        EaseChatRowPresenter custom = customRowProvider == null ? null
                : customRowProvider.getCustomChatRow(message, position, this);
        if (custom != null) {
            return custom;
        }
        switch (message.getType()) {
            case IMAGE:
                return new EaseChatRowPresenter() {
                    @Override
                    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage msg, int pos, BaseAdapter adapter) {
                        return new EaseChatRowImage(cxt, msg, pos, adapter);
                    }
                };
            case LOCATION:
                return new EaseChatRowPresenter() {
                    @Override
                    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage msg, int pos, BaseAdapter adapter) {
                        return new EaseChatRowLocation(cxt, msg, pos, adapter);
                    }
                };
            default:
                return new EaseChatTextPresenter();
        }
    }

    /** A kept row is set up again by the presenter its tag holds, as EaseUI does; rows are made only when none is kept. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseChatRowPresenter presenter;
        if (convertView == null) {
            presenter = createChatRowPresenter(message, position);
            convertView = presenter.createChatRow(context, message, position, this);
            convertView.setTag(presenter);
        } else {
            presenter = (EaseChatRowPresenter) convertView.getTag();
        }
        presenter.setup(message, position, itemClickListener, itemStyle);
        return convertView;
    }

    public void setItemClickListener(MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemStyle(EaseMessageListItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider customRowProvider) {
        this.customRowProvider = customRowProvider;
    }
}
