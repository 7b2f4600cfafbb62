/*
 * Shows an order's pay amount above a list of name and content rows. The inner adapter reads the
 * outer mList field directly, so setListData only swaps that reference and asks the adapter to
 * redraw. Callers set the amount and a row click listener through the other setters.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.OrderDataBean;

import java.util.List;

public class OrderDataItemView extends FrameLayout {

    private TextView moneyTv;
    private ListView listView;
    private OrderDataAdapter adapter;
    /**
     * Shared with OrderDataAdapter and held as given rather than copied; null means no rows.
     */
    private List<OrderDataBean> mList;

    public OrderDataItemView(Context context) {
        super(context);
        init(context);
    }

    public OrderDataItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDataItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_data, null);
        // Added before the lookups below, because findViewById searches this view's children.
        addView(view);

        moneyTv = (TextView) findViewById(R.id.order_item_order_pay_money_num);
        listView = (ListView) findViewById(R.id.order_item_listview);
        adapter = new OrderDataAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Later edits to the same list show only after another call here or another
     * notifyDataSetChanged.
     */
    public void setListData(List<OrderDataBean> list) {
        mList = list;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setMoneyText(String moneyText) {
        if (moneyTv != null) {
            moneyTv.setText(moneyText);
        }
    }

    /**
     * Shows the number in decimal, e.g. 1200 becomes "1200", with no currency or decimal
     * formatting.
     */
    public void setMoneyText(int moneyText) {
        if (moneyTv != null) {
            moneyTv.setText(String.valueOf(moneyText));
        }
    }

    /**
     * The position passed to the listener matches the index in the list given to setListData.
     */
    public void setItemOnListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    class OrderDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public OrderDataBean getItem(int position) {
            // Only called by getView with positions below getCount, so it never runs on a null
            // list.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each redraw of
            // the list inflates every visible row again.
            View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_data_item, parent, false);
            View rightIcon = itemLayout.findViewById(R.id.order_item_data_item_right_arrow);
            TextView titleView = (TextView) itemLayout.findViewById(R.id.order_item_data_item_name);
            TextView contentView = (TextView) itemLayout.findViewById(R.id.order_item_data_item_content);
            OrderDataBean dataBean = getItem(position);
            titleView.setText(dataBean.getName());
            contentView.setText(dataBean.getContent());
            return itemLayout;
        }
    }
}
