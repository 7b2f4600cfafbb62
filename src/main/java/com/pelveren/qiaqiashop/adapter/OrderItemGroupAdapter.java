/*
 * Shows a RecyclerView list of QunHuBean orders. Each row gets an order number, title, two dates,
 * a budget, a status text, and a set of action buttons whose visibility depends on order_status
 * and, for some states, under_way_order_status. Each ViewHolder owns one ButtonOnClickListener
 * that all its buttons share. Binding hands that listener the current item, and a click is routed
 * by view id to a per-action method. An action either starts another activity with order data,
 * shows a contact dialog, or goes through shanghucaozuo, which asks for confirmation, posts the
 * order_id to a Contact endpoint and, on a success code, asks the fragment given to setFragment to
 * reload.
 */
package com.pelveren.qiaqiashop.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.BuChangLiYouActivity;
import com.pelveren.qiaqiashop.activity.ChatActivity;
import com.pelveren.qiaqiashop.activity.RadarDetailsActivity;
import com.pelveren.qiaqiashop.activity.SelectPayActivity;
import com.pelveren.qiaqiashop.bean.QunHuBean;
import com.pelveren.qiaqiashop.fragment.OrderItemFragment;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.UserCacheManager;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.pelveren.qiaqiashop.view.ShowLianXiDialog;

import org.json.JSONObject;

/**
 * Items come from BaseRecyclerAdapter through getItem. This subclass supplies only row creation,
 * binding and the per-row actions.
 */
public class OrderItemGroupAdapter extends BaseRecyclerAdapter<QunHuBean> {

    /**
     * Stays null until setFragment is called, and every use checks for null. Without it,
     * successful actions don't reload the list and the phone choice in the contact dialog does
     * nothing.
     */
    private OrderItemFragment fragment = null;

    /**
     * Called only after the server reports success in shanghucaozuo. The list is reloaded through
     * the fragment rather than by editing items here.
     */
    private void refreshData() {
        if (fragment != null) fragment.refreshData();
    }

    public void setFragment(OrderItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateBaseHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        QunHuBean item = getItem(position);
        viewHolder.orderNum.setText("订单号:" + item.getOrder_sn());
        viewHolder.title.setText(item.getRequest_name());
        viewHolder.fabushijian.setText("发布时间:" + item.getCreate_time());
        viewHolder.fuwushijian.setText("服务时间:" + item.getService_time());
        viewHolder.yusuanfanwei.setText("¥ " + item.getBudget_price());
        // Holders are recycled, so the listener must be given the current item on every bind.
        // Otherwise a click would act on the order this row showed before.
        viewHolder.onClickListener.setData(item);
        showButton(viewHolder, item);
    }

    private void showButton(ViewHolder holder, QunHuBean bean) {
        // All thirteen buttons are hidden first so that a recycled row keeps no buttons from its
        // previous order. The switch below then turns on only what the current state needs.
        holder.shanchuBtn.setVisibility(View.GONE);
        holder.quxiaoBtn.setVisibility(View.GONE);
        holder.lianxiBtn.setVisibility(View.GONE);
        holder.xiugaiBtn.setVisibility(View.GONE);
        holder.tixingBtn.setVisibility(View.GONE);
        holder.baozhengjinBtn.setVisibility(View.GONE);
        holder.pingjiaBtn.setVisibility(View.GONE);
        holder.qingqiumibuBtn.setVisibility(View.GONE);
        holder.tongyikehujujuezhifuBtn.setVisibility(View.GONE);
        holder.tongyikehushidangzhifuBtn.setVisibility(View.GONE);
        holder.qingqiuchongxinzhifuBtn.setVisibility(View.GONE);
        holder.querenfuwuBtn.setVisibility(View.GONE);
        holder.tijiaoshenbianBtn.setVisibility(View.GONE);
        // An order_status outside 1 to 7 leaves the status text empty and every button hidden.
        String statusText = "";
        switch (bean.getOrder_status()) {
            case 1:
                statusText = "等待用户选择";
                holder.quxiaoBtn.setVisibility(View.VISIBLE);
                holder.lianxiBtn.setVisibility(View.VISIBLE);
                holder.xiugaiBtn.setVisibility(View.VISIBLE);
                // Example: order_status 1 with under_way_order_status 20 replaces the status text,
                // hides xiugaiBtn again and shows baozhengjinBtn. quxiaoBtn and lianxiBtn stay
                // visible.
                if (bean.getUnder_way_order_status() == 20) {
                    statusText = "等待商户支付保证金";
                    holder.tixingBtn.setVisibility(View.GONE);
                    holder.xiugaiBtn.setVisibility(View.GONE);
                    holder.baozhengjinBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                statusText = setJinXingZhong(holder, bean);
                break;
            case 3:
                // For status 3, shanchuBtn and lianxiBtn are always shown. If evaluate_status is
                // 1, the row stops there. Otherwise the text starts from the evaluated wording and
                // is replaced, with pingjiaBtn shown, only when business_evaluate_status is 1.
                holder.shanchuBtn.setVisibility(View.VISIBLE);
                holder.lianxiBtn.setVisibility(View.VISIBLE);
                if (bean.getEvaluate_status() == 1) {
                    statusText = "等待用户评价";
                    break;
                }
                statusText = "已评价";
                if (bean.getBusiness_evaluate_status() == 1) {
                    //等待商户回复
                    statusText = "等待商户回复";
                    holder.pingjiaBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                statusText = "已取消";
                holder.shanchuBtn.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Statuses 5, 6 and 7 only set a text and leave every button hidden.
                statusText = "退款中";
                break;
            case 6:
                statusText = "退款成功";
                break;
            case 7:
                statusText = "已支付";
                break;
        }
        holder.statue.setText(statusText);
    }

    /**
     * Handles order_status 2 only and returns the text that showButton puts on statue. lianxiBtn
     * is shown in every sub-state. Some codes share a branch (1 and 18, 3 and 12, 5 and 14). A
     * code with no case here, such as 20, gives an empty text with only lianxiBtn visible.
     */
    private String setJinXingZhong(ViewHolder holder, QunHuBean bean) {
        holder.lianxiBtn.setVisibility(View.VISIBLE);
        String statusText = "";
        switch (bean.getUnder_way_order_status()) {
            case 1:
            case 18:
                statusText = "待服务";
                holder.querenfuwuBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusText = "客户拒绝支付";
                // Codes 2 and 10 both show qingqiumibuBtn, each paired with a different agree
                // button.
                holder.tongyikehujujuezhifuBtn.setVisibility(View.VISIBLE);
                holder.qingqiumibuBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 12:
                statusText = "商家请求弥补";
                break;
            case 4:
                statusText = "客户拒绝弥补";
                holder.shanchuBtn.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 14:
                statusText = "客户同意弥补";
                holder.qingqiuchongxinzhifuBtn.setVisibility(View.VISIBLE);
                break;
            case 6:
                statusText = "等待客户同意付款";
                break;
            case 7:
                statusText = "客户已全额付款";
                break;
            case 8:
                statusText = "客户再次拒绝支付";
                // Codes 8, 16 and 17 share the same single button, tijiaoshenbianBtn.
                holder.tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            case 9:
                statusText = "商家同意客户不付款";
                break;
            case 10:
                statusText = "客户请求适当支付";
                holder.qingqiumibuBtn.setVisibility(View.VISIBLE);
                holder.tongyikehushidangzhifuBtn.setVisibility(View.VISIBLE);
                break;
            case 11:
                statusText = "商家同意适当支付";
                break;
            case 13:
                statusText = "客户拒绝补偿";
                break;
            case 15:
                statusText = "重新请求支付";
                break;
            case 16:
                statusText = "客户拒绝支付";
                holder.tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            case 17:
                statusText = "客户适当支付";
                holder.tijiaoshenbianBtn.setVisibility(View.VISIBLE);
                break;
            case 19:
                statusText = "完成服务";
                break;
            default:
                break;
        }
        return statusText;
    }

    /**
     * 删除订单
     *
     * @param bean
     * @param view
     */
    private void shanchudingdan(final QunHuBean bean, final View view) {
        // Nothing is sent when this runs. The request to the Contact endpoint happens only after
        // the user confirms in the dialog that shanghucaozuo opens.
        shanghucaozuo(bean, view, Contact.SHANCHUDINGDAN, "确定要删除该订单?");
    }

    /**
     * 取消订单
     *
     * @param bean
     * @param view
     */
    private void quxiaodingdan(final QunHuBean bean, final View view) {
        // Same confirm-then-post flow as shanchudingdan, with the cancel endpoint and its own
        // prompt.
        shanghucaozuo(bean, view, Contact.QUXIAODINGDAN, "确定要取消该订单?");

    }


    /**
     * 联系客户
     *
     * @param bean
     * @param view
     */
    private void lianxikehu(final QunHuBean bean, final View view) {
        // The dialog comes from getInstance. The left button hands the bean's phone to the
        // fragment, and the right button opens a chat about this order.
        ShowLianXiDialog.getInstance(view.getContext()).setOnClickListener(new ShowLianXiDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowLianXiDialog dialog) {
                dialog.dismiss();
                if (fragment != null) fragment.callPhone(bean.getPhone());
            }

            @Override
            public void onRightClick(ShowLianXiDialog dialog) {
                dialog.dismiss();
                // The cache entry is keyed by hx_name, the same value passed below as the userId
                // extra, and is written before ChatActivity starts. user_pic is appended to a
                // fixed host to form the picture address.
                UserCacheManager.save(bean.getHx_name(), bean.getUser_name(), "http://shop.test.example" + bean.getUser_pic());
                Intent intent = new Intent(view.getContext(), ChatActivity.class);
                intent.putExtra("userId", bean.getHx_name());
                intent.putExtra("order_id", bean.getOrder_id());
                intent.putExtra("user_id", bean.getUser_id());
                // isgroup is always true from this adapter.
                intent.putExtra("isgroup", true);
                view.getContext().startActivity(intent);
            }
        }).show();
    }

    /**
     * 修改预算
     *
     * @param bean
     * @param view
     */
    private void xiugaiyusuan(QunHuBean bean, View view) {

        // This action passes request_id, not order_id, under the "data" key.
        String requestId = bean.getRequest_id();
        Intent intent = new Intent(view.getContext(), RadarDetailsActivity.class);
        intent.putExtra("data", requestId);
        view.getContext().startActivity(intent);
    }

    /**
     * 支付保证金
     *
     * @param bean
     * @param view
     */
    private void zhifubaozhengjin(QunHuBean bean, View view) {
        // The listener already drops clicks with a null bean, so this guard matters only for other
        // callers.
        if (bean == null) return;
        // SelectPayActivity receives the order id under "data" and the bail amount under "price".
        Intent intent = new Intent(view.getContext(), SelectPayActivity.class);
        intent.putExtra("data", bean.getOrder_id());
        intent.putExtra("price", bean.getBail());
        view.getContext().startActivity(intent);

    }

    /**
     * 提醒用户支付
     *
     * @param bean
     * @param view
     */
    private void tixingfukuan(QunHuBean bean, View view) {

    }


    /**
     * 评价
     *
     * @param bean
     * @param view
     */
    private void pingjia(QunHuBean bean, View view) {
        // This opens the same BuChangLiYouActivity as qingqiumibu but sends only the order id,
        // under a different extra key.
        Intent intent = new Intent(view.getContext(), BuChangLiYouActivity.class);
        intent.putExtra("com.gh.hm.alading_huifu_data", bean.getOrder_id());
        view.getContext().startActivity(intent);
    }

    /**
     * 请求弥补
     *
     * @param bean
     * @param view
     */
    private void qingqiumibu(QunHuBean bean, View view) {
        Intent intent = new Intent(view.getContext(), BuChangLiYouActivity.class);
        // The whole bean goes into the Intent, so QunHuBean has to be Serializable or Parcelable
        // for this putExtra call to compile.
        intent.putExtra("data", bean);
        view.getContext().startActivity(intent);

    }

    /**
     * 同意客户拒绝付款
     *
     * @param bean
     * @param view
     */
    private void tongyikehujujuezhifu(QunHuBean bean, View view) {
        // Same confirm-then-post flow. Only the Contact endpoint and the prompt differ.
        shanghucaozuo(bean, view, Contact.SHANGJIATONGYIYONGHUJUJUEZHIFU, "同意客户拒绝支付");

    }

    /**
     * 同意客户适当支付
     *
     * @param bean
     * @param view
     */
    private void tongyikehushidangzhifu(QunHuBean bean, View view) {
        // Shown only for under_way_order_status 10. It posts the order id to its Contact endpoint
        // after confirmation.
        shanghucaozuo(bean, view, Contact.SHANGJIATONGYIYONGHUSHIDANGZHIFU, "同意客户适当支付?");

    }

    /**
     * 请求重新支付
     *
     * @param bean
     * @param view
     */
    private void qingqiuchongxinzhifu(QunHuBean bean, View view) {
        // Shown only for under_way_order_status 5 or 14.
        shanghucaozuo(bean, view, Contact.SHANGJIAERCIQINGQIUZHIFU, "请求重新支付?");
    }

    /**
     * 确认服务
     *
     * @param bean
     * @param view
     */
    private void querenfuwu(QunHuBean bean, View view) {
        // Shown for under_way_order_status 1 or 18.
        shanghucaozuo(bean, view, Contact.SHANGJIASHOUCIDIANJIFUWUWANCHENG, "确认服务?");

    }

    /**
     * Shared flow for the actions that only need the order id sent to a URL. It shows a
     * confirmation dialog with the given content, and the left button just closes it. The right
     * button posts order_id to url. A success code closes the dialog and reloads the list. A
     * failure code shows a toast but leaves the dialog open, so the user can confirm again or
     * cancel. A network error closes the dialog and shows a toast.
     */
    private void shanghucaozuo(QunHuBean bean, final View view, final String url, String content) {
        ShowDialog.getInstance(view.getContext()).setOnClickListener(new ShowDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(final ShowDialog showDialog) {
                // The request is built only inside the confirm callback, so cancelling sends
                // nothing. The response callbacks use showDialog's context for their toasts.
                AAndroidNetWork.post(view.getContext(), url)
                        .addBodyParameter("order_id", bean.getOrder_id())
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject object) {
                                Logg.i("商户操作:" + object.toString());
                                // The body's code is read with JsonUtil.getCode and judged by
                                // JsonUtil.isSuccess. Any other code, including a missing one,
                                // takes the failure branch.
                                if (JsonUtil.isSuccess(JsonUtil.getCode(object))) {
                                    showDialog.dismiss();
                                    refreshData();
                                } else {
                                    Toast.makeText(showDialog.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Unlike a failure code, a transport error closes the dialog
                                // before the toast. The user has to tap the row button again to
                                // retry.
                                showDialog.dismiss();
                                Toast.makeText(showDialog.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
                                Logg.i("同意客户拒绝支付anError:" + anError.getErrorBody());
                            }
                        });
            }
        }).setContent(content).show();
    }

    private void tijiaoshenbian(QunHuBean bean, View view) {


    }

    /**
     * Looks up every row view once, when the holder is created. All thirteen action buttons get
     * the same listener instance, which onBaseBindHolder points at the current item.
     */
    class ViewHolder extends BaseRecyclerAdapter<QunHuBean>.BaseRecyclerViewHolder {

        /**
         * One listener per holder rather than per bind. It lives as long as the holder and only
         * its bean changes.
         */
        ButtonOnClickListener onClickListener = new ButtonOnClickListener();
        TextView orderNum;
        TextView statue;
        TextView title;
        TextView fabushijian;
        TextView fuwushijian;
        TextView yusuanfanwei;
        LinearLayout buttonContainer;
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

        protected ViewHolder(View view) {
            super(view);
            orderNum = (TextView) view.findViewById(R.id.order_item_item_order_num);
            statue = (TextView) view.findViewById(R.id.order_item_item_statue);
            title = (TextView) view.findViewById(R.id.order_item_item_title);
            fabushijian = (TextView) view.findViewById(R.id.order_item_item_scend_date);
            fuwushijian = (TextView) view.findViewById(R.id.order_item_item_service_date);
            yusuanfanwei = (TextView) view.findViewById(R.id.order_item_item_yusuanfanwei_price);
            buttonContainer = (LinearLayout) view.findViewById(R.id.order_item_item_button_container);
            shanchuBtn = (TextView) view.findViewById(R.id.order_item_item_button_shanchudingdan);
            quxiaoBtn = (TextView) view.findViewById(R.id.order_item_item_button_quxiaodingdan);
            lianxiBtn = (TextView) view.findViewById(R.id.order_item_item_button_lianxiyonghu);
            xiugaiBtn = (TextView) view.findViewById(R.id.order_item_item_button_xiugaiyusuan);
            tixingBtn = (TextView) view.findViewById(R.id.order_item_item_button_tixingyonghuzhifu);
            baozhengjinBtn = (TextView) view.findViewById(R.id.order_item_item_button_zhifubaozhengjin);
            pingjiaBtn = (TextView) view.findViewById(R.id.order_item_item_button_pingjia);
            qingqiumibuBtn = (TextView) view.findViewById(R.id.order_item_item_button_qingqiumibu);
            tongyikehujujuezhifuBtn = (TextView) view.findViewById(R.id.order_item_item_button_shangjiatongyikehubufukuan);
            tongyikehushidangzhifuBtn = (TextView) view.findViewById(R.id.order_item_item_button_shangjiatongyishidangzhifu);
            qingqiuchongxinzhifuBtn = (TextView) view.findViewById(R.id.order_item_item_button_faqiqiuqingzhifu);
            querenfuwuBtn = (TextView) view.findViewById(R.id.order_item_item_button_querenfuwu);
            tijiaoshenbianBtn = (TextView) view.findViewById(R.id.order_item_item_button_tijiaoshenbian);
            // Listeners are attached here instead of in onBaseBindHolder, so rebinding costs only
            // a setData call.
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
     * Routes a click by the clicked view's id to the matching action method. The ids in the switch
     * are the same ones ViewHolder looks up, so a button added to the layout needs both a lookup
     * there and a case here.
     */
    class ButtonOnClickListener implements View.OnClickListener {
        QunHuBean bean;

        void setData(QunHuBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // bean is null until the first bind, so an early click is ignored.
            if (bean == null) return;
            // An id with no case falls through the switch and nothing happens.
            switch (v.getId()) {
                case R.id.order_item_item_button_shanchudingdan://删除订单
                    shanchudingdan(bean, v);
                    break;
                case R.id.order_item_item_button_quxiaodingdan://取消订单
                    quxiaodingdan(bean, v);
                    break;
                case R.id.order_item_item_button_lianxiyonghu://联系客户
                    lianxikehu(bean, v);
                    break;
                case R.id.order_item_item_button_xiugaiyusuan://修改预算
                    xiugaiyusuan(bean, v);
                    break;
                case R.id.order_item_item_button_tixingyonghuzhifu://提醒用户支付
                    tixingfukuan(bean, v);
                    break;
                case R.id.order_item_item_button_zhifubaozhengjin://支付保证金
                    zhifubaozhengjin(bean, v);
                    break;
                case R.id.order_item_item_button_pingjia://评价
                    pingjia(bean, v);
                    break;
                case R.id.order_item_item_button_qingqiumibu://请求弥补
                    qingqiumibu(bean, v);
                    break;
                case R.id.order_item_item_button_shangjiatongyikehubufukuan://同意客户拒绝付款
                    tongyikehujujuezhifu(bean, v);
                    break;
                case R.id.order_item_item_button_shangjiatongyishidangzhifu://同意客户适当支付
                    tongyikehushidangzhifu(bean, v);
                    break;
                case R.id.order_item_item_button_faqiqiuqingzhifu://请求重新支付
                    qingqiuchongxinzhifu(bean, v);
                    break;
                case R.id.order_item_item_button_querenfuwu://确认服务
                    querenfuwu(bean, v);
                    break;
                case R.id.order_item_item_button_tijiaoshenbian://提交申辩
                    tijiaoshenbian(bean, v);
                    break;
            }
        }
    }

}
