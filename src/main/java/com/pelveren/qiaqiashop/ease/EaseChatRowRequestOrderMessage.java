/*
 * Chat row that renders a request order as a card: the message's text body is parsed as JSON into
 * an OrderDetailsBean, and its fields fill seven TextViews for total, deposit, title, publish
 * time, expiry, service time and budget. The deposit is derived from the total price and royalty
 * rate, and it is forced to zero when earnest_status is "-1". Both action buttons on the card
 * forward taps to the shared bubble click listener, and the status handlers reached from
 * onViewUpdate are empty.
 */
package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.OrderDetailsBean;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

import java.util.List;

public class EaseChatRowRequestOrderMessage extends EaseChatRowText implements View.OnClickListener {

    public EaseChatRowRequestOrderMessage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.message=message;
    }


    @Override
    protected void onInflateView() {
        // This card layout must contain every view ID looked up in onFindViewById, or
        // setOnClickListener there throws on a null view.
        inflater.inflate( R.layout.ease_item_layout_xuqiu_message, this);
    }

    /**
     * 服务总额
     */
    private TextView fuwuzongeTv;
    /**
     * 定金
     */
    private TextView dingjinTv;
    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 发布时间
     */
    private TextView fabushijianTv;
    /**
     * 有效期
     */
    private TextView youxiaoqiTv;
    /**
     * service time
     */
    private TextView fuwushijianTv;
    /**
     * 预算范围
     */
    private TextView yusuanfanweiTv;

    @Override
    protected void onFindViewById() {
        fuwuzongeTv=(TextView)findViewById(R.id.item_xuqiu_zonge_price);
        dingjinTv=(TextView)findViewById(R.id.item_xuqiu_dingjin_price);
        titleTv=(TextView)findViewById(R.id.item_xuqiu_title);
        fabushijianTv=(TextView)findViewById(R.id.item_xuqiu_fabushijian_time);
        youxiaoqiTv=(TextView)findViewById(R.id.item_xuqiu_youxiaoqi_time);
        fuwushijianTv=(TextView)findViewById(R.id.item_xuqiu_fuwushijian_time);
        yusuanfanweiTv=(TextView)findViewById(R.id.item_xuqiu_yusuanfanwei_price);

        // The detail and pay buttons share one handler, and onClick does not check which view was
        // tapped, so both lead to the same bubble click.
        findViewById(R.id.item_xuqiu_chakanxiangqing).setOnClickListener(this);
        findViewById(R.id.item_xuqiu_qianquzhifu).setOnClickListener(this);

    }

    @Override
    public void onSetUpView() {
        // Expects a text body holding order JSON; any other body type throws ClassCastException.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String content=txtBody.getMessage();
        OrderDetailsBean bean= GsonUtil.GsonToBean(content,OrderDetailsBean.class);
        // If the bean is null, no view is set and the layout's own text stays.
        if (bean!=null){
            fuwuzongeTv.setText("¥"+bean.getTotal_price());
            dingjinTv.setText(getDingJin(bean));
            titleTv.setText(bean.getRequest_name());
            fabushijianTv.setText("发布时间:"+bean.getCreate_time());
            youxiaoqiTv.setText("有效期:"+bean.getExpire_time());
            fuwushijianTv.setText("服务时间:"+bean.getService_time());
            yusuanfanweiTv.setText("¥ "+bean.getBudget_price());
        }
    }
    @Override
    public void onClick(View v) {
        if (itemClickListener!=null){
           itemClickListener.onBubbleClick(message);
        }
    }
    @Override
    protected void onViewUpdate(EMMessage msg) {
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                break;
        }
    }

    /**
     *     获取定金：总额乘以比例，earnest_status 为 -1 时定金为 0
     */
    private String getDingJin(OrderDetailsBean bean){
        String total_price=bean.getTotal_price();
        String royalty=bean.getRoyalty();
        String dingjin="";
        // A null or non-numeric total_price or royalty makes parseDouble throw; the catch leaves
        // dingjin empty, so the result is "¥ ".
        try {
            // Worked case: total_price "200" and royalty "0.3" give 60.0, which
            // QiaQiaUtils.doubleToString then formats.
            double total=Double.parseDouble(total_price);
            double royaltyRate=Double.parseDouble(royalty);
            dingjin= QiaQiaUtils.doubleToString(total*royaltyRate);
        }catch (Exception e){

        }
        // This check runs after the calculation and overrides it, so earnest_status "-1" yields "¥
        // 0" even when both numbers parse.
        if ("-1".equals(bean.getEarnest_status())){
            dingjin="0";
        }
        return "¥ "+dingjin;
    }
    private void onMessageCreate() {}

    private void onMessageError() {}

    private void onMessageInProgress() {}

    private void onMessageSuccess() {}
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userAcks) {
            // Only the size of the acked-user list is reported.
            onAckUserUpdate(userAcks.size());
        }
    };


    @Override
    public void onAckUserUpdate(final int count) {
        if (ackedView != null) {
            // Posting moves the update onto the view's UI thread, so this method can be called
            // from a background callback.
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

}
