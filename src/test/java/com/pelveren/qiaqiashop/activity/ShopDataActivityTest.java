/*
 * Robolectric tests of the shop overview screen run against a stub server that is started and
 * signed in before each test. The first test reaches the screen from the main page's mine entry
 * and checks the header fields and the adapter size. The second test opens the screen directly and
 * taps three rows in turn. The first row only shows a toast and starts nothing, the second starts
 * the settings screen without an is_person extra, and the third starts the service list. Rows are
 * addressed below the header through tapRow.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDataActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn();
    }

    /**
     * Takes a zero-based row below the header, so row 0 here is adapter position 1, row 2 is
     * position 3, and so on.
     */
    private static void tapRow(ShopDataActivity activity, int row) {
        // position 0 is the shop's header
        TestServer.row(activity.findViewById(R.id.shop_data_recyclerview), row + 1).performClick();
    }

    @Test
    public void minePageOpensTheOverviewOfTheSeededShop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.main_mine_shop_data).performClick();
        ShopDataActivity activity = TestServer.follow(main, ShopDataActivity.class);
        TestServer.await(() -> text(activity, R.id.shop_shop_name).length() > 0);

        assertEquals("掐掐家政服务店", text(activity, R.id.shop_shop_name));
        assertEquals("4.8 分", text(activity, R.id.shop_shop_evaluate_name));
        assertEquals("156", text(activity, R.id.shop_shop_order_count));
        assertEquals("128", text(activity, R.id.shop_shop_volume));
        assertEquals("08:00-20:00", text(activity, R.id.shop_shop_service_date));
        assertEquals("简介:专业家庭保洁、家电清洗，十年老店", text(activity, R.id.shop_shop_introduce));
        RecyclerView list = activity.findViewById(R.id.shop_data_recyclerview);
        // Four adapter items are the header at position 0 plus the three rows that the second test
        // taps as rows 0 to 2.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aPersonalShopIsSentToPersonalSettingsAndTheServiceRowOpensServices() throws Exception {
        ShopDataActivity activity = Robolectric.buildActivity(ShopDataActivity.class).setup().get();
        TestServer.await(() -> text(activity, R.id.shop_shop_name).length() > 0);

        tapRow(activity, 0);
        assertEquals("请前往个人店铺设置", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so a null here means the first tap
        // started nothing, and each later call sees only the start made by its own tap.
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapRow(activity, 1);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Having no is_person extra sets this start apart from the enterprise start in the
        // settings tests, which passes is_person false.
        assertFalse(settings.hasExtra("is_person"));

        tapRow(activity, 2);
        assertEquals(ServiceListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
