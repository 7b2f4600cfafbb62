/*
 * Draws a ring gauge with a 270-degree track, a percentage number and a title at its centre.
 * setData stores the value, title and colour and requests a redraw. onSizeChanged derives the arc
 * bounds, centre and radius from the view size. onDraw then paints a gray track, the two centred
 * texts, a small dot, and finally the coloured arc whose sweep is proportional to the percentage.
 * All of these steps share one Paint whose style, colour and text size are reset before each step,
 * so the order of steps in onDraw matters.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class PercentageView extends View {
    private Context context;
    /**
     * After initView these hold pixel sizes converted from the sp constants.
     */
    private int baifenbiSp = BAIFENBI_SP;
    private int titleSp = TITLE_SP;

    private Paint mPaint = null;

    private int mWidth;
    private int mHeight;
    private int color = Color.parseColor("#0000ff");
    private String title = "";
    //百分比
    private int baifenbi = 0;
    private static final int BAIFENBI_SP = 18;
    private static final int TITLE_SP = 12;
    private int grayColor;
    private RectF rectF;
    private int strokeWidth;
    private int radius;
    private int mCenterX;
    private int mCenterY;
    /**
     * Both arcs start at startAngle and are drawn with a negative sweep. In Android's angle system
     * (0° at three o'clock, positive clockwise) that runs counter-clockwise, so the track goes
     * from 225° back to -45°.
     */
    private int allAngle=270;
    private int startAngle=225;


    public PercentageView(Context context) {
        super(context);
        initView(context);
    }

    public PercentageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PercentageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public void setData(int baifenbi, String title, int color) {
        // Clamped here, so the text and the sweep show the same value from the first frame.
        this.baifenbi = Math.min(baifenbi, 100);
        this.title = title;
        this.color = color;
        invalidate();
    }

    private void initView(Context context) {
        this.context = context;
        grayColor = Color.parseColor("#f0f0f0");
        // The stroke is 6dp wide with round caps. The same width sets the arc inset and the dot
        // diameter.
        strokeWidth=dip2px(context,6);
        baifenbiSp = sp2px(context, BAIFENBI_SP);
        titleSp = sp2px(context, TITLE_SP);

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mCenterX = mWidth / 2;
        mCenterY = mHeight / 2;

        // Each edge is inset by strokeWidth + 1, because the stroke is centred on the oval edge
        // and would otherwise be clipped by the view bounds. The radius uses only the width.
        rectF = new RectF(strokeWidth + 1, strokeWidth + 1, mWidth - (strokeWidth + 1), mHeight - (strokeWidth + 1));
        radius = (mWidth - (strokeWidth+1)) / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(grayColor);
        canvas.drawArc(rectF,startAngle,-allAngle,false,mPaint);

        int innerSpace=1;
        // The dot centre is placed on a circle of radius tempRadius around the view centre, at a
        // fixed angle, using x = cx + r·cos and y = cy + r·sin.
        int tempRadius = radius - innerSpace - strokeWidth / 2;
        //圆心 + 半径 * cos(角度)
        float startX= (float) (mCenterX + tempRadius * Math.cos((-118)*Math.PI/180));

        //圆心 + 半径 * sin(角度)
        float startY= (float) (mCenterY + tempRadius * Math.sin((-118)*Math.PI/180));
       mPaint.setStyle(Paint.Style. FILL);

       drawText(canvas);
        // The dot is gray when no title is set and takes the gauge colour otherwise.
        if(TextUtils.isEmpty(title)){
            mPaint.setColor(grayColor);
        }else{
            mPaint.setColor(color);

        }
        canvas.drawCircle(startX, startY,strokeWidth/2, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        if(baifenbi>100){
            baifenbi=100;
        }
        // Integer arithmetic truncates the sweep. 50% gives 270 × 50 / 100 = 135 degrees, and 33%
        // gives 8910 / 100 = 89 degrees.
        int sweepAngle=allAngle*baifenbi/100;
        canvas.drawArc(rectF,startAngle,-sweepAngle,false,mPaint);


    }

    /**
     * The percentage text is centred horizontally using half its measured width, with its baseline
     * half a font height above the centre. The title's baseline sits 2.5 font heights below the
     * centre.
     */
    private void drawText(Canvas canvas) {
        mPaint.setStyle(Paint.Style. FILL); //改变画笔类型为只填充不画笔
        mPaint.setTextSize(baifenbiSp);
        mPaint.setColor(color);
        String valueStr = baifenbi + "%";
        //字体的高度
        int height = getFontHeight(BAIFENBI_SP);
        int halfHeight = height/2;
        //百分比文字的宽度
        float widthFloat = mPaint.measureText(valueStr);
        widthFloat = widthFloat / 2;
        canvas.drawText(valueStr, mCenterX - widthFloat, mCenterY - halfHeight, mPaint);


        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextSize(titleSp);
        //字体的高度
        height = getFontHeight(TITLE_SP);
        height = (int) (height * 2.5);
        //标题文字的宽度
        widthFloat = mPaint.measureText(title);
        widthFloat = widthFloat / 2;
        canvas.drawText(title, mCenterX - widthFloat, mCenterY  + height, mPaint);
    }

    /**
     * Uses a fresh Paint, so mPaint's settings do not affect the result. The height is descent
     * minus top, rounded up, plus 2 pixels.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 6dp at a
        // density of 1.75 gives 10.5 + 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // This uses scaledDensity, so the user's font scale applies. For example, 18sp at a scale
        // of 3.0 gives 54 + 0.5, which truncates to 54.
        return (int) (spValue * scale + 0.5f);
    }



}
