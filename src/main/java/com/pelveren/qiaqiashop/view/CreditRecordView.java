package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: one arc per fraction, clockwise from the top, each in the colour at its index; the
 * rest of the ring stays gray. Fractions are shares of the whole ring (0.25 is a quarter).
 */
public class CreditRecordView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private List<Float> fractions = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();

    public CreditRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(List<Float> fractions, List<Integer> colors) {
        this.fractions = fractions;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        rectF.set(half, half, size - half, size - half);
        rectF.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setColor(Color.parseColor("#f0f0f0"));
        canvas.drawArc(rectF, 0, 360, false, paint);
        float start = -90;
        for (int i = 0; i < fractions.size() && i < colors.size(); i++) {
            // A NaN share (a 0 of 0 division) draws nothing.
            float sweep = fractions.get(i) * 360;
            if (sweep > 0) {
                paint.setColor(colors.get(i));
                canvas.drawArc(rectF, start, sweep, false, paint);
                start += sweep;
            }
        }
    }
}
