/*
 * Robolectric tests of the merchant's chat screen and the screens it opens, run against a stub
 * server that setUp restarts and signs into for each test. Most tests open ChatActivity with the
 * extras a radar row's contact entry passes, act on its views, and call TestServer.settle so
 * pending work finishes. They then read results from the view tree with texts and find, from the
 * last message in the conversation with user2001, or from the intents the shadow activity records.
 * The request-list and map tests follow the started activity with TestServer.follow and hand its
 * result back to the chat. The server field is shared so tests can seed or inspect the store
 * before and after acting.
 */
package com.pelveren.qiaqiashop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Handle to the stub returned in setUp; tests edit server.store directly, through moreRequests
     * or deleted_by, before they open the screen that reads it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // A new chat session: no conversations left from other tests.
        EMClient.getInstance().logout(true);
        // The sign-in comes after the logout, so every test runs in the session it opens here and
        // not in one left over from an earlier test.
        TestServer.signIn();
    }

    /**
     * setup() takes the activity through create, start and resume with the given extras, and the
     * settle afterwards lets the work the screen starts on opening finish before the test reads
     * any views.
     */
    private static ChatActivity open(Intent intent) throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestServer.settle();
        return chat;
    }

    /** The chat as a radar row's contact entry opens it. */
    private static Intent radarChat() {
        // userId names the chat peer, which is what lastMessage and the title check look up;
        // user_id 2001 is the customer whose requests the request tests seed and list.
        return new Intent().putExtra("userId", "user2001").putExtra("isradar", true)
                .putExtra("radar_id", "3001").putExtra("user_id", "2001");
    }

    /**
     * Only called after a send, so the single chat with user2001 exists by then; the false
     * argument asks for an existing conversation rather than a new one.
     */
    private static EMMessage lastMessage() {
        return EMClient.getInstance().chatManager()
                .getConversation("user2001", EMConversation.EMConversationType.Chat, false).getLastMessage();
    }

    /** The texts the views under a view show, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks every ancestor, so a label inside a GONE or INVISIBLE parent is left
        // out and the list holds only what a user would see.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first and pre-order: a view's own text comes before its children's, so the list
        // follows layout order. The instanceof test in the loop condition stops the loop at once
        // for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the string exactly, or
     * null if none does; unlike texts it does not skip hidden views.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Popup menus sit in windows of their own rather than under the activity's content, so every
     * root view the shadow window manager holds is searched; the first root holding the id wins,
     * and the test fails if none does.
     */
    private static View popupItem(Activity activity, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View root : windows.getViews()) {
            if (root.findViewById(id) != null) {
                return root.findViewById(id);
            }
        }
        throw new AssertionError("no popup shows that entry");
    }

    @Test
    public void sentTextShowsInTheChat() throws Exception {
        ChatActivity chat = open(radarChat());
        // The peer id passed as userId, user2001, is expected somewhere in the title bar's shown
        // texts.
        assertTrue(texts(chat.findViewById(R.id.title_bar)).contains("user2001"));

        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("明天上午九点上门可以吗");
        chat.findViewById(R.id.btn_send).performClick();
        TestServer.settle();
        assertEquals("", input.getText().toString());
        assertTrue(texts(chat.findViewById(R.id.message_list)).contains("明天上午九点上门可以吗"));
        // SUCCESS means the SDK finished the send before settle returned, not merely that the
        // message was added to the list.
        assertEquals(EMMessage.Status.SUCCESS, lastMessage().status());
    }

    @Test
    public void textsSentAfterAnOrderMessageShowWhenItScrollsAway() throws Exception {
        ChatActivity chat = open(radarChat());
        // The order message goes in first, so the twenty texts sent after it push it out of view.
        chat.findViewById(R.id.chat_scend_order).performClick();
        EditText input = chat.findViewById(R.id.et_sendmessage);
        for (int i = 1; i <= 20; i++) {
            input.setText("第" + i + "条");
            chat.findViewById(R.id.btn_send).performClick();
            // Idling the main looper after each send lets the list update for that message before
            // the next one is typed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // texts counts only shown views, so this passes only if the list ends scrolled down to the
        // twentieth and newest text.
        assertTrue(texts(chat.findViewById(R.id.message_list)).contains("第20条"));
    }

    @Test
    public void requestSentFromTheCustomersRequestsShowsAsItsCard() throws Exception {
        ChatActivity chat = open(radarChat());
        chat.findViewById(R.id.scend_request).performClick();
        // The request list runs as its own activity, started by the click and followed from the
        // chat.
        RequestMessageActivity requests = TestServer.follow(chat, RequestMessageActivity.class);
        RecyclerView list = requests.findViewById(R.id.message_fragment_recyclerview);
        // Rows load asynchronously; await polls until the first row arrives, and only then is the
        // exact count checked.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        // Only this customer's request, with the shops that can take it.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = TestServer.row(list, 0);
        assertEquals("家庭保洁", TestServer.text(row, R.id.message_fragment_item_content));
        assertEquals("1个商户可接单", TestServer.text(row, R.id.message_fragment_item_num));

        // Picking a row closes the list at once, but the card only appears in the chat after the
        // settle that follows.
        row.performClick();
        assertTrue(requests.isFinishing());
        TestServer.settle();
        List<String> shown = texts(chat.findViewById(R.id.message_list));
        assertTrue(shown.toString(), shown.contains("家庭保洁"));
        assertTrue(shown.contains("服务时间:2026-12-20 09:00"));
        assertTrue(shown.contains("¥ 300"));
        // The merchant's own card offers no buttons.
        assertEquals(View.GONE, chat.findViewById(R.id.item_request_button_container).getVisibility());
        // The picked request's id, 3001, is stored on the sent message under gh_order_message_id.
        assertEquals("3001", lastMessage().getStringAttribute("gh_order_message_id", ""));
    }

    @Test
    public void withoutAPeerTheScreenClosesWithNoChat() throws Exception {
        // With no userId extra the screen finishes during setup and never adds the chat fragment
        // to its container.
        ChatActivity chat = open(new Intent());
        assertTrue(chat.isFinishing());
        assertNull(chat.getSupportFragmentManager().findFragmentById(R.id.chat_fragment_container));
    }

    @Test
    public void aRefusedLoadMoreOfRequestsAsksForItsPageAgain() throws Exception {
        // Ten copies of request 3001 go into the store before the list opens, so the first page
        // fills the ten rows that awaitRows waits for.
        moreRequests();
        RequestMessageActivity requests = Robolectric.buildActivity(RequestMessageActivity.class, new Intent()
                .putExtra("data", 1205).putExtra("user_id", "2001").putExtra("hx_id", "user2001")).setup().get();
        RecyclerView list = requests.findViewById(R.id.message_fragment_recyclerview);
        TestServer.awaitRows(list, 10);
        // The sign-in lapses (the server forgets its tokens): the load-more is refused.
        TestServer.start();
        requests.onLoadMore();
        // Settling here lets the refused answer arrive under the lapsed sign-in before the test
        // signs in again.
        TestServer.settle();
        TestServer.signIn();
        moreRequests();
        // The retry must ask for the same page once more; if the refused attempt had moved the
        // page number on, rows would be skipped and the count would not reach 11.
        requests.onLoadMore();
        TestServer.awaitRows(list, 11);
    }

    /** Ten more requests of customer 2001, eleven in all: two pages. */
    private void moreRequests() {
        for (int i = 0; i < 10; i++) {
            // A deep copy, so changing request_id leaves the seeded request 3001 as it was; the
            // copies are numbered 5000 to 5009.
            JsonObject copy = server.store.find("requests", "request_id", "3001").deepCopy();
            copy.addProperty("request_id", String.valueOf(5000 + i));
            server.store.add("requests", copy);
        }
    }

    @Test
    public void requestsTheShopDeletedAreNotOffered() throws Exception {
        // Adding the merchant's id 1001 to deleted_by marks the only seeded request as deleted by
        // this shop before the list loads.
        server.store.find("requests", "request_id", "3001").getAsJsonArray("deleted_by").add("1001");
        RequestMessageActivity requests = Robolectric.buildActivity(RequestMessageActivity.class, new Intent()
                .putExtra("data", 1205).putExtra("user_id", "2001").putExtra("hx_id", "user2001")).setup().get();
        // With an empty list there is no row to wait for, so the closing of the loading dialog is
        // what shows the server's answer has come back.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = requests.findViewById(R.id.message_fragment_recyclerview);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pickedLocationIsSentAndOpensOnTheMap() throws Exception {
        // Location permission is granted up front so the location menu goes straight to the map.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity chat = open(radarChat());
        chat.findViewById(R.id.ease_menu_location).performClick();
        // peek leaves the intent queued for follow, and the same intent is needed again below to
        // hand the map's result back to the chat.
        Intent mapIntent = shadowOf(chat).peekNextStartedActivity();
        MapActivity map = TestServer.follow(chat, MapActivity.class);
        TestServer.settle();
        // The device's own position is not a choice: a point must be tapped.
        map.findViewById(R.id.base_top_text_right).performClick();
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        // No result intent shows the map did not finish with a choice.
        assertNull(shadowOf(map).getResultIntent());

        pickPoint(map);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent picked = shadowOf(map).getResultIntent();
        String address = picked.getStringExtra("address");
        assertTrue(address, address.startsWith("北纬"));

        // receiveResult delivers the map's answer to the chat as if the map had just closed; this
        // is what sends the location message.
        shadowOf(chat).receiveResult(mapIntent, Activity.RESULT_OK, picked);
        TestServer.settle();
        EMMessage sent = lastMessage();
        assertEquals(EMMessage.Type.LOCATION, sent.getType());
        // A delta of 0 means the latitude must reach the message body exactly as the map returned
        // it.
        assertEquals(picked.getDoubleExtra("latitude", 0), ((EMLocationMessageBody) sent.getBody()).getLatitude(), 0);
        // Every message carries the merchant's name for the customer's side.
        assertEquals("掐掐家政服务店", sent.getStringAttribute("ChatUserNick", ""));

        List<String> shown = texts(chat.findViewById(R.id.message_list));
        assertTrue(shown.toString(), shown.contains("位置: " + address));
        // A tap on the location shows that point on the map.
        find(chat.findViewById(R.id.message_list), "位置: " + address).performClick();
        Intent shownOnMap = shadowOf(chat).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), shownOnMap.getComponent().getClassName());
        assertTrue(shownOnMap.getBooleanExtra(MapActivity.LOCATION_SELECTION_ACTION, false));
        assertEquals(address, shownOnMap.getStringExtra("address"));
    }

    /** Taps a point on the map, then confirms it. */
    private static void pickPoint(MapActivity map) throws InterruptedException {
        View mapView = map.findViewById(R.id.map_map);
        // Down and up share one down time and the same point (40, 60), with the up 50 ms later, so
        // the map sees a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 60, 0));
        // Settling before the confirm click lets the tapped point be recorded first.
        TestServer.settle();
        map.findViewById(R.id.base_top_text_right).performClick();
    }

    @Test
    public void aMapTapWhileOfflineIsStillPicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity chat = open(radarChat());
        chat.findViewById(R.id.ease_menu_location).performClick();
        MapActivity map = TestServer.follow(chat, MapActivity.class);
        TestServer.settle();
        // The network drops only after the map has loaded, so only the tap and the confirm happen
        // offline.
        shadowOf(map.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pickPoint(map);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // getDoubleExtra falls back to 0, so a nonzero latitude shows a real point came back.
        assertTrue(shadowOf(map).getResultIntent().getDoubleExtra("latitude", 0) != 0);
    }

    @Test
    public void pickedPictureIsSent() throws Exception {
        ChatActivity chat = open(radarChat());
        // pick is given the view whose click starts the picture choice.
        PickedPictures.pick(chat, R.id.ease_menu_picture);
        TestServer.settle();
        EMMessage sent = lastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        // The image body must point at a file that exists on local storage.
        assertTrue(new java.io.File(((EMImageMessageBody) sent.getBody()).getLocalUrl()).exists());
        // The message list's first child holds the rows; an ImageView as the first child of the
        // last row shows the picture is drawn as an image.
        ViewGroup rows = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.message_list)).getChildAt(0);
        assertTrue(((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void orderChatMenuOpensTheOrderAndTheCustomerFoundByChatName() throws Exception {
        // As the order list opens a chat: the order and the chat name only.
        ChatActivity chat = open(new Intent().putExtra("userId", "user2002").putExtra("order_id", "3102")
                .putExtra("isgroup", false));
        // The right-hand menu shows for a chat opened with an order_id.
        View menu = chat.findViewById(R.id.right_layout);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertEquals(View.GONE, popupItem(chat, R.id.item_message_menu_change_yusuan).getVisibility());
        popupItem(chat, R.id.item_message_menu_order_details).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The order id is passed under the extra key the details screen reads, and the isgroup
        // false of the chat goes along with it.
        assertEquals("3102", details.getStringExtra("com.gh.alading_order_details_id_action"));
        assertEquals(false, details.getBooleanExtra("isgroup", true));

        // No user_id extra was given, so the 2002 passed to the customer picker must come from the
        // chat name user2002.
        chat.findViewById(R.id.right_text).performClick();
        Intent record = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectUserActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("2002", record.getStringExtra("data"));
    }
}
