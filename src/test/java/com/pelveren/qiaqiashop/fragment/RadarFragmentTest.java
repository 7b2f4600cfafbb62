/*
 * Tests the radar list in MainActivity under Robolectric, against a stub server that TestServer
 * starts and signs into before each test. Each test opens the activity through openRadar and waits
 * with awaitTitles until the list shows the expected titles in the expected order. It then clicks
 * buttons in rows, dialogs or the detail screen and checks the list again, or the server's store,
 * the started intents or the saved preferences. titles reads by adapter position, but row searches
 * only the children attached to the RecyclerView, so a test calls row only after awaiting a
 * laid-out list.
 */
package com.pelveren.qiaqiashop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.activity.ChatActivity;
import com.pelveren.qiaqiashop.activity.LoginActivity;
import com.pelveren.qiaqiashop.activity.MainActivity;
import com.pelveren.qiaqiashop.activity.RadarDetailsActivity;
import com.pelveren.qiaqiashop.utils.Preferutils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;
import server.Store;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadarFragmentTest {
    /**
     * The seeded order the list shows right after opening; each test awaits it before acting.
     */
    private static final List<String> NEWEST_FIRST = Arrays.asList("空调维修", "搬家服务", "家庭保洁");
    /**
     * Kept so a test can read server.store after driving the UI.
     */
    private StubServer server;
    /**
     * Kept so a test can pause and resume the activity to make the list load again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
    }

    /**
     * Builds MainActivity through its lifecycle up to resumed; the stale-token test calls it only
     * after restarting the server.
     */
    private void openRadar() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.radar_fragment_recyclerview);
    }

    /**
     * Walks positions 0 to getItemCount()-1 of the adapter, so it follows the adapter's count
     * rather than the visible children.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(TestServer.row(list, i), R.id.item_radar_title));
        }
        return titles;
    }

    private void awaitTitles(List<String> expected) throws Exception {
        // Polls instead of asserting once, because the list changes some time after a click; an
        // empty expected list waits for a list with no items.
        TestServer.await(() -> expected.equals(titles()));
    }

    private View row(String title) {
        // Checks attached children only; a title that is not on screen throws AssertionError,
        // which fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.item_radar_title))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void radarTabListsTheSeededRequestsAndEachFilterChangesWhatComesBack() throws Exception {
        openRadar();
        awaitTitles(NEWEST_FIRST);

        // Clicking distance twice reverses the order, so the button toggles direction: 空调维修, 家庭保洁,
        // 搬家服务, then 搬家服务, 家庭保洁, 空调维修.
        main.findViewById(R.id.radar_fragment_distance).performClick();
        awaitTitles(Arrays.asList("空调维修", "家庭保洁", "搬家服务"));
        main.findViewById(R.id.radar_fragment_distance).performClick();
        awaitTitles(Arrays.asList("搬家服务", "家庭保洁", "空调维修"));
        main.findViewById(R.id.radar_fragment_credit).performClick();
        awaitTitles(Arrays.asList("家庭保洁", "空调维修", "搬家服务"));

        main.findViewById(R.id.radar_fragment_date).performClick();
        // The month is zero-based, as in DatePicker: 11 gives 2026-12-17 on the date button, and
        // only 空调维修 matches that day.
        TestServer.pickDate(2026, 11, 17);
        awaitTitles(Arrays.asList("空调维修"));
        assertEquals("2026-12-17", text(main, R.id.radar_fragment_date));
        main.findViewById(R.id.radar_fragment_date).performClick();
        // A date with no request empties the list instead of keeping the earlier rows.
        TestServer.pickDate(2026, 0, 1);
        awaitTitles(new ArrayList<>());
    }

    @Test
    public void deletingARowAndAcceptingARequestTakeThemOffTheList() throws Exception {
        openRadar();
        awaitTitles(NEWEST_FIRST);
        row("搬家服务").findViewById(R.id.item_radar_delete).performClick();
        // The row is removed only after OK is clicked in the tips dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_tips_ok).performClick();
        awaitTitles(Arrays.asList("空调维修", "家庭保洁"));

        row("家庭保洁").findViewById(R.id.item_radar_jiedan).performClick();
        // Accepting opens RadarDetailsActivity; the test drives that activity directly and waits
        // for its confirm button before clicking it.
        RadarDetailsActivity details = TestServer.follow(main, RadarDetailsActivity.class);
        TestServer.await(() -> details.findViewById(R.id.order_details_button_querenjiedan).isShown());
        details.findViewById(R.id.order_details_button_querenjiedan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jiedan_tishi_dialog_querenjiedan).performClick();
        ((EditText) details.findViewById(R.id.order_yusuan_price)).setText("280");
        // Confirms the typed budget, then waits until the budget amount is shown, which signals
        // that the change has been saved.
        details.findViewById(R.id.radar_details_querenxiugai).performClick();
        TestServer.await(() -> details.findViewById(R.id.radar_details_yusuan_money).isShown());

        // Pausing and resuming is what reloads the list here; the accepted request drops out, and
        // the order for request 3001 stores the typed 280 as 280.0.
        controller.pause().resume();
        awaitTitles(Arrays.asList("空调维修"));
        assertEquals("280.0", Store.text(server.store.find("orders", "request_id", "3001"), "total_price"));
    }

    @Test
    public void contactOpensTheChatWithTheCustomerAndTheRequest() throws Exception {
        openRadar();
        awaitTitles(NEWEST_FIRST);
        // In the seeded data 家庭保洁 is request 3001 of user2001, the same request that the accept
        // test turns into an order.
        row("家庭保洁").findViewById(R.id.item_radar_lianxi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_lianxi_fasongxiaoxi).performClick();

        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user2001", chat.getStringExtra("userId"));
        assertEquals("3001", chat.getStringExtra("radar_id"));
        assertTrue(chat.getBooleanExtra("isradar", false));
    }

    @Test
    public void aStaleTokenGivesTheLoginDialogWhoseRightButtonSignsOut() throws Exception {
        // The server is started afresh after setUp signed in, and the test expects the
        // login-expired dialog instead of the list.
        TestServer.start();
        openRadar();
        // Waits because the dialog appears only some time after setup returns.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.denglushixiao),
                ((TextView) dialog.findViewById(R.id.id_dialog_tips_content)).getText().toString());
        // The cancel button is hidden, so OK is the dialog's only button.
        assertFalse(dialog.findViewById(R.id.id_dialog_tips_cancel).isShown());

        dialog.findViewById(R.id.id_dialog_tips_ok).performClick();
        // OK clears the saved login status and starts LoginActivity.
        assertFalse(Preferutils.getLoginStatue(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
