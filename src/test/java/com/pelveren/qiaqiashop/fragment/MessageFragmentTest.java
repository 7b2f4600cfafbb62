/*
 * Robolectric tests of the message tab and the screens reached from it, run against the stub
 * server and the chat client. setUp logs the chat client out before signing in, then builds the
 * main activity that all three tests start from. The first test sends a chat from the customer
 * list, then checks three things: the message tab shows that one conversation, returning to the
 * tab keeps a single conversation list, and the order-chats screen lists the same conversation.
 * The others check that system messages list newest first with the unread one in the main colour,
 * and that an order message opens its order's details.
 */
package com.pelveren.qiaqiashop.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.activity.ChatActivity;
import com.pelveren.qiaqiashop.activity.ChatContactListActivity;
import com.pelveren.qiaqiashop.activity.KeHuGuanLiActivity;
import com.pelveren.qiaqiashop.activity.MainActivity;
import com.pelveren.qiaqiashop.activity.OrderDetailsActivity;
import com.pelveren.qiaqiashop.activity.SystemMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelveren.qiaqiashop.TestServer.row;
import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * A fresh main activity built in setUp. Each test navigates from its views.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // A new chat session: no conversations left from other tests.
        EMClient.getInstance().logout(true);
        TestServer.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Counts ReChatListFragment instances across the whole fragment tree by recursing into every
     * fragment's child manager, so a nested duplicate is counted too. For example, one list under
     * the message fragment's children gives 1.
     */
    private static int lists(FragmentManager manager) {
        int count = 0;
        for (Fragment fragment : manager.getFragments()) {
            count += (fragment instanceof ReChatListFragment ? 1 : 0) + lists(fragment.getChildFragmentManager());
        }
        return count;
    }

    @Test
    public void customerRowOpensTheirChatAndTheTabThenListsThatConversation() throws Exception {
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.main_mine_kehu).performClick();
        KeHuGuanLiActivity customers = TestServer.follow(main, KeHuGuanLiActivity.class);
        RecyclerView list = customers.findViewById(R.id.kehuguanli_layout_recyclerview);
        // The customer rows come from a server answer and appear only after it arrives.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        // The customers who have ordered from the shop, first order first.
        View first = row(list, 0);
        assertEquals("赵女士", text(first, R.id.message_item_nickname));
        assertEquals("女", text(first, R.id.message_item_sex));
        assertEquals("28", text(first, R.id.message_item_age));

        first.performClick();
        ChatActivity chat = TestServer.follow(customers, ChatActivity.class);
        // The row opens chat with the customer's chat id in the userId extra.
        assertEquals("user2003", chat.getIntent().getStringExtra("userId"));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天上午可以上门");
        // Sending creates the conversation that the message tab lists next.
        chat.findViewById(R.id.btn_send).performClick();

        main.findViewById(R.id.main_tab_message).performClick();
        TestServer.settle();
        // The conversation list is found by its type under the message container rather than by an
        // id.
        RecyclerView conversations = TestServer.find(main.findViewById(R.id.message_fragment_container), RecyclerView.class);
        assertEquals(1, conversations.getAdapter().getItemCount());
        View conversation = row(conversations, 0);
        // The nickname ends with the peer id after a colon, and the content shows the message type
        // before the quoted text.
        assertTrue(text(conversation, R.id.message_item_nickname).endsWith(":user2003"));
        assertEquals("txt:\"明天上午可以上门\"", text(conversation, R.id.message_item_content));
        conversation.performClick();
        // Tapping the conversation starts chat again with the same userId.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user2003", opened.getStringExtra("userId"));
        // Back on the tab after another one, the screen holds one conversation list.
        main.findViewById(R.id.main_tab_radar).performClick();
        TestServer.settle();
        main.findViewById(R.id.main_tab_message).performClick();
        TestServer.settle();
        // After switching away and back, the tree still holds exactly one chat list, so a return
        // does not stack a second one.
        assertEquals(1, lists(main.getSupportFragmentManager()));

        // The order chats entry lists the same conversations.
        main.findViewById(R.id.message_item_head_order_message).performClick();
        ChatContactListActivity orderChats = TestServer.follow(main, ChatContactListActivity.class);
        TestServer.settle();
        // The container's first child is taken as the ListView, and it lists the one conversation.
        ListView chats = (ListView) ((ViewGroup) orderChats.findViewById(R.id.contact_list_fragment_container)).getChildAt(0);
        assertEquals(1, chats.getAdapter().getCount());
    }

    @Test
    public void systemMessagesShowNewestFirstUnreadInTheMainColour() throws Exception {
        main.findViewById(R.id.main_tab_message).performClick();
        TestServer.settle();
        main.findViewById(R.id.message_item_head_system_message).performClick();
        SystemMessageActivity messages = TestServer.follow(main, SystemMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.system_message_recyclerview);
        // Two system messages are expected once loaded.
        TestServer.awaitRows(list, 2);
        View newest = row(list, 0);
        assertEquals("平台服务费调整通知", text(newest, R.id.system_message_item_title));
        // Row 0, the newest, uses the main colour, while row 1 uses the c999999 colour.
        assertEquals(ContextCompat.getColor(messages, R.color.main_color),
                ((TextView) newest.findViewById(R.id.system_message_item_title)).getCurrentTextColor());
        assertEquals("资质审核通过", text(row(list, 1), R.id.system_message_item_title));
        assertEquals(ContextCompat.getColor(messages, R.color.c999999),
                ((TextView) row(list, 1).findViewById(R.id.system_message_item_title)).getCurrentTextColor());
    }

    @Test
    public void tappingAnOrderMessageOpensThatOrdersDetails() throws Exception {
        // The radar tab's order entry opens the order messages.
        main.findViewById(R.id.radar_fragment_dingdanzhifu).performClick();
        SystemMessageActivity messages = TestServer.follow(main, SystemMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.system_message_recyclerview);
        TestServer.awaitRows(list, 2);
        // Order messages are also newest first, with the evaluation message above the new-order
        // message.
        assertEquals("新的直约订单", text(row(list, 1), R.id.system_message_item_title));
        View evaluated = row(list, 0);
        assertEquals("用户已评价", text(evaluated, R.id.system_message_item_title));

        evaluated.performClick();
        OrderDetailsActivity details = TestServer.follow(messages, OrderDetailsActivity.class);
        // The evaluated order opens as a group order and then loads its request title.
        assertTrue(details.getIntent().getBooleanExtra("isgroup", false));
        TestServer.await(() -> "新房开荒保洁".equals(text(details.getWindow().getDecorView(), R.id.order_item_demand_title)));
    }
}
