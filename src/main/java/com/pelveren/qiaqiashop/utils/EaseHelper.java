package com.pelveren.qiaqiashop.utils;

import com.hyphenate.chat.EMMessage;

/**
 * Chat helpers.
 */
public class EaseHelper {

    /**
     * Keeps the sender's nick name and picture that came with a message (see
     * UserCacheManager.setMsgExt).
     */
    public static void saveUserInfo(EMMessage message) {
        String nick = message.getStringAttribute(UserCacheManager.CHAT_USER_NICK, null);
        if (nick != null) {
            UserCacheManager.save(message.getFrom(), nick, message.getStringAttribute(UserCacheManager.CHAT_USER_PIC, ""));
        }
    }
}
