/*
 * Binds QunHuBean orders to order rows and turns each row's action buttons into server calls.
 * Binding fills the header, image and price, sets a status label, and then shows only the buttons
 * that fit order_status and, for ongoing orders, under_way_order_status. One ButtonOnClickListener
 * per holder receives the bound bean on every bind and sends each click, by view id, to a handler.
 * Most handlers go through shanghucaozuo, which asks for confirmation and then POSTs the order_id
 * to an endpoint taken from Contact. The phone call, the chat launch and the list refresh after a
 * successful post all need setFragment to have been called first.
 */
package com.pelveren.qiaqiashop.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.BuChangLiYouActivity;
import com.pelveren.qiaqiashop.activity.ChatActivity;
import com.pelveren.qiaqiashop.activity.OrderDetailsActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.QunHuBean;
import com.pelveren.qiaqiashop.fragment.OrderItemFragment;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.pelveren.qiaqiashop.view.ShowLianXiDialog;

import org.json.JSONObject;

public class OrderItemZhiYueAdapter extends BaseRecyclerAdapter<QunHuBean> {

    /**
     * Nullable host fragment. While it is null, a successful operation does not reload the list,
     * and both buttons of the contact dialog only close the dialog.
     */
    private OrderItemFragment fragment;

    /**
     * Runs after the server accepts an operation, so the list reloads and each row is bound again
     * with its new status and buttons. It does nothing when no fragment has been set.
     */
    private void refreshData() {
        if (fragment != null) {
            fragment.refreshData();
        }
    }

    public void setFragment(OrderItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_zhiyue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        QunHuBean item = getItem(position);
        viewHolder.zhiyueNumTv.setText("订单号:" + item.getOrder_sn());
        //订单状态 1待支付 2进行中 3已完成 4已取消 5退款中 6退款成功 7已支付
        viewHolder.statueTv.setText(OrderItemZhiYueAdapter.getstatue(item.getOrder_status()));
        // The image URL is a fixed host prefix followed by the relative service_pic path. The
        // status label set just above is only a default: showButton replaces it for order_status 2
        // and 3.
        GlideUtils.openImage(viewHolder.imageView.getContext(), "http://shop.example" + item.getService_pic(), viewHolder.imageView);
        viewHolder.nameTv.setText(item.getService_title());
        viewHolder.contentTv.setText(item.getService_desc());
        viewHolder.priceTv.setText("¥ " + item.getService_price());
        // Must run after the default label is set, because for states 2 and 3 it writes statueTv
        // again. Calling it earlier would let the generic status text hide the detailed one.
        showButton(viewHolder, item);
        // The holder's listener is reused when the row is recycled, so it must receive the current
        // bean on every bind. Otherwise a click would act on the order that the row showed before.
        viewHolder.onClickListener.setData(item);
    }

    /**
     * 显示按钮
     */
    private void showButton(ViewHolder holder, QunHuBean bean) {
        // Every one of the thirteen buttons is hidden first because holders are recycled. Without
        // this reset, a row that earlier showed, say, a cancelled order would keep its delete
        // button when rebound to a pending order. Each case below then turns on only its own
        // buttons.
        holder.shanchuBtn.setVisibility(View.GONE);//删除订单
        holder.quxiaoBtn.setVisibility(View.GONE);//取消订单
        holder.lianxiBtn.setVisibility(View.GONE);//联系用户
        holder.xiugaiBtn.setVisibility(View.GONE);//修改预算
        holder.tixingBtn.setVisibility(View.GONE);//提醒用户支付
        holder.baozhengjinBtn.setVisibility(View.GONE);//支付保证金
        holder.pingjiaBtn.setVisibility(View.GONE);//评价
        holder.qingqiumibuBtn.setVisibility(View.GONE);//请求弥补
        holder.tongyikehujujuezhifuBtn.setVisibility(View.GONE);//同意客户拒绝支付
        holder.tongyikehushidangzhifuBtn.setVisibility(View.GONE);//同意客户适当支付
        holder.qingqiuchongxinzhifuBtn.setVisibility(View.GONE);//请求重新支付
        holder.querenfuwuBtn.setVisibility(View.GONE);//确认服务
        holder.tijiaoshenbianBtn.setVisibility(View.GONE);//提交申辩
        // Status 1 shows cancel, contact and remind. Status 5, 6, 7 and any value not listed here
        // leave every button hidden and keep the label from getstatue.
        switch (bean.getOrder_status()) {
            case 1: {
                holder.quxiaoBtn.setVisibility(View.VISIBLE);//取消订单
                holder.lianxiBtn.setVisibility(View.VISIBLE);//联系用户
                holder.tixingBtn.setVisibility(View.VISIBLE);//提醒用户支付
                break;
            }
            case 2: {
                //进行中
                setJinXingZhong(holder, bean);
                break;
            }
            // A cancelled order can still be contacted or deleted, like a completed one below, but
            // it gets no review handling.
            case 4: {
                //已取消
                holder.lianxiBtn.setVisibility(View.VISIBLE);
                holder.shanchuBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                //已完成
                holder.shanchuBtn.setVisibility(View.VISIBLE);//删除订单
                holder.lianxiBtn.setVisibility(View.VISIBLE);//联系用户
                // The label here replaces the generic completed text. Example: evaluate_status 2
                // with business_evaluate_status 1 sets the label to "等待商户回复" and shows pingjiaBtn.
                // Evaluate_status 2 with business_evaluate_status 0 gives "已评价" and no review
                // button. Evaluate_status 1 never shows the review button.
                if (bean.getEvaluate_status() == 1) {
                    holder.statueTv.setText("等待用户评价");
                } else {
                    holder.statueTv.setText("用户已评价");
                    if (bean.getBusiness_evaluate_status() == 1) {
                        holder.statueTv.setText("等待商户回复");
                        holder.pingjiaBtn.setVisibility(View.VISIBLE);//评价
                    } else {
                        holder.statueTv.setText("已评价");
                    }
                }
                break;
            }
        }
    }

    /**
     * 订单状态为进行中时的按钮显示
     */
    private void setJinXingZhong(ViewHolder holder, QunHuBean bean) {
        // The contact button shows for every ongoing sub-status, including values that no case
        // below handles.
        holder.lianxiBtn.setVisibility(View.VISIBLE);//联系用户
        // Starts empty, so a sub-status with no case writes a blank label over "进行中" when it is
        // applied below. Example: under_way_order_status 20 gives an empty label and only the
        // contact button.
        String statue = "";
        // Several sub-statuses (3, 6, 7, 9, 11, 12, 13, 15, 19) only set a label and add no
        // button, so the merchant can only contact the user there.
        switch (bean.getUnder_way_order_status()) {
            case 1: {
                statue = "待服务";
                holder.querenfuwuBtn.setVisibility(View.VISIBLE);
                break;
            }
            // Sub-status 2 gives two choices, agree (tongyikehujujuezhifuBtn) or request
            // compensation (qingqiumibuBtn). Sub-status 10 below pairs the same request button
            // with tongyikehushidangzhifuBtn.
            case 2: {
                statue = "客户拒绝支付";
                holder.tongyikehujujuezhifuBtn.setVisibility(View.VISIBLE);
                holder.qingqiumibuBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                statue = "商家请求弥补";
                break;
            }
            case 4: {
                statue = "客户拒绝弥补";
                holder.shanchuBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                statue = "客户同意弥补";
                holder.qingqiuchongxinzhifuBtn.setVisibility(View.VISIBLE);
                break;
            }
            // Sub-status 14 is handled exactly like 5: same label, same re-request button.
            case 14: {
                statue = "客户同意弥补";
                holder.qingqiuchongxinzhifuBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 6: {
                statue = "等待客户同意付款";
                break;
            }
            case 7: {
                statue = "客户已全额付款";
                break;
            }
            case 8: {
                statue = "客户再次拒绝支付";
                //请求申辩
                holder.tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 9: {
                statue = "商家同意客户不付款";
                break;
            }
            case 10: {
                statue = "客户请求适当支付";
                holder.qingqiumibuBtn.setVisibility(View.VISIBLE);
                holder.tongyikehushidangzhifuBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 11: {
                statue = "商家同意适当支付";
                break;
            }
            case 12: {
                statue = "商家请求弥补";
                break;
            }
            case 13: {
                statue = "客户拒绝补偿";
                break;
            }
            case 15: {
                statue = "重新请求支付";
                break;
            }
            // Sub-statuses 8, 16 and 17 all show tijiaoshenbianBtn, each with its own label.
            case 16: {
                statue = "客户拒绝支付";
                holder.tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 17: {
                statue = "客户适当支付";
                holder.tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            }
            // Sub-status 18 is handled exactly like 1: the "待服务" label and the confirm button.
            case 18: {
                statue = "待服务";
                holder.querenfuwuBtn.setVisibility(View.VISIBLE);
                break;
            }
            case 19: {
                statue = "完成服务";
                break;
            }
        }
        // Applied once after the switch, so the label and the button choices always come from the
        // same sub-status.
        holder.statueTv.setText(statue);
    }

    /**
     * Holds the row's views and one listener. The listener is created with the holder and lives as
     * long as the holder does.
     */
    class ViewHolder extends BaseRecyclerAdapter<QunHuBean>.BaseRecyclerViewHolder {
        TextView zhiyueNumTv;
        TextView statueTv;
        ImageView imageView;
        TextView nameTv;
        TextView contentTv;
        TextView priceTv;
        TextView shanchuBtn;
        TextView quxiaoBtn;
        TextView lianxiBtn;
        TextView xiugaiBtn;
        TextView tixingBtn;
        TextView baozhengjinBtn;
        TextView pingjiaBtn;
        TextView qingqiumibuBtn;
        TextView tongyikehujujuezhifuBtn;
        TextView tongyikehushidangzhifuBtn;
        TextView qingqiuchongxinzhifuBtn;
        TextView querenfuwuBtn;
        TextView tijiaoshenbianBtn;

        /**
         * A single instance serves all thirteen buttons. onClick tells them apart by view id, so
         * the ids used here must match the case labels in ButtonOnClickListener.
         */
        ButtonOnClickListener onClickListener = new ButtonOnClickListener();

        protected ViewHolder(View view) {
            super(view);
            zhiyueNumTv = view.findViewById(R.id.order_item_zhiyue_num);
            statueTv = view.findViewById(R.id.order_item_zhiyue_statue);
            nameTv = view.findViewById(R.id.order_item_zhiyue_name);
            contentTv = view.findViewById(R.id.order_item_zhiyue_content);
            priceTv = view.findViewById(R.id.order_item_zhiyue_price);
            imageView = view.findViewById(R.id.order_item_zhiyue_image);
            //删除订单
            shanchuBtn = view.findViewById(R.id.order_item_item_button_shanchudingdan);
            //取消订单
            quxiaoBtn = view.findViewById(R.id.order_item_item_button_quxiaodingdan);
            //联系用户
            lianxiBtn = view.findViewById(R.id.order_item_item_button_lianxiyonghu);
            //修改预算
            xiugaiBtn = view.findViewById(R.id.order_item_item_button_xiugaiyusuan);
            //提醒客户支付
            tixingBtn = view.findViewById(R.id.order_item_item_button_tixingyonghuzhifu);
            //支付保证金
            baozhengjinBtn = view.findViewById(R.id.order_item_item_button_zhifubaozhengjin);
            //评价
            pingjiaBtn = view.findViewById(R.id.order_item_item_button_pingjia);
            //请求弥补
            qingqiumibuBtn = view.findViewById(R.id.order_item_item_button_qingqiumibu);
            //同意用户拒绝付款
            tongyikehujujuezhifuBtn = view.findViewById(R.id.order_item_item_button_shangjiatongyikehubufukuan);
            //同意用户适当支付
            tongyikehushidangzhifuBtn = view.findViewById(R.id.order_item_item_button_shangjiatongyishidangzhifu);
            //请求重新支付
            qingqiuchongxinzhifuBtn = view.findViewById(R.id.order_item_item_button_faqiqiuqingzhifu);
            //确认服务
            querenfuwuBtn = view.findViewById(R.id.order_item_item_button_querenfuwu);
            //提交申辩
            tijiaoshenbianBtn = view.findViewById(R.id.order_item_item_button_tijiaoshenbian);
            // All buttons get the listener even while hidden. Visibility alone decides which
            // actions a row offers, because showButton never detaches listeners.
            shanchuBtn.setOnClickListener(onClickListener);
            quxiaoBtn.setOnClickListener(onClickListener);
            lianxiBtn.setOnClickListener(onClickListener);
            xiugaiBtn.setOnClickListener(onClickListener);
            tixingBtn.setOnClickListener(onClickListener);
            baozhengjinBtn.setOnClickListener(onClickListener);
            pingjiaBtn.setOnClickListener(onClickListener);
            qingqiumibuBtn.setOnClickListener(onClickListener);
            tongyikehujujuezhifuBtn.setOnClickListener(onClickListener);
            tongyikehushidangzhifuBtn.setOnClickListener(onClickListener);
            qingqiuchongxinzhifuBtn.setOnClickListener(onClickListener);
            querenfuwuBtn.setOnClickListener(onClickListener);
            tijiaoshenbianBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * 根据orderstatue获取订单状态 order_status
     */
    public static String getstatue(int orderstatue) {
        // Public and static, so it works without an adapter instance. Codes 1 to 7 map to their
        // labels, and any other code returns an empty string, which leaves the status text blank.
        String statue = "";
        switch (orderstatue) {
            case 1: {
                statue = "待支付";
                break;
            }
            case 2: {
                statue = "进行中";
                break;
            }
            case 3: {
                statue = "已完成";
                break;
            }
            case 4: {
                statue = "已取消";
                break;
            }
            case 5: {
                statue = "退款中";
                break;
            }
            case 6: {
                statue = "退款成功";
                break;
            }
            case 7: {
                statue = "已支付";
                break;
            }
        }
        return statue;
    }

    /**
     * Carries the bean of the row it currently serves. The holder sets it through setData on each
     * bind.
     */
    class ButtonOnClickListener implements View.OnClickListener {
        QunHuBean bean;

        void setData(QunHuBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // The bean is null until the holder is bound for the first time, so a click that
            // arrives before then is ignored.
            if (bean == null) {
                return;
            }
            switch (view.getId()) {
                //删除订单
                case R.id.order_item_item_button_shanchudingdan: {
                    shanchudingdan(bean, view);
                    break;
                }
                //取消订单
                case R.id.order_item_item_button_quxiaodingdan: {
                    quxiaodingdan(bean, view);
                    break;
                }
                //联系用户
                case R.id.order_item_item_button_lianxiyonghu: {
                    lianxikehu(bean, view);
                    break;
                }
                //修改预算
                case R.id.order_item_item_button_xiugaiyusuan: {
                    xiugaiyusuan(bean, view);
                    break;
                }
                //提醒用户支付
                case R.id.order_item_item_button_tixingyonghuzhifu: {
                    tixingfukuan(bean, view);
                    break;
                }
                //支付保证金
                case R.id.order_item_item_button_zhifubaozhengjin: {
                    zhifubaozhengjin(bean, view);
                    break;
                }
                //评价
                case R.id.order_item_item_button_pingjia: {
                    pingjia(bean, view);
                    break;
                }
                //请求弥补
                case R.id.order_item_item_button_qingqiumibu: {
                    qingqiumibu(bean, view);
                    break;
                }
                //同意用户拒绝付款
                case R.id.order_item_item_button_shangjiatongyikehubufukuan: {
                    tongyikehujujuezhifu(bean, view);
                    break;
                }
                //同意用户适当支付
                case R.id.order_item_item_button_shangjiatongyishidangzhifu: {
                    tongyikehushidangzhifu(bean, view);
                    break;
                }
                //请求重新支付
                case R.id.order_item_item_button_faqiqiuqingzhifu: {
                    qingqiuchongxinzhifu(bean, view);
                    break;
                }
                //确认服务
                case R.id.order_item_item_button_querenfuwu: {
                    querenfuwu(bean, view);
                    break;
                }
                //提交申辩
                case R.id.order_item_item_button_tijiaoshenbian: {
                    tijiaoshenbian(bean, view);
                    break;
                }
            }
        }
    }

    /**
     * 删除订单
     */
    private void shanchudingdan(QunHuBean bean, View view) {
        // Deletion goes through the shared confirm-then-POST path with the SHANCHUDINGDAN
        // endpoint, and so does cancel below with QUXIAODINGDAN.
        shanghucaozuo(bean, view, Contact.SHANCHUDINGDAN, "确定要删除该订单?");
    }

    /**
     * 取消订单
     */
    private void quxiaodingdan(QunHuBean bean, View view) {
        shanghucaozuo(bean, view, Contact.QUXIAODINGDAN, "确定要取消该订单?");
    }

    /**
     * 联系用户
     */
    private void lianxikehu(QunHuBean bean, View view) {
        // Opens a two-button contact dialog. The left button calls the user's phone number through
        // the fragment. The right button opens a one-to-one chat. Both do their work only when a
        // fragment is set.
        ShowLianXiDialog.getInstance(view.getContext()).setOnClickListener(new ShowLianXiDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowLianXiDialog showLianXiDialog) {
                showLianXiDialog.dismiss();
                if (fragment != null) {
                    fragment.callPhone(bean.getPhone());
                }
            }

            @Override
            public void onRightClick(ShowLianXiDialog showLianXiDialog) {
                showLianXiDialog.dismiss();
                if (fragment != null) {
                    // Stores the chat identity, meaning hx_name, user_name and an avatar URL built
                    // from the host prefix and user_pic, before the chat screen starts.
                    UserCacheManager.save(bean.getHx_name(), bean.getUser_name(), "http://shop.example" + bean.getUser_pic());
                    Intent intent = new Intent(view.getContext(), ChatActivity.class);
                    // ChatActivity receives the chat account under "userId", and the order and
                    // user ids separately. "isgroup" false marks a single-user chat.
                    intent.putExtra("userId", bean.getHx_name());
                    intent.putExtra("order_id", bean.getOrder_id());
                    intent.putExtra("user_id", bean.getUser_id());
                    intent.putExtra("isgroup", false);
                    view.getContext().startActivity(intent);
                }
            }
        }).show();
    }

    /**
     * 修改预算
     */
    private void xiugaiyusuan(QunHuBean bean, View view) {
        Intent intent = new Intent(view.getContext(), OrderDetailsActivity.class);
        view.getContext().startActivity(intent);
    }

    /**
     * 提醒用户支付
     */
    private void tixingfukuan(QunHuBean bean, View view) {
        // Uses the shared path with the REMIND endpoint, so the server message is shown and the
        // list refreshes on success.
        shanghucaozuo(bean, view, Contact.REMIND, "提醒用户付款?");
    }

    /**
     * 支付保证金
     */
    private void zhifubaozhengjin(QunHuBean bean, View view) {
    }

    /**
     * 评价
     */
    private void pingjia(QunHuBean bean, View view) {
        Intent intent = new Intent(view.getContext(), BuChangLiYouActivity.class);
        // Only the order_id is passed, under a fixed extra key.
        intent.putExtra("com.gh.hm.alading_huifu_data", bean.getOrder_id());
        view.getContext().startActivity(intent);
    }

    /**
     * 请求弥补
     */
    private void qingqiumibu(QunHuBean bean, View view) {
        Intent intent = new Intent(view.getContext(), BuChangLiYouActivity.class);
        // The whole bean is passed under "data", so QunHuBean must be Serializable or Parcelable
        // for this putExtra overload to compile.
        intent.putExtra("data", bean);
        view.getContext().startActivity(intent);
    }

    /**
     * 同意用户拒绝付款
     */

    private void tongyikehujujuezhifu(QunHuBean bean, View view) {
        // The four merchant decisions below differ only in their Contact endpoint and prompt text.
        // Each posts just the order_id, and the server works out the resulting sub-status.
        shanghucaozuo(bean, view, Contact.SHANGJIATONGYIYONGHUJUJUEZHIFU, "同意客户拒绝支付");
    }

    /**
     * 同意用户适当支付
     */
    private void tongyikehushidangzhifu(QunHuBean bean, View view) {
        shanghucaozuo(bean, view, Contact.SHANGJIATONGYIYONGHUSHIDANGZHIFU, "同意客户适当支付");
    }

    /**
     * 请求重新支付
     */
    private void qingqiuchongxinzhifu(QunHuBean bean, View view) {
        shanghucaozuo(bean, view, Contact.SHANGJIAERCIQINGQIUZHIFU, "请求重新支付");
    }

    /**
     * 确认服务
     */
    private void querenfuwu(QunHuBean bean, View view) {
        shanghucaozuo(bean, view, Contact.SHANGJIASHOUCIDIANJIFUWUWANCHENG, "确认服务");
    }

    /**
     * 提交申辩
     */
    private void tijiaoshenbian(QunHuBean bean, View view) {
    }

    /**
     * 弹窗确认后提交商户操作
     */
    private void shanghucaozuo(QunHuBean bean, View view, String url, String msg) {
        // Shows the confirmation dialog with msg. The left button closes it and sends nothing.
        // Only the right button sends the request.
        ShowDialog.getInstance(view.getContext()).setOnClickListener(new ShowDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowDialog showDialog) {
                showDialog.dismiss();
            }

            @Override
            public void onRightClick(ShowDialog showDialog) {
                showDialog.dismiss();
                // Runs asynchronously, and its callbacks arrive later. The order_id comes from the
                // bean parameter captured at click time, so rebinding the row while the request is
                // in flight does not change which order is sent.
                AAndroidNetWork.post(view.getContext(), url)
                        .addBodyParameter("order_id", bean.getOrder_id())
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Logg.i("商户操作:" + response.toString());
                                // The server's message is shown whether or not the call succeeded.
                                // Only a success code from JsonUtil.isSuccess triggers the list
                                // reload.
                                CodeBean code = JsonUtil.getCode(response);
                                Toast.makeText(showDialog.getContext(), code.getMsg(), Toast.LENGTH_SHORT).show();
                                if (JsonUtil.isSuccess(code)) {
                                    showDialog.dismiss();
                                    refreshData();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // On a network or HTTP error, a fixed string resource is shown
                                // instead of a server message, and the list is not refreshed.
                                showDialog.dismiss();
                                Toast.makeText(showDialog.getContext(), R.string.qingjiacha, Toast.LENGTH_SHORT).show();
                                Logg.i("同意客户拒绝支付anError:" + anError.getErrorBody());
                            }
                        });
            }
        }).setContent(msg).show();
    }

    /**
     * 提醒用户支付
     */
    private void tixingyonghuzhifu(QunHuBean bean, View view, String url, String msg) {
        // Same POST flow as shanghucaozuo, but the dialog stays open while the request runs. It
        // closes on success or on error. A non-success response leaves it open with a generic
        // failure toast instead of the server's message.
        ShowDialog.getInstance(view.getContext()).setOnClickListener(new ShowDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowDialog showDialog) {
                showDialog.dismiss();
            }

            @Override
            public void onRightClick(ShowDialog showDialog) {
                AAndroidNetWork.post(view.getContext(), url)
                        .addBodyParameter("order_id", bean.getOrder_id())
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Logg.i("商户操作:" + response.toString());
                                CodeBean code = JsonUtil.getCode(response);
                                if (JsonUtil.isSuccess(code)) {
                                    showDialog.dismiss();
                                    refreshData();
                                } else {
                                    Toast.makeText(showDialog.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                showDialog.dismiss();
                                Toast.makeText(showDialog.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                Logg.i("同意客户拒绝支付anError:" + anError.getErrorBody());
                            }
                        });
            }
        }).setContent(msg).show();
    }
}
