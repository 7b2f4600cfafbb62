package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.graphics.Color;

/**
 * A list divider: MyItemDecoration with no side gap, leaving a painted line of the given height
 * (dp) in the given colour resource under each row.
 */
public class LinearLayoutItemDivider extends MyItemDecoration {

    public LinearLayoutItemDivider(Context context, int height, int colorRes) {
        super(context, height, Color.WHITE, 0, colorRes);
    }
}
