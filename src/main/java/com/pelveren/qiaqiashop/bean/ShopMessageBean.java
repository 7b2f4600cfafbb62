/*
 * Holds one request as strings: id, name, description, voice and video references, cancel type,
 * status, times, price and shop count, plus a list of pictures. Every field, including status,
 * price and count, is text, so any comparison or arithmetic needs parsing by the caller. Nothing
 * here checks that expire_time falls after create_time.
 */
package com.pelveren.qiaqiashop.bean;

import java.util.List;

public class ShopMessageBean {
    private String request_id;
    private String request_name;
    private String request_desc;
    private String request_voice;
    private String request_video;
    /**
     * cancel_request_type and request_status are strings, not ints as the status codes in the
     * other beans are, so compare them as text with equals rather than ==.
     */
    private String cancel_request_type;
    private String request_status;
    private String service_time;  //服务时间
    /**
     * Stored as text, so parse it before totalling; string concatenation would join "10" and "5"
     * into "105".
     */
    private String budget_price;  //	价格
    private String create_time;
    private String expire_time; //过期时间
    /**
     * A count held as a string, so a missing value is null rather than 0.
     */
    private String shop_count;
    /**
     * The same reference is stored and returned, and it is null until set, so callers should check
     * it before reading pictures.
     */
    private List<String> request_pic;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getRequest_name() {
        return request_name;
    }

    public void setRequest_name(String request_name) {
        this.request_name = request_name;
    }

    public String getRequest_desc() {
        return request_desc;
    }

    public void setRequest_desc(String request_desc) {
        this.request_desc = request_desc;
    }

    public String getRequest_voice() {
        return request_voice;
    }

    public void setRequest_voice(String request_voice) {
        this.request_voice = request_voice;
    }

    public String getRequest_video() {
        return request_video;
    }

    public void setRequest_video(String request_video) {
        this.request_video = request_video;
    }

    public String getCancel_request_type() {
        return cancel_request_type;
    }

    public void setCancel_request_type(String cancel_request_type) {
        this.cancel_request_type = cancel_request_type;
    }

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getBudget_price() {
        return budget_price;
    }

    public void setBudget_price(String budget_price) {
        this.budget_price = budget_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getShop_count() {
        return shop_count;
    }

    public void setShop_count(String shop_count) {
        this.shop_count = shop_count;
    }

    public List<String> getRequest_pic() {
        return request_pic;
    }

    public void setRequest_pic(List<String> request_pic) {
        this.request_pic = request_pic;
    }
}
