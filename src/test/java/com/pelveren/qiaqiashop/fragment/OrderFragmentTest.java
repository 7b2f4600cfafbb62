/*
 * Robolectric tests of the orders tab, opened at index 1, with its group and direct pages and
 * their status tabs, against the stub server whose store is read and extended. page finds an order
 * page by whether it has arguments. rows binds every adapter position into a new holder, so
 * off-screen rows can be read too. orders reduces the rows to the last four digits of their order
 * numbers. shows taps a status tab, waits for the expected ids, settles and asserts again. The
 * tests cover per-status lists, a return to the tab, cancelling a row, row taps, and paging
 * followed by a cancel.
 */
package com.pelveren.qiaqiashop.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.activity.MainActivity;
import com.pelveren.qiaqiashop.activity.OrderDetailsActivity;
import com.pelveren.qiaqiashop.activity.RadarDetailsActivity;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The group page (no arguments) or the direct page (statue 1). */
    private View page(boolean group) {
        // The orders fragment sits in the main container, and its pages are children in its own
        // fragment manager.
        Fragment orders = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        for (Fragment fragment : orders.getChildFragmentManager().getFragments()) {
            if (fragment instanceof OrderItemFragment && (fragment.getArguments() == null) == group) {
                return fragment.getView();
            }
        }
        // Thrown when no matching page has been attached yet.
        throw new AssertionError("no order page");
    }

    /** Each row as the list binds it. */
    private static List<View> rows(View page) {
        RecyclerView list = page.findViewById(R.id.order_item_recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Building and binding holders outside layout includes rows beyond the visible area,
            // and these holders are never attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The rows' order numbers, by their last four digits. */
    private static List<String> orders(View page) {
        List<String> ids = new ArrayList<>();
        for (View row : rows(page)) {
            TextView number = row.findViewById(R.id.order_item_item_order_num);
            // Group rows and direct rows keep the number in different views, and the second id
            // covers the direct layout.
            if (number == null) {
                number = row.findViewById(R.id.order_item_zhiyue_num);
            }
            String text = number.getText().toString();
            // For example, a number ending in 3009 gives "3009". Text shorter than four characters
            // would throw.
            ids.add(text.substring(text.length() - 4));
        }
        return ids;
    }

    private static void shows(View page, int tab, String... expected) throws Exception {
        // Tab 0 leaves the current tab selected and checks what it shows.
        if (tab != 0) {
            page.findViewById(tab).performClick();
        }
        List<String> wanted = Arrays.asList(expected);
        TestServer.await(() -> wanted.equals(orders(page)));
        // After the wait succeeds, settling and asserting again makes a late answer that changes
        // the list fail the test.
        TestServer.settle();
        assertEquals(wanted, orders(page));
    }

    @Test
    public void eachStatusTabListsItsOrders() throws Exception {
        View group = page(true);
        // All nine group orders are listed newest first, and each status tab then shows its
        // subset.
        shows(group, 0, "3009", "3008", "3007", "3006", "3005", "3004", "3003", "3002", "3001");
        shows(group, R.id.order_fragment_item_daizhifu, "3002", "3001");
        shows(group, R.id.order_fragment_item_jinxingzhong, "3006", "3005", "3004", "3003");
        shows(group, R.id.order_fragment_item_yiguoqi, "3009");
        shows(group, R.id.order_fragment_item_yiwancheng, "3008", "3007");

        ((TabLayout) main.findViewById(R.id.order_fragment_tablayout)).getTabAt(1).select();
        View direct = page(false);
        shows(direct, 0, "3104", "3103", "3102", "3101");
        shows(direct, R.id.order_fragment_item_daizhifu, "3101");
        shows(direct, R.id.order_fragment_item_jinxingzhong, "3102");
        shows(direct, R.id.order_fragment_item_yiguoqi, "3104");
        shows(direct, R.id.order_fragment_item_yiwancheng, "3103");
    }

    @Test
    public void backOnTheTabItsPagesShowAgain() throws Exception {
        main.findViewById(R.id.main_tab_radar).performClick();
        TestServer.settle();
        main.findViewById(R.id.main_tab_order).performClick();
        TestServer.settle();
        shows(main.findViewById(R.id.order_fragment_viewpager), 0,
                "3009", "3008", "3007", "3006", "3005", "3004", "3003", "3002", "3001");
    }

    @Test
    public void cancellingARowMovesItsOrderAndTheListFollows() throws Exception {
        View group = page(true);
        shows(group, R.id.order_fragment_item_daizhifu, "3002", "3001");
        View row = rows(group).get(1);
        assertEquals("等待用户选择", ((TextView) row.findViewById(R.id.order_item_item_statue)).getText().toString());
        row.findViewById(R.id.order_item_item_button_quxiaodingdan).performClick();
        // Confirms the cancel dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_tips_ok).performClick();

        shows(group, 0, "3002");
        // Cancelling stores order_status "4". Order 3001 leaves the pending list and appears under
        // the tab with id yiguoqi after 3009.
        assertEquals("4", Store.text(server.store.find("orders", "order_id", "3001"), "order_status"));
        shows(group, R.id.order_fragment_item_yiguoqi, "3009", "3001");
    }

    @Test
    public void aPendingGroupRowOpensItsRequestAndADepositDueRowItsDetails() throws Exception {
        View group = page(true);
        shows(group, R.id.order_fragment_item_daizhifu, "3002", "3001");
        // Row 1 holds 3001, which opens its request screen. Row 0 holds 3002, which starts order
        // details with its id and isgroup true.
        rows(group).get(1).performClick();
        RadarDetailsActivity request = TestServer.follow(main, RadarDetailsActivity.class);
        TextView title = request.findViewById(R.id.order_item_demand_title);
        TestServer.await(() -> "家庭保洁 三室两厅".equals(title.getText().toString()));

        rows(group).get(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3002", details.getStringExtra(OrderDetailsActivity.ORDERDETAILS_ACTION));
        assertTrue(details.getBooleanExtra("isgroup", false));
    }

    @Test
    public void loadMoreReachesEveryPageAndARowActionAfterItListsEachOrderOnce() throws Exception {
        // Twenty more pending group orders, older than the seeded ones: 22 pending, three pages.
        for (int i = 10; i < 30; i++) {
            // Each clone copies 3001, so it is pending and a group order. i from 10 to 29 keeps
            // the minutes two digits and the ids clear of 3001 to 3009.
            JsonObject order = server.store.find("orders", "order_id", "3001").deepCopy();
            order.addProperty("order_id", String.valueOf(3000 + i));
            order.addProperty("order_sn", "QH2026121" + (3000 + i));
            order.addProperty("create_time", "2026-12-01 10:" + i);
            server.store.add("orders", order);
        }
        View group = page(true);
        XRecyclerView list = group.findViewById(R.id.order_item_recyclerview);
        group.findViewById(R.id.order_fragment_item_daizhifu).performClick();
        // Pages hold ten rows: 10, then 20, then the last page's 2 make 22.
        TestServer.awaitRows(list, 10);
        TestServer.settle();
        list.onLoadMore();
        TestServer.awaitRows(list, 20);
        list.onLoadMore();
        TestServer.awaitRows(list, 22);

        // Row 1 is 3001, below 3002, because the clones are older.
        rows(group).get(1).findViewById(R.id.order_item_item_button_quxiaodingdan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_tips_ok).performClick();
        TestServer.await(() -> !orders(group).contains("3001"));
        TestServer.settle();
        List<String> shown = orders(group);
        // After the cancel the list is loaded from page one again: ten rows, all distinct, and
        // without 3001.
        assertEquals(10, shown.size());
        assertEquals(10, new HashSet<>(shown).size());
        assertFalse(shown.contains("3001"));
    }
}
