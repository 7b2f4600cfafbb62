/*
 * Read-only holder for one request or order, mixing request fields, order fields and the
 * customer's details. It implements Serializable without a serialVersionUID, so the default one is
 * computed from the class shape. Adding, removing or retyping a field therefore makes earlier
 * serialized copies unreadable. Status and type fields are ints and read 0 when the answer omits
 * them, while money, times and ids stay as text.
 */
package com.pelveren.qiaqiashop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A request or an order as the details answers give it; also carried in chat messages.
 */
public class OrderDetailsBean implements Serializable {
    private String address;
    /**
     * budget_price and the other price and money fields are Strings: any arithmetic needs parsing
     * first, and a missing value is null rather than zero.
     */
    private String budget_price;
    private String business_compensate;
    /**
     * An int status reads 0 both when the server sends 0 and when it leaves the key out.
     */
    private int business_evaluate_status;
    private String cancel_request_type;
    private String create_time;
    private String earnest_money;
    private String earnest_status;
    /**
     * Serializing this object writes evaluate_info too, so EvaluateInfo has to be Serializable
     * whenever this field is non-null, or writeObject throws NotSerializableException.
     */
    private EvaluateInfo evaluate_info;
    private int evaluate_status;
    private String expire_time;
    private String hx_name;
    private String linkman;
    private String mobile;
    /**
     * num is a String like the money fields, so it must be parsed before it can be counted or
     * compared.
     */
    private String num;
    private String order_id;
    private int order_refuse_status;
    private String order_sn;
    private int order_status;
    private int order_taking;
    private int order_type;
    private String phone;
    private String refuse_money;
    private String refuse_order_desc;
    private String refuse_reason;
    private String request_address;
    private String request_create_time;
    private String request_desc;
    private String request_id;
    private String request_name;
    private String request_phone;
    /**
     * The picture list is serialized with the object, so its List implementation must be
     * serializable; it is null, not empty, when never set.
     */
    private List<String> request_pic;
    private int request_type;
    private String request_video;
    /**
     * request_video and request_voice are single Strings while request_pic is a list, so a request
     * holds many pictures but at most one video and one voice entry.
     */
    private String request_voice;
    private String royalty;
    private String service_desc;
    private String service_pic;
    private String service_time;
    private String service_title;
    private int service_type;
    private String signature;
    private String total_price;
    private int under_way_order_status;
    private String user_id;
    private String user_pic;
    /**
     * No setters exist; values arrive by reflection or deserialization, and callers only read
     * them.
     */
    private String username;

    public String getAddress() {
        return address;
    }

    public String getBudget_price() {
        return budget_price;
    }

    public String getBusiness_compensate() {
        return business_compensate;
    }

    public int getBusiness_evaluate_status() {
        return business_evaluate_status;
    }

    public String getCancel_request_type() {
        return cancel_request_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEarnest_money() {
        return earnest_money;
    }

    public String getEarnest_status() {
        return earnest_status;
    }

    public EvaluateInfo getEvaluate_info() {
        return evaluate_info;
    }

    public int getEvaluate_status() {
        return evaluate_status;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getHx_name() {
        return hx_name;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNum() {
        return num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_refuse_status() {
        return order_refuse_status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getOrder_taking() {
        return order_taking;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefuse_money() {
        return refuse_money;
    }

    public String getRefuse_order_desc() {
        return refuse_order_desc;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public String getRequest_address() {
        return request_address;
    }

    public String getRequest_create_time() {
        return request_create_time;
    }

    public String getRequest_desc() {
        return request_desc;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_name() {
        return request_name;
    }

    public String getRequest_phone() {
        return request_phone;
    }

    public List<String> getRequest_pic() {
        return request_pic;
    }

    public int getRequest_type() {
        return request_type;
    }

    public String getRequest_video() {
        return request_video;
    }

    public String getRequest_voice() {
        return request_voice;
    }

    public String getRoyalty() {
        return royalty;
    }

    public String getService_desc() {
        return service_desc;
    }

    public String getService_pic() {
        return service_pic;
    }

    public String getService_time() {
        return service_time;
    }

    public String getService_title() {
        return service_title;
    }

    public int getService_type() {
        return service_type;
    }

    public String getSignature() {
        return signature;
    }

    public String getTotal_price() {
        return total_price;
    }

    public int getUnder_way_order_status() {
        return under_way_order_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getUsername() {
        return username;
    }
}
