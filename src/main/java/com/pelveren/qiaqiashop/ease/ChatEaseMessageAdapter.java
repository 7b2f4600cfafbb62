package com.pelveren.qiaqiashop.ease;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * Adapter that sends order messages, marked by boolean message attributes, to custom rows; every
 * other message goes to the base adapter.
 */
public class ChatEaseMessageAdapter extends EaseMessageAdapter {
    public ChatEaseMessageAdapter(Context context, String hxId, int chatType, ListView listView) {
        super(context, hxId, chatType, listView);
    }


    /**
     * Flags are checked in a fixed order: budget change, then request order, then unpaid request
     * order. A message with several flags gets the first match. Custom rows are built new on each
     * call, and neither they nor plain rows reuse a custom row as convertView.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final EMMessage message=getItem(position);

        boolean isXiuGaiYuSuan=message.getBooleanAttribute("gh_order_message_xiugaiyusuan", false);
        if (isXiuGaiYuSuan){
            EaseChatRowPresenter presenter=new EaseChatOrderPresenter();
            EaseChatRow row=presenter.createChatRow(context, message, position, this);
            presenter.setup(message,position,itemClickListener,itemStyle);
            return row;
        }else if(message.getBooleanAttribute("gh_order_message_request_order", false)){
            // 自定义消息  可约单
            EaseChatRowPresenter presenter=new EaseChatRequestOrderPresenter();
            EaseChatRow row=presenter.createChatRow(context, message, position, this);
            presenter.setup(message,position,itemClickListener,itemStyle);
            return row;
        }else if(message.getBooleanAttribute("gh_order_message_request_no_pay_order", false)){
            // 自定义消息  未支付的可约单
            EaseChatRowPresenter presenter=new EaseChatRequestOrderNoPayPresenter();
            EaseChatRow row=presenter.createChatRow(context, message, position, this);
            presenter.setup(message,position,itemClickListener,itemStyle);
            return row;
        }else {
            // A kept custom row has no presenter for the base adapter to reuse it with.
            return super.getView(position, convertView != null && convertView.getTag() != null ? convertView : null, parent);
        }

    }

    /**
     * Keep the flag order the same as in getView so both paths pick the same presenter. A custom
     * row provider wins over the flags and is called twice when it returns a row.
     */
    @Override
    protected EaseChatRowPresenter createChatRowPresenter(EMMessage message, int position) {
        EaseChatRowPresenter presenter;
        if (customRowProvider != null && customRowProvider.getCustomChatRow(message, position, this) != null) {
            presenter = customRowProvider.getCustomChatRow(message, position, this);
        } else {
            boolean isXiuGaiYuSuan=message.getBooleanAttribute("gh_order_message_xiugaiyusuan", false);
            if (isXiuGaiYuSuan){
                presenter=new EaseChatOrderPresenter();
            }else if(message.getBooleanAttribute("gh_order_message_request_order", false)){
                // 自定义消息  可约单
                presenter=new EaseChatRequestOrderPresenter();
            }else if(message.getBooleanAttribute("gh_order_message_request_no_pay_order", false)){
                presenter=new EaseChatRequestOrderNoPayPresenter();
            }else{
                presenter = super.createChatRowPresenter(message, position);
            }
        }
        return presenter;
    }


}
