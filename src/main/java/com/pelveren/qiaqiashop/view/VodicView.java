/*
 * Subclass of VoiceButton that adds no behaviour; each of its three constructors forwards its
 * arguments unchanged, so it can be created in code or inflated from XML.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 语音控件
 */

public class VodicView extends VoiceButton {

    public VodicView(Context context) {
        super(context);
    }

    public VodicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VodicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
