/*
 * Plain data holder for a chat payload: an integer type code and a ChatOrderBean order_info, each
 * zero or null until its setter runs.
 */
package com.pelveren.qiaqiashop.ease;

public class ChatBean {

    private int type;

    private ChatOrderBean order_info;

    public ChatBean() {
    }

    public ChatOrderBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(ChatOrderBean order_info) {
        this.order_info = order_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
