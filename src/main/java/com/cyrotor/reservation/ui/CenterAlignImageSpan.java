/*
 * Draws an ImageSpan's drawable vertically centred on the line's glyph area rather than sitting on
 * the baseline.
 */
package com.cyrotor.reservation.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的ImageSpan
 */

public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        //拿到当前ImageSpan对应的Drawable；
        Drawable b = getDrawable();
        //拿到画笔的FontMetricsInt
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //计算y方向的位移，y:当前span的基线坐标
        int transY = ((y + fm.descent + y + fm.ascent) / 2)
                - b.getBounds().bottom / 2;//计算y方向的位移

        // The midpoint of ascent and descent around baseline y, minus half the drawable's bottom,
        // gives the drawable's top. E.g. y=100, ascent=-30 and descent=8 give 89, so a 40px
        // drawable is drawn from 69.
        canvas.save();
        canvas.translate(x, transY);//绘制图片位移一段距离
        b.draw(canvas);
        canvas.restore();
    }
}
