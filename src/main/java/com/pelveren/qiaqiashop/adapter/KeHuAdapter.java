/*
 * Binds customer records into the shared message item layout. The avatar comes from user_pic
 * appended to a fixed image host prefix, and the row also shows nickname, age, creation time, sex
 * and signature.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.KeHuBean;
import com.pelveren.qiaqiashop.utils.GlideUtils;

/**
 * 客户Adapter
 */

public class KeHuAdapter extends BaseRecyclerAdapter<KeHuBean> {
    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        // Reuses item_message_layout, the same row layout MessageAdapter uses.
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_message_layout));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        KeHuBean bean = getItem(position);
        GlideUtils.openHeadImage(holder1.headView.getContext(), "http://img.example"+bean.getUser_pic(), holder1.headView);
        holder1.nickName.setText(bean.getUsername());
        holder1.age.setText(bean.getAge());
        holder1.date.setText(bean.getCreate_time());
        holder1.sex.setText(bean.getSex());
        holder1.content.setText(bean.getSignature());
    }

    /**
     * Derives from BaseRecyclerViewHolder so the base adapter's bind cast succeeds and row and
     * delete clicks are wired.
     */
    class ViewHolder extends BaseRecyclerAdapter<KeHuBean>.BaseRecyclerViewHolder {
        ImageView headView;
        TextView nickName;
        TextView sex;
        TextView age;
        TextView date;
        TextView content;

        public ViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.message_item_image);
            nickName = view.findViewById(R.id.message_item_nickname);
            sex = view.findViewById(R.id.message_item_sex);
            age = view.findViewById(R.id.message_item_age);
            date = view.findViewById(R.id.message_item_date);
            content = view.findViewById(R.id.message_item_content);
        }
    }

}
