package com.pelveren.qiaqiashop.bean;

/**
 * A county of a city: its id and name. The options picker shows it by its name.
 */
public class CountyBean {
    private String county;
    private String name;

    public String getCounty() {
        return county;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
