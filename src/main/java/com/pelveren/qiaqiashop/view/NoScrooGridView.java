/*
 * GridView that measures itself tall enough for all its rows, so a scrolling parent can hold it
 * without the grid scrolling on its own.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrooGridView extends GridView {
    public NoScrooGridView(Context context) {
        super(context);
    }

    public NoScrooGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrooGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shifting by two keeps the size within the bits a MeasureSpec leaves for size after its mode
     * bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，展开全部条目
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
