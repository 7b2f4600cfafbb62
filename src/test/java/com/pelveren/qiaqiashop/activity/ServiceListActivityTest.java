/*
 * Exercises the shop's service list with its add, view, edit and delete paths in Robolectric
 * against the stub server, signed in and with camera, audio and storage permissions granted.
 * Screens started for a result are taken from the shadow and built by hand. Results are then fed
 * back with receiveResult to make each caller react, which is how the list reloads. Pictures come
 * from PickedPictures; stored services are checked in the store and rows through the RecyclerView.
 */
package com.pelveren.qiaqiashop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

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

import static com.pelveren.qiaqiashop.TestServer.row;
import static com.pelveren.qiaqiashop.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * getNextStartedActivityForResult consumes the start it returns, so each call gets the next
     * one.
     */
    private static Intent nextForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * SERVICE_ADD in the action extra opens a blank add form without going through the category
     * list.
     */
    private static AddServiceActivity openAdd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddServiceActivity.class)
                .putExtra(AddServiceActivity.SERVICE_TYPE_ACTION, AddServiceActivity.SERVICE_ADD);
        return Robolectric.buildActivity(AddServiceActivity.class, intent).setup().get();
    }

    /**
     * Fills the text fields, the first keyword box and the price; pictures are picked separately.
     */
    private static void fillIn(AddServiceActivity add, String price) {
        type(add, R.id.add_service_service_name_contnet, "空调清洗");
        type(add, R.id.add_service_service_biref_contnet, "挂机柜机均可");
        type(add, R.id.add_service_service_contnet, "拆洗滤网、蒸发器");
        type(add, R.id.add_service_service_tixing_contnet, "请提前预约");
        type(add, R.id.add_service_service_key_words_contnet1, "空调");
        type(add, R.id.add_service_service_price_contnet, price);
    }

    private static void pickServicePicture(AddServiceActivity add) throws Exception {
        GridView grid = add.findViewById(R.id.add_service_image_gridview);
        // Item 0 of the picture grid is the slot that opens the picker, as PickedPictures checks.
        PickedPictures.pick(add, () -> grid.performItemClick(null, 0, 0));
    }

    @Test
    public void aServiceAddedUnderACategoryWithAPictureIsListed() throws Exception {
        ServiceListActivity services = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        RecyclerView list = services.findViewById(R.id.service_list_recyclerview);
        // The list starts with two rows.
        TestServer.awaitRows(list, 2);
        services.findViewById(R.id.service_list_submit).performClick();
        Intent typesIntent = nextForResult(services);
        ServiceSelectTypeListActivity types = Robolectric.buildActivity(ServiceSelectTypeListActivity.class, typesIntent)
                .setup().get();
        RecyclerView typeList = types.findViewById(R.id.service_type_list_recyclerview);
        // Six categories load; tapping the second starts the add form for a result.
        TestServer.awaitRows(typeList, 6);
        row(typeList, 1).performClick();
        Intent addIntent = nextForResult(types);
        AddServiceActivity add = Robolectric.buildActivity(AddServiceActivity.class, addIntent).setup().get();

        fillIn(add, "88");
        pickServicePicture(add);
        // The cover has its own image view and its own pick, apart from the service pictures.
        PickedPictures.pick(add, () -> add.findViewById(R.id.add_service_fengmian_iv).performClick());
        add.findViewById(R.id.add_service_submit).performClick();
        TestServer.await(add::isFinishing);

        // The new service is third in the store, after the two already there.
        JsonObject added = server.store.list("services").get(2);
        assertEquals("空调清洗", Store.text(added, "service_title"));
        assertEquals("1001", Store.text(added, "shop_id"));
        assertEquals("88", Store.text(added, "service_price"));
        // A new service waits for review with is_check 0, and both picture and cover were
        // uploaded, since their stored paths are upload paths.
        assertEquals("0", Store.text(added, "is_check"));
        assertTrue(added.getAsJsonArray("service_pic_list").get(0).getAsString().startsWith("/uploads/"));
        assertTrue(Store.text(added, "service_thumb").startsWith("/uploads/"));

        // Results go back down the chain: OK to the category list finishes it, and OK to the
        // service list reloads it with a third row in review.
        shadowOf(types).receiveResult(addIntent, Activity.RESULT_OK, null);
        assertTrue(types.isFinishing());
        shadowOf(services).receiveResult(typesIntent, Activity.RESULT_OK, null);
        TestServer.awaitRows(list, 3);
        View added2 = row(list, 2);
        assertEquals("空调清洗", text(added2, R.id.service_list_item_title));
        assertEquals("审核中", text(added2, R.id.service_list_item_statue));
    }

    @Test
    public void aServiceOpenedForViewingIsEditedAndAnotherDeleted() throws Exception {
        ServiceListActivity services = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        RecyclerView list = services.findViewById(R.id.service_list_recyclerview);
        TestServer.awaitRows(list, 2);
        row(list, 0).performClick();
        Intent viewIntent = nextForResult(services);
        AddServiceActivity view = Robolectric.buildActivity(AddServiceActivity.class, viewIntent).setup().get();
        assertEquals("日常保洁3小时", text(view, R.id.add_service_service_name_contnet));
        // Opened from a row, the form is read-only, with submit hidden until edit is tapped.
        assertEquals(View.GONE, view.findViewById(R.id.add_service_submit).getVisibility());

        view.findViewById(R.id.add_service_edit).performClick();
        type(view, R.id.add_service_service_name_contnet, "日常保洁4小时");
        view.findViewById(R.id.add_service_submit).performClick();
        TestServer.await(view::isFinishing);
        JsonObject edited = server.store.find("services", "service_id", "3001");
        assertEquals("日常保洁4小时", Store.text(edited, "service_title"));
        // The edit sends the service back to review and keeps its two existing pictures.
        assertEquals("0", Store.text(edited, "is_check"));
        assertEquals(2, edited.getAsJsonArray("service_pic_list").size());

        shadowOf(services).receiveResult(viewIntent, Activity.RESULT_OK, null);
        TestServer.await(() -> "日常保洁4小时".equals(text(row(list, 0), R.id.service_list_item_title)));

        // Delete on the second row asks for confirmation; after OK one row is left and service
        // 3002 is gone from the store.
        row(list, 1).findViewById(R.id.service_list_item_delete).performClick();
        ShowDialog dialog = (ShowDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_dialog_tips_ok).performClick();
        TestServer.awaitRows(list, 1);
        assertNull(server.store.find("services", "service_id", "3002"));
    }

    @Test
    public void keywordsTypedWithCommasInNineBoxesOpenAndSaveUnchanged() throws Exception {
        JsonObject service = server.store.find("services", "service_id", "3001");
        // Ten comma-joined keywords on a form with nine boxes: the ninth box takes the overflow,
        // here the ninth and tenth words joined by a comma.
        service.addProperty("keywords", "保洁,日常,擦窗,除尘,拖地,厨房,卫生间,客厅,卧室,阳台");
        ServiceListActivity services = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        RecyclerView list = services.findViewById(R.id.service_list_recyclerview);
        TestServer.awaitRows(list, 2);
        row(list, 0).performClick();
        AddServiceActivity view = Robolectric.buildActivity(AddServiceActivity.class, nextForResult(services)).setup().get();
        assertEquals("卧室,阳台", text(view, R.id.add_service_service_key_words_contnet9));

        view.findViewById(R.id.add_service_edit).performClick();
        // Saving without changes writes the same string back, so the split across boxes
        // round-trips.
        view.findViewById(R.id.add_service_submit).performClick();
        TestServer.await(view::isFinishing);
        assertEquals("保洁,日常,擦窗,除尘,拖地,厨房,卫生间,客厅,卧室,阳台", Store.text(service, "keywords"));
    }

    @Test
    public void aFixedPriceMustBeAtLeastOneCentAndNewPicturesNeedACover() throws Exception {
        AddServiceActivity add = openAdd();
        fillIn(add, "0.001");
        pickServicePicture(add);
        add.findViewById(R.id.add_service_submit).performClick();
        // 0.001 is below the 0.01 minimum and is refused by toast.
        assertEquals("服务价格不能低于0.01", ShadowToast.getTextOfLatestToast());

        type(add, R.id.add_service_service_price_contnet, "0.01");
        add.findViewById(R.id.add_service_submit).performClick();
        // With a valid price, new pictures without a cover are refused too.
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // Neither refusal reached the server: the store still holds only its two services.
        assertEquals(2, server.store.list("services").size());
    }
}
