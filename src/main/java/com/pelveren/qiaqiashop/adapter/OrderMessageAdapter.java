/*
 * Binds OrderMessageBean entries to message rows that show send time, title and content. A read
 * value of 0 draws all three texts in main_color, and any other value draws them in c999999.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.OrderMessageBean;

public class OrderMessageAdapter extends BaseRecyclerAdapter<OrderMessageBean> {

    @Override
    public RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        OrderMessageBean item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.date.setText(item.getSend_time());
        viewHolder.title.setText(item.getMessage_title());
        viewHolder.content.setText(item.getMessage_content());
        // Both branches set all three colors because holders are recycled. Setting color only for
        // unread rows would let a recycled row keep main_color after being bound to a read
        // message.
        if (item.getRead() == 0) {
            viewHolder.date.setTextColor(ContextCompat.getColor(viewHolder.date.getContext(), R.color.main_color));
            viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.title.getContext(), R.color.main_color));
            viewHolder.content.setTextColor(ContextCompat.getColor(viewHolder.content.getContext(), R.color.main_color));
        } else {
            viewHolder.date.setTextColor(ContextCompat.getColor(viewHolder.date.getContext(), R.color.c999999));
            viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.title.getContext(), R.color.c999999));
            viewHolder.content.setTextColor(ContextCompat.getColor(viewHolder.content.getContext(), R.color.c999999));
        }
    }

    /**
     * Caches the three TextViews so each bind avoids repeated findViewById lookups.
     */
    class ViewHolder extends BaseRecyclerAdapter<OrderMessageBean>.BaseRecyclerViewHolder {
        TextView date;
        TextView title;
        TextView content;


        protected ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.system_message_item_date);
            title = view.findViewById(R.id.system_message_item_title);
            content = view.findViewById(R.id.system_message_item_content);
        }
    }
}
