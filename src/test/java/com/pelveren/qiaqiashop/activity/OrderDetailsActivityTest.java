/*
 * Robolectric tests of the order details screen against the stub server. open() starts it with a
 * seeded order id and the isgroup flag and waits until its order view is visible. BUTTONS lists
 * every action button; buttonsShown reads back the labels of the visible ones in table order,
 * which is how each test checks what a status offers. Tests then press an action, confirm the tips
 * dialog or fill in BuChangLiYouActivity through send, and check both the screen and the order
 * record in server.store.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;
import server.StubServer;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    /**
     * Table order fixes the order of labels buttonsShown returns, so every expected list must
     * follow it, and a new id must go where its label should fall in those lists.
     */
    private static final int[] BUTTONS = {R.id.order_details_button_shanchudingdan, R.id.order_details_button_quxiaodingdan,
            R.id.order_details_button_lianxiyonghu, R.id.order_details_button_xiugaiyusuan,
            R.id.order_details_button_tixingyonghuzhifu, R.id.order_details_button_zhifubaozhengjin,
            R.id.order_details_button_pingjia, R.id.order_details_button_qingqiumibu,
            R.id.order_details_button_shangjiatongyikehubufukuan, R.id.order_details_button_shangjiatongyishidangzhifu,
            R.id.order_details_button_faqiqiuqingzhifu, R.id.order_details_button_querenfuwu,
            R.id.order_details_button_tijiaoshenbian};
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
    }

    /**
     * order_details_orderdata_view becoming visible marks the order as loaded; the controller is
     * returned so a test can pause and resume the screen.
     */
    private ActivityController<OrderDetailsActivity> open(String orderId, boolean group) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("isgroup", group).putExtra(OrderDetailsActivity.ORDERDETAILS_ACTION, orderId);
        ActivityController<OrderDetailsActivity> controller = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
        TestServer.await(() -> controller.get().findViewById(R.id.order_details_orderdata_view).getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * Hidden buttons are skipped, so an order with no action yields an empty list.
     */
    private static List<String> buttonsShown(OrderDetailsActivity activity) {
        List<String> shown = new ArrayList<>();
        for (int id : BUTTONS) {
            TextView button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                shown.add(button.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void eachStatusShowsItsOwnButtons() throws Exception {
        // Each row is an order id followed by the labels that order should show, in BUTTONS order.
        String[][] cases = {
                {"3001", "取消订单", "联系用户", "提醒用户支付"},
                {"3002", "取消订单", "联系用户", "支付保证金"},
                {"3003", "联系用户", "确认服务完成"},
                {"3005", "联系用户", "请求弥补", "同意适当支付"},
                {"3006", "联系用户", "请求重新支付"},
                {"3008", "删除订单", "联系用户"},
                {"3009", "删除订单", "联系用户"},
        };
        for (String[] expected : cases) {
            OrderDetailsActivity activity = open(expected[0], true).get();
            // The order id is the assertion message, so a failure names the order whose buttons
            // were wrong.
            assertEquals(expected[0], Arrays.asList(expected).subList(1, expected.length), buttonsShown(activity));
        }
    }

    @Test
    public void confirmingServiceMovesTheOrderAndTheButtonsFollow() throws Exception {
        OrderDetailsActivity activity = open("3003", true).get();
        assertEquals("待服务", text(activity, R.id.order_item_demand_statue));
        // The confirm button only opens a tips dialog; the dialog's ok button is what sends the
        // change.
        activity.findViewById(R.id.order_details_button_querenfuwu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_tips_ok).performClick();

        TestServer.await(() -> "等待客户同意付款".equals(text(activity, R.id.order_item_demand_statue)));
        // Both the stored status and the screen's label are checked, so a screen that only changed
        // its label would fail.
        assertEquals("6", Store.text(server.store.find("orders", "order_id", "3003"), "under_way_order_status"));
        assertEquals(Arrays.asList("联系用户"), buttonsShown(activity));
    }

    @Test
    public void refusedOrderShowsTheReasonAndItsCompensationRequestIsStoredUnlessBlank() throws Exception {
        ActivityController<OrderDetailsActivity> controller = open("3004", true);
        OrderDetailsActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_details_refuse_view).getVisibility());
        assertEquals("保洁不彻底，厨房油污没有处理", text(activity, R.id.order_item_refuse_refuse_text));
        assertEquals(Arrays.asList("联系用户", "请求弥补", "同意客户不付款"), buttonsShown(activity));

        activity.findViewById(R.id.order_details_button_qingqiumibu).performClick();
        BuChangLiYouActivity request = TestServer.follow(activity, BuChangLiYouActivity.class);
        assertEquals("请求弥补", text(request, R.id.base_top_text_title));
        // Two spaces count as blank: the toast shows, and after the settle the screen is still
        // open and the stored status is still 2.
        send(request, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertFalse(request.isFinishing());
        assertEquals("2", Store.text(server.store.find("orders", "order_id", "3004"), "under_way_order_status"));

        send(request, "请补付上门的材料费");
        // With real text the screen closes once the server has accepted it.
        TestServer.await(request::isFinishing);

        // Pausing and resuming makes the details screen load the order again, so the new status
        // and text come from the server.
        controller.pause().resume();
        TestServer.await(() -> "商家请求弥补".equals(text(activity, R.id.order_item_demand_statue)));
        assertEquals("请补付上门的材料费", text(activity, R.id.order_item_refuse_make_up));
        assertEquals(Arrays.asList("联系用户"), buttonsShown(activity));
    }

    @Test
    public void evaluatedDirectOrderShowsEachScoreInItsOwnRowAndTakesOneReply() throws Exception {
        OrderDetailsActivity activity = open("3103", false).get();
        // 3103 is a direct order, so the direct view shows and the demand view is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_details_zhiyue_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.order_details_demand_view).getVisibility());
        int[] rows = {R.id.evaluate_edit_service_attitude_container, R.id.evaluate_edit_technical_level_container,
                R.id.evaluate_edit_service_efficiency_container, R.id.evaluate_edit_facility_environment_container,
                R.id.evaluate_edit_reasonable_price_container};
        int[] stars = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Each score row holds one child per star, so the child count reads back that score.
            stars[i] = ((ViewGroup) activity.findViewById(rows[i])).getChildCount();
        }
        // seeded scores: attitude 5, technical 4, efficiency 2, environment 3, price 1
        assertEquals("[5, 4, 2, 3, 1]", Arrays.toString(stars));
        assertEquals("等待商户回复", text(activity, R.id.direct_agreement_item_statue));

        activity.findViewById(R.id.order_details_button_pingjia).performClick();
        BuChangLiYouActivity reply = TestServer.follow(activity, BuChangLiYouActivity.class);
        assertEquals("商家回复", text(reply, R.id.base_top_text_title));
        send(reply, "感谢您的好评");
        TestServer.await(reply::isFinishing);
        JsonObject order = server.store.find("orders", "order_id", "3103");
        assertEquals("感谢您的好评", Store.text(order, "reply_content"));
        // The reply is stored and business_evaluate_status moves to 2.
        assertEquals("2", Store.text(order, "business_evaluate_status"));

        // A second reply to the same review is refused and the screen stays.
        activity.findViewById(R.id.order_details_button_pingjia).performClick();
        BuChangLiYouActivity again = TestServer.follow(activity, BuChangLiYouActivity.class);
        send(again, "再回复一次");
        // The server refuses the second reply with a status-changed toast, and the stored reply
        // stays the first one.
        TestServer.await(() -> "订单状态已变更，无法操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("感谢您的好评", Store.text(order, "reply_content"));
    }

    /**
     * Types the text into the request field and presses submit; the caller waits for the outcome.
     */
    private static void send(BuChangLiYouActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.id_qingqiubuchang_content)).setText(text);
        activity.findViewById(R.id.qingqiubuchang_content_submit_button).performClick();
    }
}
