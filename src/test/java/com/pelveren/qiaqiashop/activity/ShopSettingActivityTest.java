/*
 * Robolectric tests of the shop settings form and the business hours screen against the stub
 * server, whose store is kept so saved shop rows can be read back. open builds the settings screen
 * and waits for the shop name to load. choose waits for an options dialog that lists a name and
 * clicks the exactly matching item. pickTime accepts the latest time dialog and runs the main
 * looper. The tests cover a save with a three-level region pick and its readback as pending
 * review, the blank-field and licence checks that stop a submit, and business hours needing both
 * times unless all day is ticked.
 */
package com.pelveren.qiaqiashop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;
import server.Store;

import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopSettingActivityTest {
    /**
     * Returned by TestServer.start and used to read the shop row with user_id 1001 from its store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
    }

    private static ShopSettingActivity open() throws Exception {
        ShopSettingActivity activity = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
        // The form is filled only after the server answers, so reading fields before the name
        // appears would see blank text.
        TestServer.await(() -> text(activity, R.id.shop_details_name).length() > 0);
        return activity;
    }

    /** Picks the option of that name in the options picker the screen shows next. */
    private static void choose(String name) throws Exception {
        // Each pick opens the next level's dialog, so the condition holds only once a showing
        // dialog lists the wanted name among its items.
        TestServer.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && shadowOf(dialog).getItems() != null
                    && Arrays.asList(shadowOf(dialog).getItems()).toString().contains(name);
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int index = 0;
        // Looks for an exact match. If no item equals the name, the index runs past the items
        // array and the test fails with an exception.
        while (!name.equals(shadowOf(dialog).getItems()[index].toString())) {
            index++;
        }
        shadowOf(dialog).clickOnItem(index);
    }

    @Test
    public void settingsAreSavedWithARegionFromTheThreePickersAndReadBackPendingReview() throws Exception {
        ShopSettingActivity activity = open();
        // The seeded region shows as the three level names joined with no separator.
        assertEquals("北京市北京市朝阳区", text(activity, R.id.shop_details_fuwufanwei));

        activity.findViewById(R.id.shop_details_fuwufanwei).performClick();
        // Three successive picks, each answering the dialog the previous pick opened, stored below
        // as province, city and service_position.
        choose("广东省");
        choose("深圳市");
        choose("南山区");
        assertEquals("广东省深圳市南山区", text(activity, R.id.shop_details_fuwufanwei));
        ((EditText) activity.findViewById(R.id.shop_details_jianjie)).setText("上门保洁，价格透明");
        PickedPictures.pick(activity, R.id.zizhishenhe_shenfenzheng_shouchi);
        activity.findViewById(R.id.shop_details_ok_btn).performClick();
        // The save counts as done once a ShowDialog is showing, and the store is read only after
        // that.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ShowDialog
                && ShadowDialog.getLatestDialog().isShowing());

        JsonObject shop = server.store.find("shops", "user_id", "1001");
        // The store holds numeric values for the three region levels, not the picked names, and
        // is_check becomes "0" on save, which the reopened screen shows as under review. The
        // picked picture lands under /uploads/, and card_zheng, which is not picked here, holds a
        // /check/ path.
        assertEquals("440000", Store.text(shop, "province"));
        assertEquals("440300", Store.text(shop, "city"));
        assertEquals("440305", Store.text(shop, "service_position"));
        assertEquals("上门保洁，价格透明", Store.text(shop, "shop_desc"));
        assertEquals("0", Store.text(shop, "is_check"));
        assertTrue(Store.text(shop, "sfz").startsWith("/uploads/"));
        assertEquals("/check/1001-zheng.jpg", Store.text(shop, "card_zheng"));

        ShowDialog dialog = (ShowDialog) ShadowDialog.getLatestDialog();
        // Confirming the tips dialog finishes the screen with RESULT_OK for its caller.
        dialog.findViewById(R.id.id_dialog_tips_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A second screen loads from the store, which shows that the save made the round trip.
        ShopSettingActivity again = open();
        assertEquals("审核中", text(again, R.id.shop_details_dianpu_statue));
        assertEquals("广东省深圳市南山区", text(again, R.id.shop_details_fuwufanwei));
        assertEquals("上门保洁，价格透明", text(again, R.id.shop_details_jianjie));
    }

    @Test
    public void anEmptyRequiredFieldStopsTheSubmitAndAnEnterpriseShopNeedsItsLicence() throws Exception {
        ShopSettingActivity activity = open();
        ((EditText) activity.findViewById(R.id.shop_details_lianxirendianhua)).setText(" ");
        activity.findViewById(R.id.shop_details_ok_btn).performClick();
        assertEquals("联系人为空", ShadowToast.getTextOfLatestToast());

        // is_person false turns the form into enterprise mode: the name field asks for the legal
        // person and a business licence becomes required.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSettingActivity.class)
                .putExtra("is_person", false);
        ShopSettingActivity enterprise = Robolectric.buildActivity(ShopSettingActivity.class, intent).setup().get();
        TestServer.await(() -> text(enterprise, R.id.shop_details_name).length() > 0);
        assertEquals("法人真实姓名", text(enterprise, R.id.zizhishenhe_name_edittext_name));
        enterprise.findViewById(R.id.shop_details_ok_btn).performClick();
        assertEquals("营业执照为空", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // is_check is still "1" after settling, so the refused enterprise submit changed nothing
        // on the server.
        assertEquals("1", Store.text(server.store.find("shops", "user_id", "1001"), "is_check"));
    }

    private static void pickTime() {
        // Accepts the dialog's preselected time. idle then runs the tasks the click posted to the
        // main looper, so the field is set before the next step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void businessHoursNeedBothTimesUnlessAllDay() throws Exception {
        BusinessHoursActivity hours = Robolectric.buildActivity(BusinessHoursActivity.class).setup().get();
        hours.findViewById(R.id.business_hours_setting_start_time).performClick();
        pickTime();
        // Only the start time is set, so saving shows the toast and the screen stays open.
        hours.findViewById(R.id.business_hours_save).performClick();
        assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(hours.isFinishing());

        ((CheckBox) hours.findViewById(R.id.business_hours_day_setting_quantian)).setChecked(true);
        hours.findViewById(R.id.business_hours_save).performClick();
        assertTrue(hours.isFinishing());
        assertEquals("全天", shadowOf(hours).getResultIntent().getStringExtra("data"));

        BusinessHoursActivity both = Robolectric.buildActivity(BusinessHoursActivity.class).setup().get();
        // A fresh screen with both times picked returns data shaped HH:mm-HH:mm. The times come
        // from the dialog defaults, so only the shape is checked.
        for (int id : new int[]{R.id.business_hours_setting_start_time, R.id.business_hours_setting_end_time}) {
            both.findViewById(id).performClick();
            pickTime();
        }
        both.findViewById(R.id.business_hours_save).performClick();
        assertTrue(shadowOf(both).getResultIntent().getStringExtra("data").matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
    }
}
