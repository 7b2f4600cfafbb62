package com.pelveren.qiaqiashop.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Nick names and pictures of chat users, by chat name.
 */
public class UserCacheManager {
    private static final Map<String, String[]> users = new HashMap<>();

    public static void save(String hxName, String nickName, String avatarUrl) {
        if (hxName != null) {
            users.put(hxName, new String[]{nickName, avatarUrl});
        }
    }
}
