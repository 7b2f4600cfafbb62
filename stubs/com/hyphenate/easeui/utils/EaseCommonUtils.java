// Stand-in for EaseUI's EaseCommonUtils (the old EaseUI API was never published).
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {

    /** The chat service's conversation type for a chat type; chats here are one-to-one. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return EMConversation.EMConversationType.Chat;
    }
}
