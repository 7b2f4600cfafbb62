/*
 * Groups a list of evaluations with overall, good, middle and bad counts; the counts are strings
 * set independently, so nothing ties them to the list size or to each other.
 */
package com.pelveren.qiaqiashop.bean;

import java.util.List;

public class CommentListBean {
    /**
     * Null until set, like the other totals; parse it before comparing or adding.
     */
    private String all_total;
    private String good_total;  //	好评率数量
    private String middle_total;   // 中评率数量
    private String bad_total;    // 差评率数量
    /**
     * Stored and returned by reference, so edits to the returned list show up here; null until
     * set.
     */
    private List<EvaluateInfo> evaluate_list;

    public List<EvaluateInfo> getEvaluate_list() {
        return evaluate_list;
    }

    public void setEvaluate_list(List<EvaluateInfo> evaluate_list) {
        this.evaluate_list = evaluate_list;
    }

    public String getAll_total() {
        return all_total;
    }

    public void setAll_total(String all_total) {
        this.all_total = all_total;
    }

    public String getGood_total() {
        return good_total;
    }

    public void setGood_total(String good_total) {
        this.good_total = good_total;
    }

    public String getMiddle_total() {
        return middle_total;
    }

    public void setMiddle_total(String middle_total) {
        this.middle_total = middle_total;
    }

    public String getBad_total() {
        return bad_total;
    }

    public void setBad_total(String bad_total) {
        this.bad_total = bad_total;
    }
}
