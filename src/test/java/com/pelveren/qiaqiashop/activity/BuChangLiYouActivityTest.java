package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BuChangLiYouActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
    }

    private BuChangLiYouActivity open(String key, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuChangLiYouActivity.class)
                .putExtra(key, orderId);
        return Robolectric.buildActivity(BuChangLiYouActivity.class, intent).setup().get();
    }

    private void send(BuChangLiYouActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.id_qingqiubuchang_content)).setText(text);
        activity.findViewById(R.id.qingqiubuchang_content_submit_button).performClick();
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        BuChangLiYouActivity activity = open("qunhuid", "3004");
        assertEquals("请求弥补", ((TextView) activity.findViewById(R.id.base_top_text_title)).getText().toString());
        send(activity, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertFalse(activity.isFinishing());
        assertEquals("2", field("3004", "under_way_order_status"));
    }

    @Test
    public void aSecondReplyToTheSameReviewIsRefusedAndTheScreenStays() throws Exception {
        BuChangLiYouActivity activity = open(BuChangLiYouActivity.HUIFU_HUIFU, "3007");
        assertEquals("商家回复", ((TextView) activity.findViewById(R.id.base_top_text_title)).getText().toString());
        send(activity, "感谢您的好评");
        TestServer.await(activity::isFinishing);
        assertEquals("2", field("3007", "business_evaluate_status"));

        BuChangLiYouActivity again = open(BuChangLiYouActivity.HUIFU_HUIFU, "3007");
        send(again, "再回复一次");
        TestServer.await(() -> "订单状态已变更，无法操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("感谢您的好评", field("3007", "reply_content"));
    }

    private String field(String orderId, String name) {
        return Store.text(server.store.find("orders", "order_id", orderId), name);
    }
}
