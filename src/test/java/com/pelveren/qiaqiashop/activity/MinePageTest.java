/*
 * Robolectric tests of the rows on MainActivity's mine tab and the screens they open. Each test
 * starts from a freshly started stub server, a signed-in merchant, and MainActivity switched to
 * the mine tab in setUp. A test clicks a row, follows or builds the started activity, then checks
 * its views, the server's answers, toasts or the intents sent onward. The review test pages and
 * filters through a controller it can pause and resume, and the share test registers a WeChat
 * package in the shadow package manager so the SDK will send its request.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.utils.Contact;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * Built signed in and switched to the mine tab in setUp; every test starts from its rows.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
    }

    @Test
    public void reviewsFilterByRatingAndPage() throws Exception {
        main.findViewById(R.id.main_mine_comment).performClick();
        // The review screen is built from the started intent through a controller, kept so the
        // test can pause and resume it.
        ActivityController<CommentActivity> controller =
                Robolectric.buildActivity(CommentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        CommentActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.comment_list_recyclerview);
        TextView all = screen.findViewById(R.id.service_fragment_evaluate_head_comment_button_all);
        // The list is a header plus reviews: 1 + 10 is the header and the first page of ten out of
        // the 12 reviews the all button counts.
        TestServer.await(() -> "全部(12)".equals(all.getText().toString()) && list.getAdapter().getItemCount() == 1 + 10);
        assertEquals("中评(3)", text(screen, R.id.service_fragment_evaluate_head_comment_button_just_soo));

        screen.onLoadMore();
        // The load-more brings the last two of the 12 reviews, giving 1 + 12 rows.
        TestServer.awaitRows(list, 1 + 12);
        // Back on the screen, it shows page 1 again.
        controller.pause().resume();
        TestServer.awaitRows(list, 1 + 10);
        // A load-more refused (the sign-in has lapsed) leaves the paging as it was.
        TestServer.start();
        screen.onLoadMore();
        // Settling before the sign-in lets the refused answer arrive under the lapsed session.
        TestServer.settle();
        TestServer.signIn();
        // Reaching 1 + 12 again from page 1 shows the refused call did not move the page forward.
        screen.onLoadMore();
        TestServer.awaitRows(list, 1 + 12);

        // A new filter starts from page 1, where the one bad review is.
        screen.findViewById(R.id.service_fragment_evaluate_head_comment_button_bad).performClick();
        // 1 + 1 rows: the header and the single bad review.
        TestServer.awaitRows(list, 1 + 1);
        View bad = TestServer.row(list, 1);
        assertEquals("擦完玻璃还有水印，不满意", text(bad, R.id.service_evaluate_item_content));
        assertEquals("差评", text(bad, R.id.service_evaluate_item_title));
    }

    @Test
    public void creditRecordOpensFromItsRowWithItsChart() {
        main.findViewById(R.id.main_mine_credit_record).performClick();
        CreditRecordActivity screen = TestServer.follow(main, CreditRecordActivity.class);
        assertEquals(screen.getString(R.string.credit_record), text(screen, R.id.base_top_text_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.credit_record_proportion).getVisibility());
    }

    @Test
    public void promoterIsBoundByAKnownPhoneOnlyAndThenShown() throws Exception {
        main.findViewById(R.id.main_mine_tuiguangren).performClick();
        WoDeTuiGuangRenActivity screen = TestServer.follow(main, WoDeTuiGuangRenActivity.class);
        View form = screen.findViewById(R.id.wodetuiguangren_container_no);
        // The bind form shows once the promoter lookup has answered.
        TestServer.await(() -> form.getVisibility() == View.VISIBLE);
        EditText phone = screen.findViewById(R.id.wodetuiguangren_shoujihao);

        phone.setText("13700000009");
        screen.findViewById(R.id.queding).performClick();
        // An unknown phone is refused with a toast, and the form stays open for another try.
        TestServer.await(() -> "该手机号不是推广人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, form.getVisibility());

        phone.setText("13700000002");
        screen.findViewById(R.id.queding).performClick();
        // A known phone swaps the form for the bound promoter's details.
        TestServer.await(() -> screen.findViewById(R.id.wodetuiguangren_container_you).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.getVisibility());
        assertEquals("刘主管", text(screen, R.id.wodetuiguangren_nicheng));
        assertEquals("13700000002", text(screen, R.id.wodetuiguangren_shoujihao_tv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheInviteLinkWithTheMerchantsIdToWeChat() throws Exception {
        // WeChat installed with the signature the SDK checks for, so the request reaches it.
        String sdk = new String(WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(),
                StandardCharsets.ISO_8859_1);
        // The first run of lowercase hex after that prefix is taken as the signature; the assert
        // fails the test if the class holds none.
        Matcher signature = Pattern.compile("308202eb[0-9a-f]+").matcher(sdk);
        assertTrue(signature.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Signature(String) takes the hex text as the signature's bytes.
        weChat.signatures = new Signature[]{new Signature(signature.group())};
        // Registering the package lets the SDK's installed-app check find WeChat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        main.findViewById(R.id.main_mine_share).performClick();
        // The share choices open as a PopupWindow, read back through the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_layout_wx_friends_button).performClick();

        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared link is the register page with the merchant's id 1001 as user_id, the same
        // address the invite row opens.
        assertEquals(Contact.H5_REGISTER + "?user_id=1001", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The popup closes once the request is sent.
        assertFalse(popup.isShowing());
    }

    @Test
    public void inviteRowOpensTheRegisterPageForTheMerchant() {
        main.findViewById(R.id.main_mine_invite).performClick();
        WebViewActivity page = TestServer.follow(main, WebViewActivity.class);
        // The WebView shadow records the last URL it was asked to load.
        assertEquals(Contact.H5_REGISTER + "?user_id=1001", shadowOf(page.<android.webkit.WebView>findViewById(
                R.id.webview_layout_webview)).getLastLoadedUrl());
        assertEquals(page.getString(R.string.mine_invite_register), text(page, R.id.base_top_text_title));
    }

    @Test
    public void birthdayIsPickedFromADatePicker() {
        main.findViewById(R.id.main_mine_first_add_data).performClick();
        FirstAddDataActivity screen = TestServer.follow(main, FirstAddDataActivity.class);
        EditText birthday = screen.findViewById(R.id.first_add_data_birthday);
        birthday.performClick();
        // pickDate takes a zero-based month, as Android's DatePicker does, so 4 is May and the
        // field shows 1990-05-20.
        TestServer.pickDate(1990, 4, 20);
        assertEquals("1990-05-20", birthday.getText().toString());
    }

    @Test
    public void pushClickShowsThePushedBody() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MipushActivity.class).putExtra("body", "新订单提醒");
        // The push screen shows its body extra as a toast prefixed with body:.
        Robolectric.buildActivity(MipushActivity.class, push).setup();
        assertEquals("body:新订单提醒", ShadowToast.getTextOfLatestToast());
    }
}
