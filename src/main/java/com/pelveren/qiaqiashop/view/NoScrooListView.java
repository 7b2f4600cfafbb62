/*
 * ListView that asks for the height of every row at measure time, so it can sit fully expanded
 * inside a scrolling parent.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrooListView extends ListView {
    public NoScrooListView(Context context) {
        super(context);
    }

    public NoScrooListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrooListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width spec passes through unchanged; the height uses AT_MOST with the largest size a
     * MeasureSpec can hold, MAX_VALUE shifted past the two mode bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，展开全部条目
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
