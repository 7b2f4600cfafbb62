/*
 * Drives the request details screen in Robolectric against the stub server from TestServer, signed
 * in before each test. Each test opens the screen with a request id in the "data" extra and waits
 * for the title to fill in. It then taps through accept, budget change, delete or the media
 * buttons. Results are checked in three places: the views' text and visibility, the server's
 * orders and requests store, and the last chat message the chat client holds for the customer.
 */
package com.pelveren.qiaqiashop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.view.ShowLianXiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.Store;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadarDetailsActivityTest {
    /**
     * Set in setUp; tests read its store to see what the screen sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
    }

    /**
     * A non-empty title is the signal that the request load came back, and the checks that follow
     * rely on that.
     */
    private RadarDetailsActivity open(String requestId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarDetailsActivity.class).putExtra("data", requestId);
        RadarDetailsActivity activity = Robolectric.buildActivity(RadarDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> text(activity, R.id.order_item_demand_title).length() > 0);
        return activity;
    }

    /**
     * isShown is true only if the view and every ancestor are visible, so a view inside a hidden
     * panel counts as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /**
     * The delete test expects this to be null once no order exists for the request.
     */
    private JsonObject order(String requestId) {
        return server.store.find("orders", "request_id", requestId);
    }

    @Test
    public void anUnknownRequestOffersNoContact() throws Exception {
        // open() is not used because its wait on a filled title would not be met for an id the
        // server does not know.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarDetailsActivity.class).putExtra("data", "9999");
        RadarDetailsActivity activity = Robolectric.buildActivity(RadarDetailsActivity.class, intent).setup().get();
        // The title stays empty here, so settle lets the load run its course before the tap.
        TestServer.settle();
        activity.findViewById(R.id.order_details_button_lianxiyonghu).performClick();
        // The contact dialog must not open when no request data came back; any other dialog is
        // allowed.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShowLianXiDialog);
    }

    @Test
    public void acceptingWithABudgetAndDepositMakesAGroupOrderAndShowsItsMoney() throws Exception {
        RadarDetailsActivity activity = open("3001");
        assertEquals("家庭保洁", text(activity, R.id.order_item_demand_title));
        assertEquals("预算范围: ¥ 300", text(activity, R.id.order_item_demand_budgetary_scope));
        assertEquals("王女士", text(activity, R.id.order_item_user_data_username));
        assertTrue(shown(activity, R.id.order_details_button_querenjiedan));
        assertTrue(shown(activity, R.id.order_details_button_shanchudingdan));

        // Accepting goes through a confirm dialog, after which the budget panel shows with its
        // button set to notify the user.
        activity.findViewById(R.id.order_details_button_querenjiedan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jiedan_tishi_dialog_querenjiedan).performClick();
        assertTrue(shown(activity, R.id.radar_details_yusuan));
        assertEquals("通知用户我已接单", text(activity, R.id.radar_details_querenxiugai));

        ((EditText) activity.findViewById(R.id.order_yusuan_price)).setText("260");
        // Switching the deposit on fills the customer's share from the budget, here 260 giving
        // 26.00, a tenth, shown with two decimals.
        activity.findViewById(R.id.order_yusuan_kaiguan_shi).performClick();
        assertEquals("26.00", text(activity, R.id.order_yusuan_yonghujiaona));
        activity.findViewById(R.id.radar_details_querenxiugai).performClick();
        // The money row appearing marks that the server call finished and the screen refreshed.
        TestServer.await(() -> shown(activity, R.id.radar_details_yusuan_money));

        JsonObject order = order("3001");
        // The budget is stored as a float, so 260 becomes 260.0, with the deposit flag set and
        // order type 2.
        assertEquals("260.0", Store.text(order, "total_price"));
        assertEquals("1", Store.text(order, "earnest_status"));
        assertEquals("2", Store.text(order, "order_type"));
        assertEquals("1", Store.text(order, "order_status"));
        assertEquals("¥ 260.0", text(activity, R.id.request_item_order_fuwuzonghe));
        assertEquals("¥ 26.00", text(activity, R.id.request_item_order_dingjin));
        assertTrue(shown(activity, R.id.order_details_button_xiugaiyusuan));
        // After accepting, both the accept button and the budget panel are hidden.
        assertTrue(!shown(activity, R.id.order_details_button_querenjiedan) && !shown(activity, R.id.radar_details_yusuan));
        // The customer is told in chat: the last message to user2001 carries the request id and
        // order JSON containing the new order's id.
        EMMessage notice = EMClient.getInstance().chatManager()
                .getConversation("user2001", EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals("3001", notice.getStringAttribute("gh_order_message_id", ""));
        assertTrue(notice.getStringAttribute("gh_order_message_data", "").contains("\"order_id\":\"" + Store.text(order, "order_id")));
    }

    @Test
    public void changingTheBudgetOfAnAcceptedRequestUpdatesItsOrderAndTooSmallIsRefused() throws Exception {
        // This first screen accepts 3002 at 150 without the deposit switch, creating the order the
        // second screen edits.
        RadarDetailsActivity accept = open("3002");
        accept.findViewById(R.id.order_details_button_querenjiedan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jiedan_tishi_dialog_querenjiedan).performClick();
        ((EditText) accept.findViewById(R.id.order_yusuan_price)).setText("150");
        accept.findViewById(R.id.radar_details_querenxiugai).performClick();
        // Waiting on the store, not the view, since only the order's existence matters before
        // reopening.
        TestServer.await(() -> order("3002") != null);

        // A fresh screen shows the accepted state, where the change-budget button takes the accept
        // button's place.
        RadarDetailsActivity activity = open("3002");
        // With no deposit switched on, the deposit row shows the no-deposit text.
        assertEquals("无定金", text(activity, R.id.request_item_order_dingjin));
        activity.findViewById(R.id.order_details_button_xiugaiyusuan).performClick();
        assertEquals(activity.getString(R.string.querengenggai), text(activity, R.id.radar_details_querenxiugai));
        ((EditText) activity.findViewById(R.id.order_yusuan_price)).setText("0.05");
        activity.findViewById(R.id.radar_details_querenxiugai).performClick();
        // 0.05 is under the 0.1 limit named in the toast, so it is refused.
        assertEquals("请输入大于0.1的预算金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.order_yusuan_price)).setText("180");
        activity.findViewById(R.id.radar_details_querenxiugai).performClick();
        TestServer.await(() -> "¥ 180.0".equals(text(activity, R.id.request_item_order_fuwuzonghe)));
        assertEquals("180.0", Store.text(order("3002"), "total_price"));
        // The budget change updates the existing order: exactly one order still points at request
        // 3002.
        assertEquals(1, server.store.list("orders").stream().filter(o -> "3002".equals(Store.text(o, "request_id"))).count());
    }

    @Test
    public void deletingTheRequestClosesWithOkAndTakesItOffThisShopsRadar() throws Exception {
        RadarDetailsActivity activity = open("3003");
        activity.findViewById(R.id.order_details_button_shanchudingdan).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting needs the tips dialog's OK; the screen then finishes with RESULT_OK.
        confirm.findViewById(R.id.id_dialog_tips_ok).performClick();
        TestServer.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The request itself stays; shop 1001 is added to its deleted_by array, and no order
        // exists for it.
        assertTrue(server.store.find("requests", "request_id", "3003").getAsJsonArray("deleted_by").toString().contains("1001"));
        assertNull(order("3003"));
    }

    @Test
    public void theRequestsPicturesVideoAndVoiceOpenAndPlay() throws Exception {
        String voice = "http://api.example/request/3001.amr";
        // ShadowMediaPlayer treats an unregistered data source as an error, so the voice URL is
        // registered with a 3000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        RadarDetailsActivity activity = open("3001");
        assertTrue(!shown(activity, R.id.order_item_demand_details));
        // The details, including the voice button, stay hidden until load more is tapped.
        activity.findViewById(R.id.order_item_demand_load_more).performClick();
        assertTrue(shown(activity, R.id.order_item_demand_details) && shown(activity, R.id.order_item_demand_vodic));

        TextView vodic = activity.findViewById(R.id.order_item_demand_vodic);
        // The voice label switches between the pause and play strings with each tap.
        vodic.performClick();
        assertEquals(activity.getString(R.string.yuyin_zanting), vodic.getText().toString());
        vodic.performClick();
        assertEquals(activity.getString(R.string.yuyin_bofang), vodic.getText().toString());

        GridView images = activity.findViewById(R.id.order_item_demand_image_gridview);
        assertEquals(2, images.getAdapter().getCount());
        // Tapping the second of the two pictures opens the photo viewer with that picture's URL;
        // tapping the photo closes it.
        images.performItemClick(null, 1, 1);
        SelectPhotoActivity photo = TestServer.follow(activity, SelectPhotoActivity.class);
        assertEquals("http://shop.example/request/3001-2.png", photo.getIntent().getStringExtra("data"));
        photo.findViewById(R.id.photo_view).performClick();
        assertTrue(photo.isFinishing());

        // Request 3002 has a video, which opens the video screen with its URL.
        RadarDetailsActivity withVideo = open("3002");
        withVideo.findViewById(R.id.order_item_demand_load_more).performClick();
        withVideo.findViewById(R.id.order_item_demand_video).performClick();
        VideoActivity video = TestServer.follow(withVideo, VideoActivity.class);
        assertEquals("http://api.example/request/3002.mp4", video.getIntent().getStringExtra("data"));
    }
}
