/*
 * Radio button kept square, with its height set to whatever width the normal measurement produced.
 */
package com.cyrotor.reservation.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 高度等于宽度的单选按钮
 */
public class SquareRadioButton extends AppCompatRadioButton {
    public SquareRadioButton(Context context) {
        super(context);
    }

    public SquareRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored; a measured width of 120 px gives 120 by 120, even if the
        // parent offered less height.
        int width = getMeasuredWidth();
        this.setMeasuredDimension(width, width);
    }
}
