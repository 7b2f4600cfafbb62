/*
 * Spaces and optionally paints divider lines between the cells of a RecyclerView laid out by a
 * GridLayoutManager or StaggeredGridLayoutManager. getItemOffsets reserves a right gap and a
 * bottom gap in pixels for each item, and uses isLastSpan and isLastRow to drop the gap on the
 * last column and the last row. onDraw paints a rectangle into those gaps beside every attached
 * child. Sizes are given in dp and turned into pixels once in init, which every constructor calls
 * after storing its arguments, so the arguments must be stored first. With any other layout
 * manager every item keeps both full gaps.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    //分割线的宽/高
    private int horizontalWidth = 5; //宽
    private int verticalHeight = 5;  //高
    /**
     * Pixel sizes derived from the dp fields by dip2px; horizontalWidthValue is the right gap and
     * the width of vertical lines, verticalHeightValue is the bottom gap and the height of
     * horizontal lines.
     */
    private int horizontalWidthValue = 0;  //实际宽
    private int verticalHeightValue = 0;   //实际高

    /**
     * A line is painted only when its color differs from Color.WHITE, and the value is resolved
     * through ContextCompat.getColor, so any non-default value is used as a color resource id.
     */
    private int verticalColor = Color.WHITE;     //分割线颜色
    private int horizontalColor = Color.WHITE;     //分割线颜色

    /**
     * Created in init and shared by both draw passes, with its color set again before each
     * rectangle.
     */
    private Paint mPaint = null; //画笔

    public MyItemDecoration(Context context) {
        init(context);
    }

    /**
     * Sets the bottom gap size and the color of the lines painted below items; the right gap keeps
     * its 5 dp default and the lines beside items stay unpainted.
     */
    public MyItemDecoration(Context context, int verticalHeight, int horizontalColor) {
        this.horizontalColor = horizontalColor;
        this.verticalHeight = verticalHeight;
        init(context);
    }

    public MyItemDecoration(Context context, int verticalHeight, int verticalColor, int horizontalWidth, int horizontalColor) {
        this.verticalColor = verticalColor;
        this.verticalHeight = verticalHeight;
        this.horizontalColor = horizontalColor;
        this.horizontalWidth = horizontalWidth;
        init(context);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);  //画水平的线
        drawVertical(c, parent);    //画垂直的线
    }

    /**
     * Must run after the size fields are set. Example: 5 dp at density 2.0 gives (int)(10 + 0.5) =
     * 10 pixels.
     */
    private void init(Context context) {
        mPaint = new Paint();
        horizontalWidthValue = dip2px(context, horizontalWidth);
        verticalHeightValue = dip2px(context, verticalHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Assumes an adapter is attached; the total item count, not the number of visible
        // children, decides which positions are in the last row or column.
        int itemCount = parent.getAdapter().getItemCount();    //获取item 总数量
        int spanCount = getSpanCount(parent);  //获取列数
        int childPos = parent.getChildAdapterPosition(view);  //当前item的位置
        int right = horizontalWidthValue; //分割线
        int bottom = verticalHeightValue; //分割线

        // Example in a 3-column grid of 7 items: position 5 ends its row, so it keeps only its
        // bottom gap; position 6 is in the last row, so it keeps only its right gap.
        if (isLastRow(parent, childPos, spanCount, itemCount)) {
            bottom = 0;
        }

        if (isLastSpan(parent, childPos, spanCount, itemCount)) {
            right = 0;
        }
        // Left and top stay zero, so each gap sits to the right of and below its item and
        // neighbors are separated by exactly one gap.
        outRect.set(0, 0, right, bottom); //设置分割线宽高
    }

    /**
     * Paints the bottom gap of every attached child; the rectangle reaches horizontalWidthValue
     * past the right edge, so it also fills the corner where the right and bottom gaps meet.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {  //遍历画出水平分割线
            final View child = parent.getChildAt(i);        //循环获取item
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + horizontalWidthValue;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + verticalHeightValue;
            if (horizontalColor != Color.WHITE) {
                mPaint.setColor(ContextCompat.getColor(parent.getContext(), horizontalColor));
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Paints a strip as wide as the right gap beside each attached child, spanning the child's
     * height including its vertical margins.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {  //画垂直分割线
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + horizontalWidthValue;
            if (verticalColor != Color.WHITE) {
                mPaint.setColor(ContextCompat.getColor(parent.getContext(), verticalColor));
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    //是否为每行最后一个
    private boolean isLastSpan(RecyclerView parent, int itemPos, int spanCount, int childCount) {
        // Counts positions as if each item took one span; in a vertical layout every position
        // whose next index is a multiple of spanCount ends a row, e.g. positions 2, 5 and 8 with 3
        // spans.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((itemPos + 1) % spanCount == 0 ) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // In a horizontal staggered grid the spans are rows, so the last column is the final
            // group of spanCount positions instead.
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Rounds the count up to a whole number of spans. With 10 items and 3 spans this
                // gives 12, so only position 9 is in the last column.
                childCount = (childCount + spanCount - 1) / spanCount * spanCount;
                if (itemPos + spanCount >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否为最后一行
    private boolean isLastRow(RecyclerView parent, int itemPos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Rounds the count up to whole rows: with 10 items and 3 columns childCount becomes 12,
            // so only position 9 (itemPos + 3 >= 12) loses its bottom gap.
            childCount = (childCount + spanCount - 1) / spanCount * spanCount;
            if (itemPos + spanCount >= childCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = (childCount + spanCount - 1) / spanCount * spanCount;
                if (itemPos + spanCount >= childCount)
                    return true;
            } else {
                // Horizontal staggered grids swap the roles: the last row is the last span of each
                // column, so every spanCount-th position loses its bottom gap.
                if ((itemPos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns -1 for any other layout manager; both checks above test the manager type first, so
     * they never use that value.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 5 dp at density 1.5 gives
     * (int)(7.5 + 0.5) = 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
