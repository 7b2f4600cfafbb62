/*
 * Shows a list of image paths, each loaded by joining a fixed host with the path; a null list
 * counts as empty.
 */
package com.pelveren.qiaqiashop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.utils.GlideUtils;

import java.util.List;

/**
 * Grid of server-relative image paths, each shown from the image host.
 */
public class CommendImageAdapter extends BaseAdapter {
    private List<String> mList;

    /**
     * The caller's list is kept, not copied, and the adapter is told to redraw.
     */
    public void setData(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is; the item layout's root must be an ImageView for
            // the cast below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commend_image, parent, false);
        }
        GlideUtils.openImage(parent.getContext(), "http://shop.example" + getItem(position), (ImageView) convertView);
        return convertView;
    }
}
