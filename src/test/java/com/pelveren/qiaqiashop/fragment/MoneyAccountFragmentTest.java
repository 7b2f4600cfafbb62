/*
 * Robolectric tests of the account tab, with the main activity opened at index 3 and setUp waiting
 * until the total ends in 元 and at least one detail row exists. The helpers read text by id, count
 * detail rows without the header, return the content of the latest popup, and pick a date some
 * days back. The tests check the seeded totals and paging, and how preset and custom periods
 * change the income figure and the total. They also check that the deposit intent carries the
 * available balance, and that leaving the tab while a refresh is pending leaves the activity
 * running.
 */
package com.pelveren.qiaqiashop.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.activity.ChongZhiActivity;
import com.pelveren.qiaqiashop.activity.MainActivity;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyAccountFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn();
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        TestServer.await(() -> text(R.id.money_account_proportion_num).endsWith("元") && rows() > 0);
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // Returns "" for a missing view, so wait conditions can run before the tab's views exist.
        return view == null ? "" : view.getText().toString();
    }

    /** The entries below the summary header. */
    private int rows() {
        RecyclerView list = main.findViewById(R.id.money_account_money_details_recyclerview);
        // Subtracts one for the summary header at adapter position 0, which is why adapter row 1
        // below is the newest entry.
        return list.getAdapter().getItemCount() - 1;
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** Picks the date the given number of days ago in the picker the tap opens. */
    private static void pick(View field, int daysAgo) {
        field.performClick();
        // Calendar.add rolls the month and year as needed, so daysAgo 20 early in a month lands in
        // the previous month. The month is passed as Calendar's zero-based value.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        TestServer.pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void accountTabShowsTheSeededAccountAndAPeriodChangesTheIncome() throws Exception {
        assertEquals("近3天", text(R.id.money_day_spinner));
        // 1630.0 is 1200.0 available plus 280.0 income plus 150.0 frozen.
        assertEquals("1630.0元", text(R.id.money_account_proportion_num));
        assertEquals("可用资金:1200.0元", text(R.id.money_account_success_text));
        assertEquals("收入资金:280.0元", text(R.id.money_account_cancel_text));
        assertEquals("冻结资金:150.0元", text(R.id.money_account_refuse_text));
        // The first page holds 10 entries, and one load-more brings the count to 12.
        assertEquals(10, rows());
        View newest = TestServer.row(main.findViewById(R.id.money_account_money_details_recyclerview), 1);
        assertEquals("订单交易完成", TestServer.text(newest, R.id.money_account_item_statue));
        assertEquals("+280.00", TestServer.text(newest, R.id.money_account_item_money));

        ((XRecyclerView) main.findViewById(R.id.money_account_money_details_recyclerview)).onLoadMore();
        TestServer.await(() -> rows() == 12);

        main.findViewById(R.id.money_day_spinner).performClick();
        popup().findViewById(R.id.money_account_7tian).performClick();
        // The option with id ending 7tian sets the label shown below and an income of 760.0, so
        // the total becomes 1200 + 760 + 150 = 2110.0.
        TestServer.await(() -> text(R.id.money_account_cancel_text).equals("收入资金:760.0元"));
        assertEquals("近15天", text(R.id.money_day_spinner));
        assertEquals("2110.0元", text(R.id.money_account_proportion_num));
        // A period change lists the entries again from page 1.
        TestServer.await(() -> rows() == 10);

        main.findViewById(R.id.money_account_deposit).performClick();
        Intent deposit = shadowOf(main).getNextStartedActivity();
        assertEquals(ChongZhiActivity.class.getName(), deposit.getComponent().getClassName());
        // The deposit screen gets the 1200.0 available balance as a double in data.
        assertEquals(1200.0, deposit.getDoubleExtra("data", 0), 0);
    }

    @Test
    public void answersThatComeAfterTheTabIsLeftChangeNothing() throws Exception {
        ((XRecyclerView) main.findViewById(R.id.money_account_money_details_recyclerview)).onRefresh();
        // The refresh is started and the tab is switched at once, so its answer arrives after the
        // fragment has left; the activity must still be running afterwards.
        main.findViewById(R.id.main_tab_radar).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        TestServer.settle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void customPeriodNeedsBothEndsAndCountsBothEndDays() throws Exception {
        main.findViewById(R.id.money_day_spinner).performClick();
        popup().findViewById(R.id.money_account_zidingyi).performClick();
        View range = popup();
        pick(range.findViewById(R.id.select_time_start), 20);
        range.findViewById(R.id.select_time_queding).performClick();
        // With only the start picked, confirming shows a toast instead of applying the range.
        assertEquals("未选择时间段", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        pick(range.findViewById(R.id.select_time_end), 10);
        String start = TestServer.text(range, R.id.select_time_start);
        String end = TestServer.text(range, R.id.select_time_end);
        range.findViewById(R.id.select_time_queding).performClick();
        // The label is the two field texts joined by 至.
        assertEquals(start + "至" + end, text(R.id.money_day_spinner));
        // The range from 20 days ago to 10 days ago, counting both end days, gives an income of
        // 510.0.
        TestServer.await(() -> text(R.id.money_account_cancel_text).equals("收入资金:510.0元"));

        // A preset after the range counts its own days, not the range's.
        main.findViewById(R.id.money_day_spinner).performClick();
        popup().findViewById(R.id.money_account_5tian).performClick();
        // The option with id ending 5tian shows the label asserted below and an income of 400.0.
        TestServer.await(() -> text(R.id.money_account_cancel_text).equals("收入资金:400.0元"));
        assertEquals("近7天", text(R.id.money_day_spinner));
    }
}
