package com.pelveren.qiaqiashop.ease;

/**
 * The order a chat is about: the customer, and the order or the request (radar) it belongs to.
 */
public class ChatOrderBean {

    private String user_id;
    private String order_id;
    private String request_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
