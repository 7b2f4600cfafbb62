/*
 * One evaluation record: id, time and text, an int status, five int sub-scores and a list of
 * picture strings. Each field is set and read on its own through its getter and setter. No score
 * is range-checked or combined here, so any average or rating limit belongs to the caller.
 */
package com.pelveren.qiaqiashop.bean;

import java.util.List;

public class EvaluateInfo {
    private String evaluate_id;
    private String create_time;
    private String evaluate_desc;
    /**
     * 0 until set; the status codes are not defined in this class.
     */
    private int evaluate_status;
    /**
     * The five sub-scores share one shape: plain ints with no bounds that default to 0, which a
     * caller cannot tell from a real score of zero.
     */
    private int service_attitude;  // 服务态度
    private int technical_level;    // 技术水平
    private int service_efficiency;  // 服务效率
    private int environment;   //服务环境
    private int price_score;  //价格评分
    /**
     * Held by reference and null when never set, so check for null before iterating.
     */
    private List<String> evaluate_pic;

    public String getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(String evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEvaluate_desc() {
        return evaluate_desc;
    }

    public void setEvaluate_desc(String evaluate_desc) {
        this.evaluate_desc = evaluate_desc;
    }

    public int getEvaluate_status() {
        return evaluate_status;
    }

    public void setEvaluate_status(int evaluate_status) {
        this.evaluate_status = evaluate_status;
    }

    public int getService_attitude() {
        return service_attitude;
    }

    public void setService_attitude(int service_attitude) {
        this.service_attitude = service_attitude;
    }

    public int getTechnical_level() {
        return technical_level;
    }

    public void setTechnical_level(int technical_level) {
        this.technical_level = technical_level;
    }

    public int getService_efficiency() {
        return service_efficiency;
    }

    public void setService_efficiency(int service_efficiency) {
        this.service_efficiency = service_efficiency;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getPrice_score() {
        return price_score;
    }

    public void setPrice_score(int price_score) {
        this.price_score = price_score;
    }

    public List<String> getEvaluate_pic() {
        return evaluate_pic;
    }

    public void setEvaluate_pic(List<String> evaluate_pic) {
        this.evaluate_pic = evaluate_pic;
    }
}
