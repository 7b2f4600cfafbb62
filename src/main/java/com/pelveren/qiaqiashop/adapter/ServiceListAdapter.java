/*
 * Binds service beans to rows, with price text and status text each derived from two bean fields.
 * Edit and delete taps pass the bean from the row's last bind to the listener held by the base
 * adapter.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.ServiceBean;
import com.pelveren.qiaqiashop.utils.GlideUtils;

/**
 * The shop's services: cover, title, price and review/listing state, with edit and delete
 * buttons that report to the screen by their view id.
 */
public class ServiceListAdapter extends BaseRecyclerAdapter<ServiceBean> {

    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_service_list_layout));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceBean bean = getItem(position);
        // Kept on the holder so a tap reports the bean now shown, even after the holder was
        // recycled.
        viewHolder.bean = bean;
        GlideUtils.openImage(holder.itemView.getContext(), "http://shop.test.example" + bean.getService_thumb(), viewHolder.imageView);
        viewHolder.titleTextView.setText(bean.getService_title());
        // A cost of 1 replaces the price with the shangyi text; otherwise the price follows ¥ with
        // no space, so 99 shows as ¥99.
        if (bean.getCost() == 1) {
            viewHolder.priceTextView.setText(R.string.shangyi);
        } else {
            viewHolder.priceTextView.setText("¥" + bean.getService_price());
        }
        // is_check 0 shows shenhezhong and 2 shows shenheweitongguo; any other value, such as 1,
        // shows the listing state, where is_show 1 gives yishangjia and anything else weishangjia.
        if (bean.getIs_check() == 0) {
            viewHolder.statueTextView.setText(R.string.shenhezhong);
        } else if (bean.getIs_check() == 2) {
            viewHolder.statueTextView.setText(R.string.shenheweitongguo);
        } else {
            viewHolder.statueTextView.setText(bean.getIs_show() == 1 ? R.string.yishangjia : R.string.weishangjia);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleTextView;
        TextView priceTextView;
        TextView statueTextView;
        ServiceBean bean;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.service_list_item_image);
            titleTextView = itemView.findViewById(R.id.service_list_item_title);
            priceTextView = itemView.findViewById(R.id.service_list_item_price);
            statueTextView = itemView.findViewById(R.id.service_list_item_statue);
            itemView.findViewById(R.id.service_list_item_edit).setOnClickListener(this);
            itemView.findViewById(R.id.service_list_item_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps on edit or delete do nothing.
            if (adapterToActivityListener != null) {
                adapterToActivityListener.onToActivity(v.getId(), bean);
            }
        }
    }
}
