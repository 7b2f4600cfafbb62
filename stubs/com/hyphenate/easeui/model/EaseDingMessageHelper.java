// Stand-in for EaseUI's EaseDingMessageHelper (the old EaseUI API was never published): the
// listener type for group read receipts. This chat service has one-to-one chats only, so none come.
package com.hyphenate.easeui.model;

import java.util.List;

public class EaseDingMessageHelper {

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> userIds);
    }
}
