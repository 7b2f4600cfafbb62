package com.pelveren.qiaqiashop.bean;

/**
 * A city of a province: its id and name. The options picker shows it by its name.
 */
public class CityBean {
    private String city;
    private String name;

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
