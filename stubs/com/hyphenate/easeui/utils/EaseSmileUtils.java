// Stand-in for EaseUI's EaseSmileUtils (the old EaseUI API was never published). EaseUI swapped
// its emoji codes for its own emoji pictures, which are not here: text comes back as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}
