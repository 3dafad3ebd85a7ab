/*
 * Draws a filled anti-aliased circle in a square view sized from an 8 dp constant; the colour
 * starts as light grey and can be changed at run time.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cyrotor.reservation.util.DisplayUtil;

public class DotView extends View {

    private Context mContext;
    private Paint mDotPaint;

    private final int DEFAULT_DOT_SIZE = 8;
    private int dotColor;

    public DotView(Context context) {

        super(context);
        mContext = context;
        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);
        mDotPaint.setStyle(Paint.Style.FILL);

        dotColor = Color.parseColor("#D1D1D1");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and sizes the view from DEFAULT_DOT_SIZE converted
        // through DisplayUtil.dip2px.
        int dotSize = DisplayUtil.dip2px(mContext, DEFAULT_DOT_SIZE);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        mDotPaint.setColor(dotColor);
        // Centre and radius use integer division, so a width of 21 gives a radius of 10.
        canvas.drawCircle(width / 2, height / 2, width / 2, mDotPaint);
    }

    /**
     * Calls invalidate so the new colour is drawn on the next frame.
     */
    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        invalidate();
    }
}
