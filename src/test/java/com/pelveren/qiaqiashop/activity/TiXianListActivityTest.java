/*
 * Robolectric tests of the withdrawal flow, covering the list, amount and payout-method screens,
 * against the stub server whose store is read for the balance and the withdrawal rows. The first
 * test walks from the list to the amount screen to the method screen, then hands each RESULT_OK
 * back down the chain by hand so the list reloads with the new entry. The second test checks two
 * refusals. An amount over the passed balance is stopped on the amount screen, and a larger amount
 * sent straight to the method screen is refused by the server, leaving the balance and the records
 * unchanged.
 */
package com.pelveren.qiaqiashop.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiXianListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
    }

    private String balance() {
        // Returns available_money of the account whose shop_id is 1001 as stored text, so
        // comparisons use strings such as "1200.0".
        return Store.text(server.store.find("accounts", "shop_id", "1001"), "available_money");
    }

    private static int rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.tixian_tixian_recyclerview);
        return recycler.getAdapter().getItemCount();
    }

    @Test
    public void withdrawalToAlipayLowersTheBalanceAndIsListed() throws Exception {
        // The data extra carries the 1200.0 balance that the amount screen checks against, and the
        // list starts with two seeded withdrawals.
        TiXianListActivity list = Robolectric.buildActivity(TiXianListActivity.class,
                new Intent().putExtra("data", 1200.0)).setup().get();
        TestServer.await(() -> rows(list) > 0);
        assertEquals(2, rows(list));

        list.findViewById(R.id.tixian_tixian_shenqingtixian).performClick();
        // peekNextStartedActivity leaves the intent queued so follow can still use it. The peeked
        // intent is kept so its result can be delivered back by hand later.
        Intent addIntent = shadowOf(list).peekNextStartedActivity();
        TixianAddActivity add = TestServer.follow(list, TixianAddActivity.class);
        ((EditText) add.findViewById(R.id.tixian_tishi_value)).setText("100");
        add.findViewById(R.id.tixian_tishi_ketixian_tijiao).performClick();
        Intent typeIntent = shadowOf(add).peekNextStartedActivity();
        SelectTiXianTypeActivity type = TestServer.follow(add, SelectTiXianTypeActivity.class);
        // The typed "100" reaches the method screen as a double and is shown as "¥ 100.0".
        assertEquals("¥ 100.0", text(type, R.id.select_pay_zhifujine_price));

        type.findViewById(R.id.select_pay_zfb).performClick();
        type.findViewById(R.id.select_pay_pay).performClick();
        // This method needs a real name and an account, so the first pay tap without them only
        // shows a toast.
        assertEquals("请输入支付宝真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) type.findViewById(R.id.select_tixian_zhifubao_name_edittext)).setText("张三");
        ((EditText) type.findViewById(R.id.select_tixian_zhifubao_edittext)).setText("zhangsan@example.com");
        type.findViewById(R.id.select_pay_pay).performClick();
        TestServer.await(type::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());
        // 1200.0 minus 100 leaves "1100.0" stored once the method screen has finished.
        assertEquals("1100.0", balance());

        // The result goes back down the chain, and the list asks the server again.
        shadowOf(add).receiveResult(typeIntent, Activity.RESULT_OK, null);
        // The amount screen passes the OK result on as its own result, which the list receives
        // next.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        // The reload gives three rows. The new one is at position 0, with the amount shown to two
        // decimals and a pending status.
        TestServer.await(() -> rows(list) == 3);
        View newest = TestServer.row(list.findViewById(R.id.tixian_tixian_recyclerview), 0);
        assertEquals("¥ 100.00", text(newest, R.id.tixian_item_money));
        assertEquals("审核中", text(newest, R.id.tixian_item_statue));
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefusedOnScreenAndByTheServer() throws Exception {
        TixianAddActivity add = Robolectric.buildActivity(TixianAddActivity.class,
                new Intent().putExtra("data", 1200.0)).setup().get();
        ((EditText) add.findViewById(R.id.tixian_tishi_value)).setText("1200.5");
        add.findViewById(R.id.tixian_tishi_ketixian_tijiao).performClick();
        assertEquals("提现金额不能大于:1200.0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        // A balance shown earlier can be out of date: the server checks again.
        SelectTiXianTypeActivity type = Robolectric.buildActivity(SelectTiXianTypeActivity.class,
                new Intent().putExtra("price", 1500.0)).setup().get();
        type.findViewById(R.id.select_pay_wx).performClick();
        type.findViewById(R.id.select_pay_pay).performClick();
        // 1500.0 against a stored 1200.0 is refused by the server, and the screen stays open.
        TestServer.await(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(type.isFinishing());
        assertEquals("1200.0", balance());
        // Only the two seeded withdrawals remain, so the refused request wrote no record.
        assertEquals(2, server.store.list("withdrawals").size());
    }
}
