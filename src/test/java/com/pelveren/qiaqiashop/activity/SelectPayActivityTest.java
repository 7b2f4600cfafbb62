/*
 * Tests the payment screen for a merchant's deposit and for an account top-up, against the stub
 * server's accounts, orders and account entries. The deposit screen is reached the way a chat row
 * reaches it: the application's payRadarMoney gets an order bean and starts SelectPayActivity,
 * whose intent the test then builds. Balance payment, refusals, an Alipay failure and an Alipay
 * success are checked through dialogs, toasts, stored money and the chat message to the customer.
 * PaidAlipay is a switch shared across tests and is reset after each one.
 */
package com.pelveren.qiaqiashop.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PaidAlipay;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.base.AladingShopApplication;
import com.pelveren.qiaqiashop.bean.OrderDetailsBean;
import com.pelveren.qiaqiashop.ease.EaseCode;
import com.pelveren.qiaqiashop.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectPayActivityTest {
    private StubServer server;
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
        // The seeded group order that waits for the merchant's deposit of 50.
        order = server.store.find("orders", "order_id", "3002");
    }

    private JsonObject account() {
        return server.store.find("accounts", "shop_id", "1001");
    }

    /** The deposit's payment screen, as a chat row's pay button opens it. */
    private SelectPayActivity payDeposit() {
        Application app = RuntimeEnvironment.getApplication();
        // deepCopy keeps the added hx_name off the stored order; hx_name is the chat peer the paid
        // notice later goes to.
        JsonObject card = order.deepCopy();
        card.addProperty("hx_name", "user2002");
        AladingShopApplication.getInstance().payRadarMoney(GsonUtil.GsonToBean(card.toString(), OrderDetailsBean.class));
        // payRadarMoney starts the screen from the application, so its intent is read from the
        // application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SelectPayActivity.class, next).setup().get();
    }

    /**
     * Picks a payment method by its view id, then taps pay.
     */
    private static void pay(Activity activity, int method) {
        activity.findViewById(method).performClick();
        activity.findViewById(R.id.select_pay_pay).performClick();
    }

    @Test
    public void depositPaidFromTheBalanceLowersItAndTheOrderNoLongerWaits() throws Exception {
        SelectPayActivity pay = payDeposit();
        // The deposit of 50 is shown without decimals.
        assertEquals("¥ 50", ((TextView) pay.findViewById(R.id.select_pay_zhifujine_price)).getText().toString());
        pay(pay, R.id.select_pay_yue);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_tips_content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("支付成功,点击跳转到订单页面",
                ((TextView) done.findViewById(R.id.id_dialog_tips_content)).getText().toString());

        // Paying 50 from the balance moves it: available money goes from 1200 to 1150.0 and bail
        // money from 150 to 200.0.
        assertEquals("1150.0", Store.text(account(), "available_money"));
        assertEquals("200.0", Store.text(account(), "bail_money"));
        // Status 0 once paid, where the unpaid order in the next test still reads 20.
        assertEquals(0, order.get("under_way_order_status").getAsInt());
        // The customer is told in chat, by the paid order's card.
        EMMessage told = EMClient.getInstance().chatManager()
                .getConversation("user2002", EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertTrue(told.getBooleanAttribute(EaseCode.MESSAGE_ATTR_IS_REQUEST_ORDER_ITEM, false));
        assertEquals("3002", told.getStringAttribute(EaseCode.MESSAGE_ATTR_IS_ORDER_ID, ""));

        // OK on the success dialog starts MainActivity at tab index 1 and finishes the payment
        // screen.
        done.findViewById(R.id.id_dialog_tips_ok).performClick();
        Intent main = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("index", 0));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void depositAboveTheBalanceIsRefusedAndAlipayLeavesItUnpaid() throws Exception {
        // A balance of 40, below the deposit of 50, makes the balance option fail.
        account().addProperty("available_money", 40.0);
        SelectPayActivity pay = payDeposit();
        pay(pay, R.id.select_pay_yue);
        TestServer.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // PaidAlipay is false here, so the Alipay route ends in the failure alert.
        pay(pay, R.id.select_pay_zfb);
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // No WeChat app is installed, so its request goes nowhere.
        pay(pay, R.id.select_pay_wx);
        TestServer.settle();
        assertFalse(pay.isFinishing());

        // None of the three attempts changed money or status, and the account entries still number
        // 12.
        assertEquals("40.0", Store.text(account(), "available_money"));
        assertEquals("150.0", Store.text(account(), "bail_money"));
        assertEquals(20, order.get("under_way_order_status").getAsInt());
        assertEquals(12, server.store.list("account_entries").size());
    }

    @After
    public void tearDown() {
        // Resets the shared switch so a paid Alipay result cannot carry into the next test.
        PaidAlipay.set(false);
    }

    @Test
    public void topUpPaidThroughAlipayLeadsBackToTheAccountTab() throws Exception {
        PaidAlipay.set(true);
        ChongZhiActivity chongzhi = Robolectric.buildActivity(ChongZhiActivity.class,
                new Intent().putExtra("data", 1200.0)).setup().get();
        ((EditText) chongzhi.findViewById(R.id.chongzhi_chongzhi_jine_value)).setText("abc");
        chongzhi.findViewById(R.id.chongzhi_chongzhi_jine_queding).performClick();
        // Text that is not a number above zero is refused with a toast.
        assertEquals("请输入大于0元的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) chongzhi.findViewById(R.id.chongzhi_chongzhi_jine_value)).setText("50");
        chongzhi.findViewById(R.id.chongzhi_chongzhi_jine_queding).performClick();
        SelectPayActivity pay = TestServer.follow(chongzhi, SelectPayActivity.class);
        // For a top-up the balance option is GONE, leaving the other methods.
        assertEquals(View.GONE, pay.findViewById(R.id.select_pay_yue).getVisibility());

        pay(pay, R.id.select_pay_zfb);
        // A successful Alipay top-up shows a toast, then a dialog whose OK starts the main screen
        // at tab index 3.
        TestServer.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("回到账户页面", ((TextView) done.findViewById(R.id.id_dialog_tips_content)).getText().toString());
        done.findViewById(R.id.id_dialog_tips_ok).performClick();
        assertEquals(3, shadowOf(pay).getNextStartedActivity().getIntExtra("index", 0));
    }
}
