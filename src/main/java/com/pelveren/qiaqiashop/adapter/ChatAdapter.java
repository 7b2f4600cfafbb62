/*
 * Raw-typed BaseRecyclerAdapter subclass whose bind step does nothing and whose holder factory
 * returns null.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ChatAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
