// Stand-in for the Hyphenate chat SDK's message listener (the SDK fails the JVM's bytecode check here).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    /** A message's state changed; change is its new status. */
    void onMessageChanged(EMMessage message, Object change);
}
