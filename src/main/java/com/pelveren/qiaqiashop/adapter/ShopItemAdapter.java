/*
 * Binds title/content beans to two-text rows, copying both strings as they are at each bind.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.ShopItemBean;

/**
 * The shop overview's menu rows: a title with its value at the right.
 */
public class ShopItemAdapter extends BaseRecyclerAdapter<ShopItemBean> {

    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_shop_item_layout));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ShopItemBean bean = getItem(position);
        // Both texts are set on every bind, so a recycled row shows only the new bean's values.
        viewHolder.titleTextView.setText(bean.getTitle());
        viewHolder.contentTextView.setText(bean.getContent());
    }

    /**
     * Holds the two text views, found once per inflated row; rows have no click handling.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        TextView titleTextView;
        TextView contentTextView;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.shop_item_title);
            contentTextView = itemView.findViewById(R.id.shop_item_content);
        }
    }
}
