/*
 * Binds category beans to grid cells: the picture path is joined to a fixed host and loaded into
 * the icon, and the name is set as text. No taps are handled here.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.ServiceSelectTypeBean;
import com.pelveren.qiaqiashop.utils.GlideUtils;

/**
 * The service categories as grid cells: icon over name.
 */
public class ServiceSelectTypeListAdapter extends BaseRecyclerAdapter<ServiceSelectTypeBean> {

    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_service_type_layout));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceSelectTypeBean bean = getItem(position);
        // No image is cached per holder; every bind reloads the picture for the cell's current
        // bean.
        GlideUtils.openImage(holder.itemView.getContext(), "http://img.example" + bean.getProject_pic(), viewHolder.imageView);
        viewHolder.nameTextView.setText(bean.getProject_name());
    }

    /**
     * Keeps only the two views; no bean is stored on the holder.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        ImageView imageView;
        TextView nameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.service_type_item_image);
            nameTextView = itemView.findViewById(R.id.service_type_item_name);
        }
    }
}
