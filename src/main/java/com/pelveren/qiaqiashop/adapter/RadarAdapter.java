/*
 * Binds each radar request to a row and routes the row's three buttons to the fragment given
 * through setFragment. The customer picture loads from a fixed host plus its path, distance goes
 * through a formatted string resource, and the other fields are shown as labelled text.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.RadarBean;
import com.pelveren.qiaqiashop.fragment.RadarFragment;
import com.pelveren.qiaqiashop.utils.GlideUtils;

/**
 * Radar rows: the request and its customer, with the fragment's delete, take and contact actions.
 */
public class RadarAdapter extends BaseRecyclerAdapter<RadarBean> {
    /**
     * Must be set before any button is tapped, since the holder calls it directly.
     */
    private RadarFragment fragment;

    public void setFragment(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_radar));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RadarBean item = getItem(position);
        // The bean is stored on the holder at every bind, so after recycling a tap acts on the row
        // now shown, not the one first bound to this holder.
        viewHolder.item = item;
        GlideUtils.openHeadImage(viewHolder.itemView.getContext(), "http://images.example" + item.getUser_pic(), viewHolder.head);
        viewHolder.name.setText(item.getUsername());
        // The distance value fills the single format argument of radar_distance.
        viewHolder.distance.setText(viewHolder.itemView.getContext().getString(R.string.radar_distance, item.getDistance()));
        viewHolder.title.setText(item.getRequest_name());
        viewHolder.desc.setText(item.getRequest_desc());
        viewHolder.serviceTime.setText("服务时间:" + item.getService_time());
        // A budget of 200, for example, shows as 预算:¥ 200.
        viewHolder.budget.setText("预算:¥ " + item.getBudget_price());
        viewHolder.createTime.setText("发布时间:" + item.getCreate_time());
    }

    /**
     * Click listeners are attached once per holder, in the constructor, and the current item is
     * read only at click time.
     */
    class ViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        RadarBean item;
        ImageView head;
        TextView name, distance, title, desc, serviceTime, budget, createTime;

        ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.item_radar_head);
            name = itemView.findViewById(R.id.item_radar_name);
            distance = itemView.findViewById(R.id.item_radar_distance);
            title = itemView.findViewById(R.id.item_radar_title);
            desc = itemView.findViewById(R.id.item_radar_desc);
            serviceTime = itemView.findViewById(R.id.item_radar_service_time);
            budget = itemView.findViewById(R.id.item_radar_budget);
            createTime = itemView.findViewById(R.id.item_radar_create_time);
            itemView.findViewById(R.id.item_radar_delete).setOnClickListener(this);
            itemView.findViewById(R.id.item_radar_jiedan).setOnClickListener(this);
            itemView.findViewById(R.id.item_radar_lianxi).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each button id maps to one fragment call with the row's bean: delete, jiedan or
            // lianxiyonghu.
            switch (v.getId()) {
                case R.id.item_radar_delete:
                    fragment.delete(item);
                    break;
                case R.id.item_radar_jiedan:
                    fragment.jiedan(item);
                    break;
                case R.id.item_radar_lianxi:
                    fragment.lianxiyonghu(item);
                    break;
            }
        }
    }
}
