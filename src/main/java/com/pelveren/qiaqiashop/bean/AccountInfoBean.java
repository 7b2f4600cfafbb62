/*
 * Mutable holder for four double money figures with plain getters and setters; nothing here checks
 * that the parts relate to the total, so callers should not assume they add up.
 */
package com.pelveren.qiaqiashop.bean;

public class AccountInfoBean {
    /**
     * Doubles default to 0.0 when unset, so a value that was never set cannot be told apart from
     * zero.
     */
    private double total_money;
    private double available_money;
    private double income_money;
    private double bail_money;

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public double getAvailable_money() {
        return available_money;
    }

    public void setAvailable_money(double available_money) {
        this.available_money = available_money;
    }

    public double getIncome_money() {
        return income_money;
    }

    public void setIncome_money(double income_money) {
        this.income_money = income_money;
    }

    public double getBail_money() {
        return bail_money;
    }

    public void setBail_money(double bail_money) {
        this.bail_money = bail_money;
    }
}
