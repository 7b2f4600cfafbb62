/*
 * Binds shop request messages into item_message_fragment rows. Each row shows the first request
 * picture as a thumbnail, the creation time as the title, the request name as the content, and how
 * many shops can take the order.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.ShopMessageBean;
import com.pelveren.qiaqiashop.utils.GlideUtils;

import java.util.List;

/**
 * 消息Fragment Adapter
 */
public class MessageFragmentAdapter extends BaseRecyclerAdapter<ShopMessageBean> {
    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindHolder(final RecyclerView.ViewHolder holder, int position) {
        ShopMessageBean bean = getItem(position);
        ViewHolder holder1 = (ViewHolder) holder;
        List<String> image = bean.getRequest_pic();
        // With a null or empty picture list a default image is set; otherwise only the first path
        // is used, appended to a fixed image host prefix.
        if (image != null && image.size() > 0) {
            String path=image.get(0);
                GlideUtils.openImage(holder1.imageView.getContext(), "http://img.example" + path, holder1.imageView);
        } else {
            holder1.imageView.setImageResource(R.mipmap.icon_default_image);
        }
        holder1.titleTv.setText(bean.getCreate_time());
        holder1.contentTv.setText(bean.getRequest_name());
        // E.g. a shop count of 4 reads "4个商户可接单".
        holder1.numTv.setText(bean.getShop_count()+"个商户可接单");
    }

    /**
     * Derives from BaseRecyclerViewHolder so the base adapter's bind cast succeeds and click
     * handling is attached.
     */
    class ViewHolder extends BaseRecyclerAdapter<ShopMessageBean>.BaseRecyclerViewHolder {
        ImageView imageView;
        TextView titleTv;
        TextView numTv;
        TextView contentTv;

        TextView praiseTv;
        TextView priceTv;
        RadioButton shopTv;

        View redView;

        /**
         * Looks up the views that binding fills, plus redView.
         */
        ViewHolder(View view) {
            super(view);
            imageView=view.findViewById(R.id.message_fragment_item_image);
            titleTv=view.findViewById(R.id.message_fragment_item_title);
            numTv=view.findViewById(R.id.message_fragment_item_num);
            contentTv=view.findViewById(R.id.message_fragment_item_content);
            redView=view.findViewById(R.id.message_fragment_item_content_redview);
        }
    }
}
