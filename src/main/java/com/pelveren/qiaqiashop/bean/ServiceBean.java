/*
 * Describes one service listing with text fields, prices, media references, counters and integer
 * flags. It implements Serializable, so instances can be written with standard Java serialization.
 * Every field is a String, an int or a List of String, and the lists serialize only if their
 * runtime types are serializable. Nothing is validated or derived: each getter returns what its
 * setter stored.
 */
package com.pelveren.qiaqiashop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The serial version is computed from the class shape, so adding or removing a field makes copies
 * written earlier unreadable.
 */
public class ServiceBean implements Serializable{

    private String service_id;
    private String service_title;
    /**
     * An int, while service_price and service_original_price are strings, so comparing the paid
     * and listed prices means parsing those strings first.
     */
    private int cost;  //实际付款
    private String service_desc;
    private String service_price;
    private String service_original_price;  // 原价
    private String service_content;
    private String service_duration_time;
    private String service_pic;
    /**
     * Single-value fields sit beside list fields for pictures and videos; they are kept
     * separately, so setting one never updates the other.
     */
    private List<String> service_pic_list;
    private String service_thumb; //图片缩略图
    private String video_thumb;  //视频缩略图
    /**
     * A string count here, unlike ShopDataBean, where buy_total is an int.
     */
    private String buy_total;
    /**
     * is_show, service_status and is_check are int codes that default to 0; their meanings are not
     * defined in this class.
     */
    private int is_show;
    private int service_status;  //服务状态
    private int is_check;
    /**
     * Null until set; nothing in this class links it to is_check.
     */
    private String reason;
    private String service_video; //视频url
    /**
     * The two video lists are independent and nothing keeps them the same length, so pairing a
     * video with its thumbnail by index needs a bounds check.
     */
    private List<String> service_video_list;
    private List<String> service_video_thumb_list;
    private String keywords;
    /**
     * Null until set, like every String field in this class.
     */
    private String remind;





    public List<String> getService_video_list() {
        return service_video_list;
    }

    public void setService_video_list(List<String> service_video_list) {
        this.service_video_list = service_video_list;
    }

    public List<String> getService_video_thumb_list() {
        return service_video_thumb_list;
    }

    public void setService_video_thumb_list(List<String> service_video_thumb_list) {
        this.service_video_thumb_list = service_video_thumb_list;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getService_thumb() {
        return service_thumb;
    }

    public void setService_thumb(String service_thumb) {
        this.service_thumb = service_thumb;
    }

    public List<String> getService_pic_list() {
        return service_pic_list;
    }

    public void setService_pic_list(List<String> service_pic_list) {
        this.service_pic_list = service_pic_list;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getService_desc() {
        return service_desc;
    }

    public void setService_desc(String service_desc) {
        this.service_desc = service_desc;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public String getService_original_price() {
        return service_original_price;
    }

    public void setService_original_price(String service_original_price) {
        this.service_original_price = service_original_price;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getService_duration_time() {
        return service_duration_time;
    }

    public void setService_duration_time(String service_duration_time) {
        this.service_duration_time = service_duration_time;
    }


    public String getService_pic() {
        return service_pic;
    }

    public void setService_pic(String service_pic) {
        this.service_pic = service_pic;
    }

    public String getBuy_total() {
        return buy_total;
    }

    public void setBuy_total(String buy_total) {
        this.buy_total = buy_total;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getService_status() {
        return service_status;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public String getService_video() {
        return service_video;
    }

    public void setService_video(String service_video) {
        this.service_video = service_video;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    /**
     * Returns an int, unlike every price getter, which returns the stored string.
     */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }
}
