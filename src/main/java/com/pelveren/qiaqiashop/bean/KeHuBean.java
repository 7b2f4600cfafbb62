/*
 * Plain data holder for one customer, with seven text fields and getters only; with no setters or
 * constructor, its private fields can be set only by reflection, so their names must stay in step
 * with whatever fills them.
 */
package com.pelveren.qiaqiashop.bean;

/**
 * A customer of the shop; age and sex come as display text.
 */
public class KeHuBean {
    private String hx_name;
    private String username;
    private String user_pic;
    private String sex;
    private String age;
    private String signature;
    private String create_time;

    public String getHx_name() {
        return hx_name;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }

    public String getCreate_time() {
        return create_time;
    }
}
