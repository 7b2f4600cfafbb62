package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.graphics.Color;

/**
 * A list divider: MyItemDecoration with no side gap, leaving a painted line of the given height
 * (dp) in the given colour resource under each row.
 */
public class LinearLayoutItemDirvider extends MyItemDecoration {

    public LinearLayoutItemDirvider(Context context, int height, int colorRes) {
        super(context, height, Color.WHITE, 0, colorRes);
    }
}
