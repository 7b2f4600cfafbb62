/*
 * The message tab. Two header entries open the order-chat contact list and the system message
 * screen, and a child ReChatListFragment fills the container below them. refresh forwards to that
 * child, so it has an effect only after onCreateView has created it; before that, the field is
 * null and the call does nothing.
 */
package com.pelveren.qiaqiashop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.ChatContactListActivity;
import com.pelveren.qiaqiashop.activity.SystemMessageActivity;
import com.pelveren.qiaqiashop.adapter.MessageAdapter;
import com.pelveren.qiaqiashop.view.XRecyclerView;

/**
 * 消息界面
 */

public class MessageFragment extends Fragment implements View.OnClickListener {

    private XRecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * The chat list child, created in initView. Held so that refresh can reach it.
     */
    private ReChatListFragment fragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_layout, null);

        initView(view);

        return view;
    }

    /**
     * Each view gets its own chat list fragment, held by this fragment's child manager.
     */
    private void initView(View view) {
        view.findViewById(R.id.message_item_head_order_message).setOnClickListener(this);
        view.findViewById(R.id.message_item_head_system_message).setOnClickListener(this);
        fragment = new ReChatListFragment();
        // commit schedules the transaction rather than running it at once, so the child is
        // attached after this method returns. Each call to onCreateView adds a further child to
        // the container.
        getChildFragmentManager().beginTransaction().add(R.id.message_fragment_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.message_item_head_order_message:
                //订单沟通
                startActivity(new Intent(getContext(), ChatContactListActivity.class));
                break;
            case R.id.message_item_head_system_message:
                //系统消息
                startActivity(new Intent(getContext(), SystemMessageActivity.class));
                break;
        }
    }

    /**
     * Lets the owner ask the embedded chat list to reload through notifyChange.
     */
    public void refresh() {
        if (fragment != null) {
            fragment.notifyChange();
        }
    }


}
