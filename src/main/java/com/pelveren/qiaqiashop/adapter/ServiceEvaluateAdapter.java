/*
 * Binds review beans to rows, choosing icon and label from the rating code and showing the time
 * and text strings as the bean gives them.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.EvaluateInfo;

/**
 * The shop's reviews: rating (1 good, 2 middle, 3 bad), time and text.
 */
public class ServiceEvaluateAdapter extends BaseRecyclerAdapter<EvaluateInfo> {

    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_service_evaluate));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        EvaluateInfo bean = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any code other than 1 or 2 falls to the bad icon and label, not only 3; for example, 0
        // also shows as bad.
        switch (bean.getEvaluate_status()) {
            case 1:
                // Each branch sets both icon and title, so a recycled row never keeps the previous
                // rating's icon or label.
                viewHolder.icon.setImageResource(R.mipmap.icon_good_evaluate_press);
                viewHolder.title.setText(R.string.good_evaluate);
                break;
            case 2:
                viewHolder.icon.setImageResource(R.mipmap.icon_just_evaluate_press);
                viewHolder.title.setText(R.string.just_evaluate);
                break;
            default:
                viewHolder.icon.setImageResource(R.mipmap.icon_bad_evaluate_press);
                viewHolder.title.setText(R.string.bad_evaluate);
                break;
        }
        // The date is shown as the raw string from the bean, with no formatting.
        viewHolder.date.setText(bean.getCreate_time());
        viewHolder.content.setText(bean.getEvaluate_desc());
    }

    /**
     * Only caches the four views; rows have no click handling.
     */
    class ViewHolder extends BaseRecyclerAdapter<EvaluateInfo>.BaseRecyclerViewHolder {
        ImageView icon;
        TextView title;
        TextView date;
        TextView content;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.service_evaluate_item_icon);
            title = view.findViewById(R.id.service_evaluate_item_title);
            date = view.findViewById(R.id.service_evaluate_item_date);
            content = view.findViewById(R.id.service_evaluate_item_content);
        }
    }
}
