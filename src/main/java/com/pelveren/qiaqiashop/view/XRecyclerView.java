/*
 * Wraps the library's XRecyclerView in a vertical linear layout and registers itself as the
 * library's loading listener, so that pull-to-refresh and load-more events are passed on to one
 * external callback. Both gestures start disabled, and adding a callback turns them on. Each event
 * sets a flag that stays true until closeRefresh or closeLoading clears it and tells the library
 * the operation has finished.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class XRecyclerView extends com.jcodecraeer.xrecyclerview.XRecyclerView implements com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener {

    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean isLoadMoreEnd = false;
    private  onLoadAndRefreshListener mLoadAndRefreshListener;

    public XRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // With no callback registered, an event only sets the flag.
        if (null != mLoadAndRefreshListener){
            mLoadAndRefreshListener.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        if (null != mLoadAndRefreshListener){
            mLoadAndRefreshListener.onLoadMore();
        }

    }

    /**
     * Reads true from when onRefresh fires until closeRefresh is called.
     */
    public boolean isRefreshing(){
        return isRefresh;
    }

    /**
     * The boolean parameter shadows the field: it only enables or disables load-more and never
     * sets the load-more flag.
     */
    public void addonLoadOrRefreshListener(onLoadAndRefreshListener mLoadAndRefreshListener, boolean isLoadMore) {
        setPullRefreshEnabled(true);        // 默认下拉刷新都开启
        setLoadingMoreEnabled(isLoadMore);

        // Only one callback is held, so a later call replaces the earlier one.
        this.mLoadAndRefreshListener = mLoadAndRefreshListener;
    }

    public void addonLoadOrRefreshListener(onLoadAndRefreshListener mLoadAndRefreshListener) {
        setPullRefreshEnabled(true);        // 默认下拉刷新都开启
        setLoadingMoreEnabled(true);
        this.mLoadAndRefreshListener = mLoadAndRefreshListener;
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // Both gestures stay off until a callback is added.
        setPullRefreshEnabled(false);
        setLoadingMoreEnabled(false);
        // Without this self-registration, onRefresh and onLoadMore here would never be called.
        setLoadingListener(this);
    }

    public void setCloseRefresh(){
        setPullRefreshEnabled(false);
    }
    public void setCloseLoadmore(){
        setLoadingMoreEnabled(false);
    }

    // Intentionally does nothing
    public void setRefreshing(boolean b){
    }

    public void closeRefresh(){
        isRefresh = false;
        // The flag is cleared before the library is notified, so isRefreshing already returns
        // false at that point.
        refreshComplete();
    }

    public void closeLoading(){
        isLoadMore = false;
        loadMoreComplete();
    }





    public interface onLoadAndRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
