/*
 * Binds TiXianBean records to rows: the time as given, a channel label from the type code, the
 * amount after a yuan sign, and a status label from the status code.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.TiXianBean;

/**
 * 提现记录 Adapter
 */
public class TixianAdapter extends BaseRecyclerAdapter<TiXianBean> {
    @Override
    RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemLayout(parent, R.layout.item_tixian_layout));
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        TiXianBean bean = getItem(position);
        holder1.time.setText(bean.getCreate_time());
        // Type 1 shows the tixian_type_zfb label; any other value shows tixian_type_wx.
        holder1.type.setText(bean.getType() == 1 ? R.string.tixian_type_zfb : R.string.tixian_type_wx);
        // For example, money 50 shows as "¥ 50".
        holder1.money.setText("¥ " + bean.getMoney());
        // Status 0 shows shenhezhong, 1 paid and 2 refused; any other code clears the text, so a
        // recycled row does not keep the label of the record it showed before.
        switch (bean.getStatus()) {
            case 0:
                holder1.statue.setText(R.string.shenhezhong);
                break;
            case 1:
                holder1.statue.setText(R.string.tixian_status_paid);
                break;
            case 2:
                holder1.statue.setText(R.string.tixian_status_refused);
                break;
            default:
                holder1.statue.setText("");
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<TiXianBean>.BaseRecyclerViewHolder {
        TextView time;
        TextView type;
        TextView money;
        TextView statue;

        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tixian_item_time);
            type = view.findViewById(R.id.tixian_item_type);
            money = view.findViewById(R.id.tixian_item_money);
            statue = view.findViewById(R.id.tixian_item_statue);
        }
    }
}
