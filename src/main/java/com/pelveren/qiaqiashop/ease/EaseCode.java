/*
 * String keys of custom chat message attributes that carry order data or order ids. The order-data
 * key is the one the unpaid-order chat row reads its JSON from.
 */
package com.pelveren.qiaqiashop.ease;

public class EaseCode {

    //订单结构体，专门用于弹框使用
    public final static String MESSAGE_ATTR_IS_ORDER_DATA = "gh_order_message_data";
    //已支付订单，id
    public final static String MESSAGE_ATTR_IS_ORDER_ID = "gh_order_message_id";
    //修改预算订单
    public final static String MESSAGE_ATTR_IS_ORDER_ITEM = "gh_order_message_xiugaiyusuan";
    //已支付请求单条目
    public final static String MESSAGE_ATTR_IS_REQUEST_ORDER_ITEM = "gh_order_message_request_order";
    //未支付请求单条目
    public final static String MESSAGE_ATTR_IS_REQUEST_ORDER_NO_PAY_ITEM = "gh_order_message_request_no_pay_order";
}
