/*
 * Binds message beans to three-text rows. The date, title and body are taken straight from the
 * bean, and one colour is applied to all three views.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.SystemMessageBean;

/**
 * Lists system messages in the item_system_message layout; unread ones in the main colour.
 */
public class SystemMessageAdapter extends BaseRecyclerAdapter<SystemMessageBean> {

    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_system_message));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        SystemMessageBean item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The send time is shown as the raw string, with no formatting.
        viewHolder.date.setText(item.getSend_time());
        viewHolder.title.setText(item.getMessage_title());
        viewHolder.content.setText(item.getMessage_content());
        // A read value of 0 gets main_color and any other value, such as 1, gets c999999; the
        // colour is set on every bind so a recycled row never keeps an earlier row's colour.
        int color = ContextCompat.getColor(viewHolder.itemView.getContext(),
                item.getRead() == 0 ? R.color.main_color : R.color.c999999);
        viewHolder.date.setTextColor(color);
        viewHolder.title.setTextColor(color);
        viewHolder.content.setTextColor(color);
    }

    /**
     * Caches the three text views only.
     */
    class ViewHolder extends BaseRecyclerAdapter<SystemMessageBean>.BaseRecyclerViewHolder {
        TextView date;
        TextView title;
        TextView content;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.system_message_item_date);
            title = view.findViewById(R.id.system_message_item_title);
            content = view.findViewById(R.id.system_message_item_content);
        }
    }
}
