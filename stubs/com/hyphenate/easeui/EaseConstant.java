// Stand-in for EaseUI's constants (the old EaseUI API was never published): the chat screen's
// peer argument and its one chat type.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_SINGLE = 1;
}
