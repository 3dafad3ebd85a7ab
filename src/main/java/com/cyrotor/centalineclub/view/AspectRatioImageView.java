/*
 * Image view that takes its width from the layout and a height that keeps the drawable's aspect
 * ratio.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** 按长宽比例显示图片 */
public class AspectRatioImageView
        extends ImageView {

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Scales the drawable's intrinsic height by the width ratio: a width of 300 with a 600 by
        // 400 drawable gives 300 * 400 / 600 = 200. Integer division truncates the result.
        int heightMeasureSpecNew = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, heightMeasureSpecNew);
    }
}
