/*
 * Grid adapter for picked images that shows an add-image tile until IMAGE_MAX_NUM images are held.
 * Paths load as given or, when ishttp is true, appended to a fixed image host prefix. Each image
 * tile has a delete icon whose listener removes that image from the list and refreshes the grid.
 */
package com.pelveren.qiaqiashop.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private List<LocalMedia> mList;
    /**
     * Defaults to 0, which means no add tile is ever shown; set it with setMaxNum before the grid
     * is first laid out.
     */
    private int IMAGE_MAX_NUM;
    public boolean ishttp=false;

    public List<LocalMedia> getData(){
        return mList;
    }

    public void setMaxNum(int max){
        this.IMAGE_MAX_NUM=max;
    }

    public void setData(List<LocalMedia> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // E.g. with max 3, two images give 3 tiles (the add tile plus two images), and three
        // images give 3 tiles with no add tile.
        int count = mList != null ? mList.size() : 0;
        if (count < IMAGE_MAX_NUM) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public LocalMedia getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and each row gets its own delete listener.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_image, parent, false);
        ImageView imageView = convertView.findViewById(R.id.order_details_image_item_image);
        View deleteImage = convertView.findViewById(R.id.order_details_image_item_delete);
        ItemOnClickListener listener = new ItemOnClickListener();
        deleteImage.setOnClickListener(listener);
        // With room left, position 0 is the "add image" slot and items are shifted by one
        if ((mList != null ? mList.size() : 0) == IMAGE_MAX_NUM - 1 || getCount() < IMAGE_MAX_NUM) {
            // Traced with max 3: sizes 0 and 1 pass through getCount() < 3, size 2 passes through
            // size == 2, and size 3 falls to the else branch.
            if (i == 0) {
                // The add tile's listener keeps a null bean, so it would remove nothing.
                imageView.setImageResource(R.mipmap.icon_add_image);
                deleteImage.setVisibility(View.GONE);
            } else {
                // Subtracting 1 undoes the shift caused by the add tile at position 0.
                LocalMedia bean = getItem(i - 1);
                if (ishttp) {
                    String path=bean.getPath();
                    if (!TextUtils.isEmpty(path) && !"".equals(path)) {
                        GlideUtils.openImage(parent.getContext(), "http://img.example" + path, imageView);
                    }
                }else{
                    GlideUtils.openImage(parent.getContext(), bean.getPath(), imageView);
                }
                listener.setBean(bean);
            }
        } else {
            LocalMedia bean = getItem(i);
            if (ishttp) {
                GlideUtils.openImage(parent.getContext(), "http://img.example" + bean.getPath(), imageView);
            } else {
                GlideUtils.openImage(parent.getContext(), bean.getPath(), imageView);
            }
            listener.setBean(bean);
        }
        return convertView;
    }

    class ItemOnClickListener implements View.OnClickListener {
        private LocalMedia bean;

        public void setBean(LocalMedia bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            if (bean != null && mList != null) {
                // Removes by equals, so the first matching entry goes; the list returned by
                // getData changes too.
                mList.remove(bean);
                notifyDataSetChanged();
            }
        }
    }
}
