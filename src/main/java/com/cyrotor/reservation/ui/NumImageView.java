/*
 * Draws a red circular count badge with white digits over the top-right corner of the image
 * whenever the count given to setNum is positive; counts of 99 and above are shown as 99.
 */
package com.cyrotor.reservation.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


/**
 * 带数字图标
 */
public class NumImageView extends AppCompatImageView {

    private int num;
    private float textSize;
    private float radius;
    private int paddingRight;
    private int paddingTop;

    public NumImageView(Context context) {
        super(context);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNum(int num) {
        this.num = num;
        // Forces onDraw to run again so the badge matches the new count.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative count draws only the image.
        if (num > 0) {
            // The radius is 6 dp converted to pixels; for example, density 2 gives radius 12 and
            // text size 12, or 17 for a single digit.
            radius = 6 * getResources().getDisplayMetrics().density;
            textSize = radius;
            if (num < 10)
                textSize = radius + 5;
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.rgb(255, 68, 68));
            paint.setStyle(Paint.Style.FILL);
            // The centre sits one radius in from the top-right corner, plus half the padding;
            // integer division makes padding 5 give 2.
            canvas.drawCircle(getWidth() - radius - (paddingRight / 2), radius + (paddingTop / 2), radius, paint);
            paint.setColor(Color.rgb(255, 255, 255));
            paint.setTextSize(textSize);
            String msg = num + "";
            if (num >= 99) {
                msg = 99 + "";
            }
            // A single digit is shifted left by a quarter of the text size and two digits by a
            // half, so the string roughly centres in the circle.
            if (num < 10) {
                canvas.drawText(msg, getWidth() - radius - (textSize / 4) - (paddingRight / 2), radius + (textSize / 3) + (paddingTop / 2), paint);
            } else {
                canvas.drawText(msg, getWidth() - radius - (textSize / 2) - (paddingRight / 2), radius + (textSize / 3) + (paddingTop / 2), paint);
            }
        }
    }
}
