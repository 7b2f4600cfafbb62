// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), which is not served: a row whose
// first child is the content and whose other children, the menu, show beside it after a leftward
// swipe and hide again after a rightward one.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
    private static final float SWIPE_DISTANCE = 60f;
    private float downX;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setMenuShown(false);
    }

    /** The first child, the content, takes the width the menu leaves. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams content = (LayoutParams) getChildAt(0).getLayoutParams();
        content.width = 0;
        content.weight = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setMenuShown(boolean shown) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > SWIPE_DISTANCE) {
            setMenuShown(event.getX() < downX);
            return true;
        }
        return false;
    }
}
