// Stand-in for EaseUI's conversation list (the old EaseUI API was never published): the chat
// service's conversations that hold messages, newest first, each as its peer and last message.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows only the conversation id and the last message body's toString. EaseUI's
 * conversation rows, by contrast, also show an avatar, the time and the unread count, and give the
 * last message as a short digest.
 */
public class EaseConversationListFragment extends EaseBaseFragment {
    protected final List<EMConversation> conversationList = new ArrayList<>();
    private ArrayAdapter<EMConversation> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(getContext());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        adapter = new ArrayAdapter<EMConversation>(getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, conversationList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                EMConversation conversation = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(conversation.conversationId());
                ((TextView) view.findViewById(android.R.id.text2)).setText(conversation.getLastMessage().getBody().toString());
                return view;
            }
        };
        ((ListView) getView()).setAdapter(adapter);
    }

    /** Reads the conversations again. */
    public void refresh() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The conversations that hold messages, the one with the latest message first. */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        return list;
    }
}
