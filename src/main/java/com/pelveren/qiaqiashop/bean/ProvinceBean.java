package com.pelveren.qiaqiashop.bean;

/**
 * A province: its id and name. The options picker shows it by its name.
 */
public class ProvinceBean {
    private String province;
    private String name;

    public String getProvince() {
        return province;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
