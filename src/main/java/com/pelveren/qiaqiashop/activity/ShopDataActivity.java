/*
 * Dashboard for the logged-in shop: a header with the shop's image, name, score, counts and four
 * rate gauges, above three fixed menu entries. onResume reloads SHOP_DATA each time the screen
 * comes to the front. The parsed ShopDataBean is kept in a field, and onItemClick uses its
 * shop_type to send the user to the matching settings screen. A successful load also caches the
 * chat name, shop name and image URL through UserCacheManager, and stores the is_check flag in
 * preferences.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.BaseRecyclerAdapter;
import com.pelveren.qiaqiashop.adapter.ShopItemAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.ShopDataBean;
import com.pelveren.qiaqiashop.bean.ShopItemBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.pelveren.qiaqiashop.view.LinearLayoutItemDivider;
import com.pelveren.qiaqiashop.view.PercentageView;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺
 */

public class ShopDataActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    private ShopItemAdapter adapter;
    private TextView shopName, evaluateName, orderCount, shopVolume, serviceDate, introduce;
    private ImageView shopImageView;
    private PercentageView jiedanlvView, haopinglvView, tuikuanlvView, tousulvView;
    /**
     * Stays null until the first successful load, and until then the shop type checks in
     * onItemClick let both settings entries through.
     */
    private ShopDataBean shopDataBean;
    /**
     * Holds the customer service phone from the last load, or null before it.
     */
    private String servicePhone;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_layout_shop_data);
    }

    @Override
    protected void initView() {
        XRecyclerView recyclerView = (XRecyclerView) findViewById(R.id.shop_data_recyclerview);
        // Inflated with the recycler as parent for layout params but not attached, so
        // addHeaderView can place it.
        View headView = getLayoutInflater().inflate(R.layout.fragment_shop_head_layout, recyclerView, false);
        adapter = new ShopItemAdapter();
        recyclerView.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearLayoutItemDivider(ShopDataActivity.this, 1, R.color.main_gary_color));
        // Fills the menu right away with null details so the three entries appear before any
        // network reply.
        setItemData(null, null);
        adapter.setOnItemClickListener(this);

        // Header views live in headView inside the recycler, so they are looked up there and not
        // on the activity.
        shopImageView = (ImageView) headView.findViewById(R.id.shop_shop_imageview);
        shopName = (TextView) headView.findViewById(R.id.shop_shop_name);
        evaluateName = (TextView) headView.findViewById(R.id.shop_shop_evaluate_name);
        orderCount = (TextView) headView.findViewById(R.id.shop_shop_order_count);
        shopVolume = (TextView) headView.findViewById(R.id.shop_shop_volume);
        serviceDate = (TextView) headView.findViewById(R.id.shop_shop_service_date);
        introduce = (TextView) headView.findViewById(R.id.shop_shop_introduce);

        jiedanlvView = (PercentageView) headView.findViewById(R.id.shop_shop_jiedanlv_bg);
        haopinglvView = (PercentageView) headView.findViewById(R.id.shop_shop_haopinglv_bg);
        tuikuanlvView = (PercentageView) headView.findViewById(R.id.shop_shop_tuikuanlv_bg);
        tousulvView = (PercentageView) headView.findViewById(R.id.shop_shop_tousulv_bg);
    }

    /**
     * Rebuilds the three entries on every call; their order fixes the positions 0, 1 and 2 handled
     * in onItemClick.
     */
    private void setItemData(String serviceTime, String servicePhone) {
        this.servicePhone = servicePhone;
        List<ShopItemBean> mlist = new ArrayList<>();
        mlist.add(new ShopItemBean(R.string.qiye_shop_setting, null));
        mlist.add(new ShopItemBean(R.string.geren_shop_setting, null));
        mlist.add(new ShopItemBean(R.string.my_service, null));
        adapter.setData(mlist);
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                // Each entry first checks the stored login state and shows the login-expired toast
                // when it is false.
                if (Preferutils.getLoginStatue(ShopDataActivity.this)) {
                    // Shop type 1 is refused here with a hint to use personal settings; the return
                    // keeps the settings screen from opening.
                    if (shopDataBean != null && shopDataBean.getShop_type() == 1) {
                        Toast.makeText(ShopDataActivity.this, "请前往个人店铺设置", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(this, ShopSettingActivity.class);
                    // is_person false marks the enterprise variant; the personal entry below
                    // passes no extra.
                    intent.putExtra("is_person",false);
                    startActivityForResult(intent, 1202);
                } else {
                    Toast.makeText(this, R.string.denglushixiao, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (Preferutils.getLoginStatue(ShopDataActivity.this)) {
                    // Shop type 2 is refused on the personal entry with a hint to use enterprise
                    // settings.
                    if (shopDataBean != null && shopDataBean.getShop_type() == 2) {
                        Toast.makeText(ShopDataActivity.this, "请前往企业店铺设置", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(this, ShopSettingActivity.class);
                    startActivityForResult(intent, 1202);
                } else {
                    Toast.makeText(this, R.string.denglushixiao, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (Preferutils.getLoginStatue(ShopDataActivity.this)) {
                    // Opened without a request code, since onResume reloads the shop data anyway
                    // on return.
                    startActivity(new Intent(this, ServiceListActivity.class));
                } else {
                    Toast.makeText(this, R.string.denglushixiao, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means changes made in the settings or service screens show up as soon as
        // they close.
        getData();
    }

    @Override
    protected void getData() {
        // Returns early if the adapter is not yet created, so the callback never writes to unbound
        // header views.
        if (adapter == null) {
            return;
        }
        // No progress dialog, and only a success code updates the field and the views.
        AAndroidNetWork.post(ShopDataActivity.this, Contact.SHOP_DATA).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Logg.i("店铺数据:" + response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    shopDataBean = GsonUtil.GsonToBean(codeBean.getData(), ShopDataBean.class);
                    setData(shopDataBean);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Errors only log the error body, and the previous data stays on screen.
                Logg.i("店铺数据anError:" + anError.getErrorBody());

            }
        });
    }

    private void setData(ShopDataBean shopDataBean) {
        if (shopDataBean == null) {
            // An unparseable or empty payload shows a toast and leaves the old values.
            Toast.makeText(ShopDataActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both the cache and the image view use the image host prefixed to the returned path.
        UserCacheManager.save(shopDataBean.getHx_name(), shopDataBean.getShop_name(), "http://shop-images.example" + shopDataBean.getShop_pic());
        GlideUtils.openImage(getApplicationContext(), "http://shop-images.example" + shopDataBean.getShop_pic(), shopImageView);
        shopName.setText(shopDataBean.getShop_name());
        // The score is shown with a space and the points unit, e.g. "4.8 分".
        evaluateName.setText(shopDataBean.getShop_score() + " 分");
        orderCount.setText("" + shopDataBean.getAll_total());
        shopVolume.setText("" + shopDataBean.getBuy_total());
        serviceDate.setText("" + shopDataBean.getShop_time());
        introduce.setText("简介:" + shopDataBean.getShop_desc());
        // Each rate string is turned into a whole number by getBaifenbi before it goes to its
        // gauge, each gauge with its own label and color.
        jiedanlvView.setData(getBaifenbi(shopDataBean.getOrder_rate()), "接单率", ContextCompat.getColor(ShopDataActivity.this, R.color.main_color));
        haopinglvView.setData(getBaifenbi(shopDataBean.getGood_rate()), "好评率", Color.parseColor("#d758e0"));
        tuikuanlvView.setData(getBaifenbi(shopDataBean.getRefund_rate()), "退款率", Color.parseColor("#f5cc62"));
        tousulvView.setData(getBaifenbi(shopDataBean.getComplain_rate()), "投诉率", Color.parseColor("#60d8b1"));
        // Rebuilding the entries records the latest service phone.
        setItemData(shopDataBean.getShop_time(), shopDataBean.getCustomer_service_phone());
        // is_check is written to preferences on every successful load.
        Preferutils.putIsCheck(getApplicationContext(), shopDataBean.getIs_check());
    }

    /**
     * Strips "%" and parses the rest as a float, then truncates toward zero: "87.6%" gives 87, and
     * "abc" gives 0 because the parse failure is swallowed. Only parse errors are caught, since
     * replace runs before the try, so data must not be null.
     */
    private int getBaifenbi(String data) {
        String str = data.replace("%", "");
        float ma = 0;
        try {
            ma = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return (int) ma;
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {
        // Back closes the dashboard without setting a result.
        finish();
    }
}
