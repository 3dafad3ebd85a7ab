/*
 * Text view that, on each draw, shrinks its text size one pixel at a time until the text fits on
 * one line in the width left after paddings and compound drawables.
 */
package com.cyrotor.reservation.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class SingleLineZoomTextView extends AppCompatTextView {

    private Paint mPaint;
    private float mTextSize;

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts from the current size, so it only shrinks; a width of zero, as before layout, skips
     * fitting.
     */
    private void refitText(String text, int textWidth) {
        if (textWidth > 0) {
            mTextSize = getTextSize();
            mPaint = new Paint();
            // Measures with a copy of the view's paint, so trial sizes don't touch the drawn text
            // until setTextSize at the end.
            mPaint.set(this.getPaint());
            Drawable[] drawables = getCompoundDrawables();
            int drawableWidth = 0;
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawableWidth += drawables[i].getBounds().width();
                }
            }
            // For example, width 200, paddings of 10 each side, no drawables and zero drawable
            // padding leave 180 px.
            textWidth = textWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - drawableWidth;
            // 剩余宽度
            float trySize = getTextLength(mTextSize, text);
            // Stops at 1 px even if the text is still too wide, so the loop ends for very long
            // text or a negative width.
            while (trySize > textWidth && mTextSize > 1) {
                mTextSize--;
                mPaint.setTextSize(mTextSize);
                trySize = getTextLength(mTextSize, text);
            }
            // Uses pixels so the value matches the pixel size getTextSize returned.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    /**
     * 根据字体大小计算文字的长度
     */
    private float getTextLength(float textSize, String text) {
        mPaint.setTextSize(textSize);
        return mPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so a new size shows on a following draw.
        refitText(getText().toString(), getWidth());
    }
}
