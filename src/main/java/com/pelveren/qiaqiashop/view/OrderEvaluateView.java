/*
 * Shows a submitted review: a rating title and icon chosen by type, the review text, a grid of
 * photos and five rows of star icons. init inflates item_order_comment and looks up every part,
 * after which callers fill them through the setters in any order. setEvaluateStartNum fills all
 * five star rows at once through addStartToContainer. Tapping a photo opens SelectPhotoActivity
 * with the photo's path joined to a fixed host prefix.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.SelectPhotoActivity;
import com.pelveren.qiaqiashop.adapter.CommendImageAdapter;
import com.pelveren.qiaqiashop.utils.ContextUtils;

import java.util.List;

public class OrderEvaluateView extends FrameLayout implements AdapterView.OnItemClickListener {
    /**
     * Rating types accepted by setEvaluateText; each picks its own title string and pressed-state
     * icon.
     */
    public static final int EVALUATE_GOODS_TYPE = 1;//好评
    public static final int EVALUATE_JUST_TYPE = 2;//中评
    public static final int EVALUATE_BAD_TYPE = 3;//差评
    private ImageView iconImageView;
    private TextView titleTextView, contentTextView;
    private GridView gridView;
    private CommendImageAdapter adapter;

    /**
     * Star rows for the five scored aspects, filled in the argument order of setEvaluateStartNum.
     */
    private LinearLayout serviceAttitude, technicalLevel, serviceEfficiency, facilityEnvironment, reasonablePrice;


    public OrderEvaluateView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderEvaluateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderEvaluateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_order_comment, null);
        addView(itemView);
        titleTextView = (TextView) findViewById(R.id.order_item_comment_title);
        iconImageView = (ImageView) findViewById(R.id.order_item_comment_icon);
        contentTextView = (TextView) findViewById(R.id.order_item_comment_content);
        gridView = (GridView) findViewById(R.id.order_item_comment_gridview);
        adapter = new CommendImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        serviceAttitude = (LinearLayout) findViewById(R.id.evaluate_edit_service_attitude_container);
        technicalLevel = (LinearLayout) findViewById(R.id.evaluate_edit_technical_level_container);
        serviceEfficiency = (LinearLayout) findViewById(R.id.evaluate_edit_service_efficiency_container);
        facilityEnvironment = (LinearLayout) findViewById(R.id.evaluate_edit_facility_environment_container);
        reasonablePrice = (LinearLayout) findViewById(R.id.evaluate_edit_reasonable_price_container);

    }

    /**
     * Each count becomes that many star icons in its row, e.g. (5, 4, 5, 3, 4) gives 5 stars for
     * service attitude and 3 for facility environment.
     */
    public void setEvaluateStartNum(int serviceA, int technicalL, int serviceE, int facilityE, int reasonableP) {
        addStartToContainer(serviceAttitude, serviceA);

        addStartToContainer(technicalLevel, technicalL);

        addStartToContainer(serviceEfficiency, serviceE);

        addStartToContainer(facilityEnvironment, facilityE);

        addStartToContainer(reasonablePrice, reasonableP);

    }

    /**
     * @param type 1 好评，2 中评，3，差评
     */

    public void setEvaluateText(int type) {
        // Stays null for any type other than 1 to 3, which leaves the icon unchanged and shows an
        // empty title, since a TextView shows null as empty text.
        String title = null;
        switch (type) {
            case EVALUATE_GOODS_TYPE:
                title = getContext().getString(R.string.good_evaluate);
                iconImageView.setImageResource(R.mipmap.icon_good_evaluate_press);
                break;
            case EVALUATE_JUST_TYPE:
                title = getContext().getString(R.string.just_evaluate);
                iconImageView.setImageResource(R.mipmap.icon_just_evaluate_press);
                break;
            case EVALUATE_BAD_TYPE:
                title = getContext().getString(R.string.bad_evaluate);
                iconImageView.setImageResource(R.mipmap.icon_bad_evaluate_press);
                break;
        }
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setEvaluateContent(String content) {
        if (contentTextView != null) {
            contentTextView.setText(content);
        }
    }

    public void setEvaluateImage(List<String> list) {
        if (adapter != null && gridView != null) {
            // The grid is made visible before the data is set, whatever the list size.
            gridView.setVisibility(VISIBLE);
            adapter.setData(list);
        }
    }

    /**
     * Clears the row first, so repeated calls replace the stars instead of adding to them; a count
     * of zero or less leaves the row empty. Each star gets 9 dp of padding on both sides, so the
     * images of adjacent icons sit 18 dp apart.
     */
    public void addStartToContainer(LinearLayout container, int startNum) {
        if (container != null) {
            container.removeAllViews();
            int startPadding = ContextUtils.dip2px(getContext(), 9f);
            // One params object is shared by every star in the row, each sized to its own content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < startNum; i++) {
                // This local shadows the iconImageView field, so the rating icon set by
                // setEvaluateText is not touched here.
                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.mipmap.icon_comment_start_press);
                iconImageView.setLayoutParams(params);
                iconImageView.setPadding(startPadding, 0, startPadding, 0);
                container.addView(iconImageView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same prefixing as the demand card: the adapter's item must be a path on the fixed host.
        String url = adapter.getItem(position);
        Intent intent = new Intent(getContext(), SelectPhotoActivity.class);
        intent.putExtra("data", "http://shop.example" + url);
        getContext().startActivity(intent);
    }
}
