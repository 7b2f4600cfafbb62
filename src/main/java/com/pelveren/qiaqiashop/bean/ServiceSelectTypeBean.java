package com.pelveren.qiaqiashop.bean;

/**
 * A service category the shop can add a service under.
 */
public class ServiceSelectTypeBean {
    private String project_name;
    private String project_pic;

    public String getProject_name() {
        return project_name;
    }

    public String getProject_pic() {
        return project_pic;
    }
}
