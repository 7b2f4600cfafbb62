// Stand-in for the Hyphenate chat SDK's chat manager (the SDK fails the JVM's bytecode check here):
// conversations kept per peer in memory; sending files a message under its peer, marks it sent and
// tells the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();

    EMChatManager() {
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true)
                .appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        for (EMMessageListener listener : listeners()) {
            listener.onMessageChanged(message, message.status());
        }
    }

    /** The conversation with a peer (all are one-to-one here); null when there is none and createIfNotExists is false. */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null && createIfNotExists && username != null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<EMMessageListener> listeners() {
        return new ArrayList<>(listeners);
    }

    /** Conversations belong to the signed-in user: signing out forgets them. */
    synchronized void clear() {
        conversations.clear();
    }
}
