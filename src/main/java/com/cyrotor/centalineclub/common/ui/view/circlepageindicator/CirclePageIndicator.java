/*
 * Draws getCount dots: the count set with setRealCount or, while that is 0, the pager adapter's
 * count. The filled dot is the pager position modulo that count. Measuring and drawing share one
 * spacing of four radii per dot, so each dot sits centered in its own slot. Dots follow paging
 * only after setViewPager, which replaces any listener the pager already had.
 */
package com.cyrotor.centalineclub.common.ui.view.circlepageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.common.utility.DisplayUtils;

/**
 * A row of page dots under a ViewPager, one per real item (setRealCount) while the pager loops
 * over copies; the current page is filled. It takes the pager's page listener and forwards every
 * callback to the one given in setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    protected final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3dp in pixels; dots sit 4 radii apart, leaving a gap of 2 radii between neighbours.
     */
    protected final float radius = DisplayUtils.toPx(3.0F);

    protected ViewPager viewPager;
    protected ViewPager.OnPageChangeListener listener;
    protected int realCount;
    protected int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unselected dots get a transparent fill, so only their ring shows until setPageColor
        // changes it.
        pagePaint.setColor(0x00000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DisplayUtils.toPx(1.0F));
        strokePaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFC8A45C);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager's single page listener becomes this view; other code that needs page events
        // goes through setOnPageChangeListener here.
        viewPager.setOnPageChangeListener(this);
        setCurrentPage(viewPager.getCurrentItem());
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
        // The selected dot is recomputed against the new count.
        setCurrentPage(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    protected int getCount() {
        // A positive realCount wins; without a pager or adapter the result is realCount, possibly
        // 0, which draws no dots.
        if (realCount > 0 || viewPager == null || viewPager.getAdapter() == null) {
            return realCount;
        }
        return viewPager.getAdapter().getCount();
    }

    protected void setCurrentPage(int item) {
        int count = getCount();
        // A looping pager reports positions past the real count; e.g. position 7 with 3 real items
        // selects dot 1, and a count of 0 selects 0.
        currentPage = count > 0 ? item % count : 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots of radius 6px need 72px plus horizontal padding.
        int width = (int) (getCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
        // The dot diameter plus the stroke width, plus vertical padding and one pixel.
        int height = (int) (radius * 2 + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float spacing = radius * 4;
        // Centers count slots of one spacing each in the padded width; left is the first slot's
        // center. Example: width 100, no padding, 3 dots of radius 6: spacing 24, left = (100 -
        // 72) / 2 + 12 = 26, so centers at 26, 50 and 74.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * spacing) / 2 + spacing / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * spacing;
            // The fill is drawn first and the ring over it, so the selected dot keeps its stroke.
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator updates before the forwarded listener runs.
        setCurrentPage(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
