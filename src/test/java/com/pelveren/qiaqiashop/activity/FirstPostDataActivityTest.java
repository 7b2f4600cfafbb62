/*
 * Robolectric test that walks the merchant's qualification form from a row of MainActivity through
 * submission to the stub server and back. It fills the text fields, picks each required picture
 * through PickedPictures, and checks that submit stops with a toast while the business licence is
 * missing. After a full submit it reads the stored check record from server.store, then opens the
 * form again to see the same data shown as pending.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.TestServer;
import com.pelveren.qiaqiashop.view.ShowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.Store;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirstPostDataActivityTest {
    /**
     * Kept so the test can read the check record that the submit writes.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
    }

    @Test
    public void theQualificationFormIsSubmittedWithItsPicturesAndThenShowsPending() throws Exception {
        // The index extra picks the tab MainActivity shows at start, so the form's row can be
        // clicked without a tab click first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.main_mine_first_post_data).performClick();
        FirstPostDataActivity form = TestServer.follow(main, FirstPostDataActivity.class);
        TestServer.settle();
        // A merchant with no check on record starts with an empty name.
        assertEquals("", text(form, R.id.zizhishenhe_name_edittext));

        ((EditText) form.findViewById(R.id.zizhishenhe_name_edittext)).setText("张三");
        ((EditText) form.findViewById(R.id.zizhishenhe_number_edittext)).setText("110105198001011234");
        ((RadioButton) form.findViewById(R.id.zizhishenhe_sex_man_radiobutton)).setChecked(true);
        // The three identity photos are picked first and the licence is left out, so the first
        // submit stops at the licence.
        for (int id : new int[]{R.id.zizhishenhe_shenfenzheng_shouchi, R.id.zizhishenhe_shenfenzheng_zhengmian,
                R.id.zizhishenhe_shenfenzheng_fanmian}) {
            PickedPictures.pick(form, id);
        }
        form.findViewById(R.id.zizhishenhe_submit).performClick();
        assertEquals("请选择营业执照", ShadowToast.getTextOfLatestToast());

        PickedPictures.pick(form, R.id.zizhishenhe_yingyezhizhao);
        GridView grid = form.findViewById(R.id.zizhishenhe_zihzizhengming_gridview);
        // The certificate grid starts its pick from an item click, so pick is given a runnable
        // that clicks position 0 instead of a view id.
        PickedPictures.pick(form, () -> grid.performItemClick(null, 0, 0));
        form.findViewById(R.id.zizhishenhe_submit).performClick();
        // Upload and submit finish asynchronously; the app's ShowDialog being up and showing is
        // the sign they are done.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ShowDialog
                && ShadowDialog.getLatestDialog().isShowing());

        JsonObject check = server.store.find("checks", "user_id", "1001");
        assertEquals("张三", Store.text(check, "username"));
        assertEquals("1", Store.text(check, "sex"));
        // is_check 0 matches the pending state that the reopened form shows below.
        assertEquals("0", Store.text(check, "is_check"));
        // Each picture field, the three identity photos, the licence and the first certificate,
        // must hold an uploaded path.
        for (String part : new String[]{"sfz", "zheng", "fan", "yyzz", "zzsh1"}) {
            assertTrue(part, Store.text(check, part).startsWith("/uploads/"));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_tips_ok).performClick();
        assertTrue(form.isFinishing());

        // A fresh form loads the stored check from the server rather than keeping anything from
        // the first one.
        FirstPostDataActivity again = Robolectric.buildActivity(FirstPostDataActivity.class).setup().get();
        TestServer.await(() -> "待审核".equals(text(again, R.id.zizhishenhe_tishi_text)));
        assertEquals("张三", text(again, R.id.zizhishenhe_name_edittext));
    }
}
