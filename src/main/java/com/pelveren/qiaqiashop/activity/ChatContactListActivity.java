/*
 * Sets up a Hyphenate conversation list and refreshes it whenever chat messages arrive. A contact
 * list fragment is filled from a fixed two-entry map, and clicking a contact opens ChatActivity
 * with that username as "userId". The message listener is kept in a field so onDestroy can
 * unregister the same instance.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.view.View;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表
 */
public class ChatContactListActivity extends BaseActivity {
    /**
     * Held so onDestroy can pass the exact instance that was registered to removeMessageListener.
     */
    private EMMessageListener messageListener;

    @Override
    protected void setLayout() {

        setContentView(R.layout.activity_contact_list);
    }

    @Override
    protected void initView() {
        //设置联系人数据
        EaseContactListFragment contactListFragment = new EaseContactListFragment();

        // The map is keyed by username, so each contact appears once per name.
        contactListFragment.setContactsMap(getContacts());

        contactListFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser easeUser) {
                // The username becomes the "userId" extra that ChatActivity requires; an empty one
                // makes that screen close at once.
                startActivity(new Intent(ChatContactListActivity.this, ChatActivity.class).putExtra("userId", easeUser.getUsername()));
            }
        });

        // final so the anonymous listener below can call refresh on it.
        final EaseConversationListFragment conversationListFragment = new EaseConversationListFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.contact_list_fragment_container, conversationListFragment).commit();

        // The listener is registered each time initView runs and removed in onDestroy. Only
        // received messages trigger a list refresh; every other callback is ignored.
        EMClient.getInstance().chatManager().addMessageListener(messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                //刷新会话列表
                conversationListFragment.refresh();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage eMMessage, Object o) {

            }
        });

    }

    private Map<String, EaseUser> getContacts() {
        // Fixed entries "gh1" and "gh2" with nicknames. Reusing a username would replace the
        // earlier entry.
        Map<String, EaseUser> map = new HashMap<>();
        EaseUser gh1 = new EaseUser("gh1");
        gh1.setNickname("往事随风");
        map.put(gh1.getUsername(), gh1);

        EaseUser gh2 = new EaseUser("gh2");
        gh2.setNickname("叶知秋");
        map.put(gh2.getUsername(), gh2);

        return map;
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later messages from refreshing a fragment of
        // a destroyed activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    protected void backOnClick(View view) {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }
}
