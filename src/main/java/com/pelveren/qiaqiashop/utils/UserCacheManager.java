package com.pelveren.qiaqiashop.utils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Nick names and pictures of chat users, by chat name.
 */
public class UserCacheManager {
    /** Message attributes that carry the sender's nick name and picture. */
    public static final String CHAT_USER_NICK = "ChatUserNick";
    public static final String CHAT_USER_PIC = "ChatUserPic";
    private static final Map<String, String[]> users = new HashMap<>();

    public static void save(String hxName, String nickName, String avatarUrl) {
        if (hxName != null) {
            users.put(hxName, new String[]{nickName, avatarUrl});
        }
    }

    /**
     * Adds the signed-in chat user's nick name and picture to a message about to be sent.
     */
    public static void setMsgExt(EMMessage message) {
        String[] me = users.get(EMClient.getInstance().getCurrentUser());
        if (me != null) {
            message.setAttribute(CHAT_USER_NICK, me[0] == null ? "" : me[0]);
            message.setAttribute(CHAT_USER_PIC, me[1] == null ? "" : me[1]);
        }
    }
}
