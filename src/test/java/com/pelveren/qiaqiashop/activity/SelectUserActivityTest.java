/*
 * Checks the customer profile screen, opened with a user id in the "data" extra, against the stub
 * server: a known user's fields and credit percentages, an empty id, and an id the server does not
 * know.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn();
    }

    private SelectUserActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectUserActivity.class).putExtra("data", userId);
        return Robolectric.buildActivity(SelectUserActivity.class, intent).setup().get();
    }

    @Test
    public void profileShowsTheCustomerAndEachCreditFigureUnderItsOwnLabel() throws Exception {
        SelectUserActivity activity = open("2002");
        // The nickname filling in marks the profile load as done.
        TestServer.await(() -> text(activity, R.id.select_user_nickname).length() > 0);

        assertEquals("李先生", text(activity, R.id.select_user_nickname));
        assertEquals("男", text(activity, R.id.select_user_sex));
        assertEquals("45岁", text(activity, R.id.select_user_age));
        // Each credit figure goes under its own label; the four percentages here, 50, 25, 13 and
        // 12, add up to 100.
        assertEquals("8", text(activity, R.id.select_user_proportion_num));
        assertEquals("成交:50%", text(activity, R.id.select_user_success_text));
        assertEquals("取消:25%", text(activity, R.id.select_user_cancel_text));
        assertEquals("适当支付:13%", text(activity, R.id.select_user_shidang_text));
        assertEquals("拒绝支付:12%", text(activity, R.id.select_user_refuse_text));
    }

    @Test
    public void noUserClosesAndUnknownUserShowsTheServersMessage() throws Exception {
        // An empty id closes the screen and shows a toast at once, with no server call to wait on.
        SelectUserActivity none = open("");
        assertTrue(none.isFinishing());
        assertTrue(ShadowToast.showedToast("用户信息为空"));

        SelectUserActivity unknown = open("9999");
        // For an unknown id the server's message comes up as a toast and the nickname stays empty.
        TestServer.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(unknown, R.id.select_user_nickname));
    }
}
