package com.pelveren.qiaqiashop.utils;

import com.pelveren.qiaqiashop.bean.CodeBean;

import org.json.JSONObject;

/**
 * Reads the server's answer {"code":..,"msg":"..","data":..}.
 */
public class JsonUtil {
    public static final int SUCCESS = 200;

    /**
     * Never null: a missing code reads as -1; data is kept as its JSON text whatever its type, and
     * is null when absent.
     */
    public static CodeBean getCode(JSONObject object) {
        if (object == null) {
            return new CodeBean(-1, "", null);
        }
        Object data = object.opt("data");
        String dataText = data == null || data == JSONObject.NULL ? null : data.toString();
        return new CodeBean(object.optInt("code", -1), object.optString("msg"), dataText);
    }

    public static boolean isSuccess(CodeBean bean) {
        return bean != null && isSuccess(bean.getCode());
    }

    public static boolean isSuccess(int code) {
        return code == SUCCESS;
    }
}
