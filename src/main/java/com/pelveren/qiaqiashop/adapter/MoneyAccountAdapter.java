/*
 * Shows balance history rows. Each AccountDetailsBean supplies a time, a status label derived from
 * its account type, a title and an amount.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.AccountDetailsBean;
import com.pelveren.qiaqiashop.utils.Logg;

/**
 * 余额页面 Adapter
 */
public class MoneyAccountAdapter extends BaseRecyclerAdapter<AccountDetailsBean> {
    @Override
    public RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_account_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Logg.i("position:" + position);
        AccountDetailsBean bean = getItem(position);
        String status = "";
        // Types 1 to 5 map to order completed, withdrawal, top-up, deposit paid and deposit
        // returned; any other type leaves the label empty.
        switch (bean.getAccount_type()) {
            case 1:
                status = "订单交易完成";
                break;
            case 2:
                status = "提现";
                break;
            case 3:
                status = "账户充值";
                break;
            case 4:
                status = "缴纳保证金";
                break;
            case 5:
                status = "返还保证金";
                break;
        }

        // The title goes into the order-number view and the amount is shown exactly as
        // getAccount_money returns it.
        holder1.time.setText(bean.getCreate_time());
        holder1.statue.setText(status);
        holder1.orderNum.setText(bean.getAccount_title());
        holder1.price.setText(bean.getAccount_money());
    }

    /**
     * Derives from BaseRecyclerViewHolder so the base adapter's bind cast succeeds.
     */
    class ViewHolder extends BaseRecyclerAdapter<AccountDetailsBean>.BaseRecyclerViewHolder {
        TextView time;
        TextView statue;
        TextView orderNum;
        TextView price;

        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.money_account_item_date);
            statue = view.findViewById(R.id.money_account_item_statue);
            orderNum = view.findViewById(R.id.money_account_item_order_number);
            price = view.findViewById(R.id.money_account_item_money);
        }
    }
}
