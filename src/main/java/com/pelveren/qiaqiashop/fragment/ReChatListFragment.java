/*
 * Replaces the chat library's conversation list view with a bare RecyclerView fed by
 * MessageAdapter. setUpView creates the adapter and attaches it, and onResume and notifyChange
 * refill it from loadConversationList. A tap on a row opens ChatActivity for that conversation.
 */
package com.pelveren.qiaqiashop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.pelveren.qiaqiashop.activity.ChatActivity;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.MessageAdapter;

/**
 * The chat service's conversations in MessageAdapter rows, newest first; a tap opens the chat with
 * that peer.
 */
public class ReChatListFragment extends EaseConversationListFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the whole fragment view; setUpView casts getView() back to it, so
        // another root type would break that cast.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return recyclerView;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setUpView() {
        adapter = new MessageAdapter();
        adapter.setOnItemClickListener(this);
        ((RecyclerView) getView()).setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows conversations that changed while another screen was in
        // front.
        notifyChange();
    }

    /** Reads the conversations again. */
    public void notifyChange() {
        // Skips calls that come before setUpView has created the adapter.
        if (adapter != null) {
            adapter.setData(loadConversationList());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The conversation id is passed as the "userId" extra, so ChatActivity receives the peer's
        // id.
        startActivity(new Intent(getContext(), ChatActivity.class)
                .putExtra("userId", adapter.getItem(position).conversationId()));
    }
}
