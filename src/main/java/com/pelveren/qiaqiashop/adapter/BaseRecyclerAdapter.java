/*
 * Base for list adapters that keep a List of items and leave holder creation and binding to
 * subclasses through onCreateBaseHolder and onBaseBindHolder. onBindViewHolder casts every holder
 * to BaseRecyclerViewHolder, so every subclass holder must extend it. Before delegating, each bind
 * updates the holder's own click listener with the current position and its delete listener with
 * the current item. Item clicks reach the OnItemClickListener, and delete-button clicks pass the
 * bound item to the DeleteOnClickListener. getScrollView wraps an item view in a swipe container
 * whose delete button the holder wires up.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.listener.AdapterToActivityListener;
import com.pelveren.qiaqiashop.listener.DeleteOnClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    public final static int ITEM_DEFAULT = -1222222;
    protected AdapterToActivityListener adapterToActivityListener;

    public void setAdapterToActivityListener(AdapterToActivityListener adapterToActivityListener) {
        this.adapterToActivityListener = adapterToActivityListener;
    }

    /**
     * itemView的点击事件监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 删除按钮点击事件
     */
    private DeleteOnClickListener deleteOnClickListener;

    /**
     * list数据
     */
    protected List<T> mList = null;
    /**
     * 设置itemView点击监听类
     */
    private OnItemClickListener mListener = null;
    private int headViewSize = 0;
    private List<View> headViewList = new ArrayList<>();


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置删除按钮的点击事件
     *
     * @param deleteOnClickListener
     */
    public void setDeleteClickListener(DeleteOnClickListener deleteOnClickListener) {
        this.deleteOnClickListener = deleteOnClickListener;
    }

    /**
     * Stores the caller's list reference itself, so later addData and setData(int, T) calls change
     * that same list, which must therefore be mutable.
     */
    public void setData(List<T> mList) {
        this.mList = mList;
        notifyDataSetChanged();

    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addData(List<T> list) {
        // With no list set, the new items are not kept; only the refresh below runs.
        if (mList != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * Inserts rather than replaces. position must lie within 0..size, and nothing happens when no
     * list is set.
     */
    public void setData(int position, T bean) {
        if (mList != null) {
            mList.add(position, bean);
            notifyItemInserted(position);
        }
    }

    public T getItem(int position) {
        // Returns null only when no list is set; an index outside the list throws from List.get.
        return mList != null ? mList.get(position) : null;
    }


    /**
     * The item view goes in at child index 0 of the swipe container, before the children the
     * layout already gives it.
     */
    public View getScrollView(View view, ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_scroll_collection_shop, parent, false);
        SwipeMenuLayout container = itemView.findViewById(R.id.item_scroll_delete_container);
        container.addView(view, 0);
        return itemView;
    }


    @Override
    public int getItemCount() {
        // The row count is the list size plus headViewSize, e.g. 5 items with headViewSize 0 give
        // 5 rows.
        return (mList == null ? 0 : mList.size()) + headViewSize;
    }

    abstract RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType);

    public abstract void onBaseBindHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateBaseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // This cast fails for any holder that does not derive from BaseRecyclerViewHolder.
        BaseRecyclerViewHolder VH = (BaseRecyclerViewHolder) holder;
        // Listeners are created once per holder and only retargeted here, so a recycled holder
        // reports the item it was last bound to.
        VH.itemClick.setPosition(position);
        VH.deleteItemButtonListener.setData(getItem(position));
        onBaseBindHolder(holder, position);
    }

    /**
     * RecyclerView的ViewHolder
     */
    public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        OnItemClick itemClick;
        BaseDeleteItemButtonListener deleteItemButtonListener;

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
            itemClick = new OnItemClick();
            deleteItemButtonListener = new BaseDeleteItemButtonListener();
            itemView.setOnClickListener(itemClick);
            // The delete button is optional; layouts without it get no delete handling.
            View deleteButton = itemView.findViewById(R.id.item_scroll_delete_button);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(deleteItemButtonListener);
            }
        }
    }

    protected class OnItemClick implements View.OnClickListener {
        int position = 0;

        void setPosition(int position) {
            // The stored position is the bind position shifted by headViewSize, e.g. bind position
            // 3 with headViewSize 0 reports 3.
            this.position = position + headViewSize;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        }
    }

    class BaseDeleteItemButtonListener implements View.OnClickListener {

        T bean;

        void setData(T bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // No item was bound (getItem gave null), so the click is ignored.
            if (bean == null) {
                return;
            }
            if (deleteOnClickListener != null)
                deleteOnClickListener.deleteClickListener(bean);
        }
    }

    /**
     * 填充Item的layout
     *
     * @param parent
     * @param layoutId
     */
    protected View inflateItemLayout(ViewGroup parent, int layoutId) {
        // attachToRoot is false, so RecyclerView adds the view itself while the view still gets
        // the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    protected class BaseRecyclerHeadViewViewHolder extends RecyclerView.ViewHolder {

        BaseRecyclerHeadViewViewHolder(View itemView) {
            super(itemView);
        }
    }
}
