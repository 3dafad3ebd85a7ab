/*
 * Paints solid-colored dividers into the gaps a RecyclerView leaves around each child:
 * getItemOffsets reserves the gaps and onDraw fills them with the configured color. The type
 * selects horizontal, vertical or grid layout; it starts at 0, which matches none of them, so
 * nothing is reserved or drawn until setType is called. Widths are resolved to pixels from
 * dimension resources and the color from a color resource through the Context. The grid type
 * requires a GridLayoutManager.
 */
package com.cyrotor.centalineclub.common.ui.groupie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The decoration for recyclerView
 *
 */

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "DividerDecoration";
    private Paint paint = new Paint();
    private int type;
    public static final int Divider_Horizontal = 1;
    public static final int Divider_Vertical = 2;
    public static final int Divider_Grid = 3;
    private Context context;
    private int color, verDividerWidth, horDividerWidth;
    private int dividerWidth;
    private int left, right, top, bottom;
    private int decoratedTop, decoratedBottom, decoratedLeft, decoratedRight;
    private int dividerLeftOffset, dividerRightOffset;
    private int gridTopPadding;

    @IntDef({Divider_Horizontal, Divider_Vertical, Divider_Grid})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DividerType {
    }

    public DividerDecoration(Context context) {
        this.context = context;
    }

    public DividerDecoration setType(@DividerType int type) {
        this.type = type;
        return this;
    }

    /**
     * set the color to color resource
     */
    public DividerDecoration setColor(int colorRes) {
        this.color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /**
     * set the divider width of dimenResource
     */
    public DividerDecoration setDividerWidth(int dimenRes) {
        this.dividerWidth = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * set the vertical divider width of dimenResource
     */
    public DividerDecoration setVerDividerWidth(int dimenRes) {
        this.verDividerWidth = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * set the horizontal divider width of dimenResource
     */
    public DividerDecoration setHorDividerWidth(int dimenRes) {
        this.horDividerWidth = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * set the divider left offset.
     * only useful for divider_vertical type.
     */
    public DividerDecoration setDividerLeftOffset(int offset) {
        this.dividerLeftOffset = offset;
        return this;
    }

    /**
     * set the divider right offset.
     * only useful for divider vertical type.
     */
    public DividerDecoration setDividerRightOffset(int offset) {
        this.dividerRightOffset = offset;
        return this;
    }

    /**
     * set grid top padding
     * only useful for grid type
     */
    public DividerDecoration setGridTopPadding(int padding) {
        this.gridTopPadding = padding;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Decorated bounds include the reserved offsets, so the strip between them and the
            // child's own bounds is the gap to paint; translation is added so dividers follow
            // children that are animating.
            decoratedLeft = layoutManager.getDecoratedLeft(child)+(int) child.getTranslationX();
            decoratedTop = layoutManager.getDecoratedTop(child)+(int) child.getTranslationY();
            decoratedRight = layoutManager.getDecoratedRight(child)+(int) child.getTranslationX();
            decoratedBottom = layoutManager.getDecoratedBottom(child)+(int) child.getTranslationY();
            left = child.getLeft()+(int) child.getTranslationX();
            top = child.getTop()+(int) child.getTranslationY();
            right = child.getRight()+(int) child.getTranslationX();
            bottom = child.getBottom()+(int) child.getTranslationY();

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);

            if (type == Divider_Grid) {

                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) child.getLayoutParams();
                float spanSize = params.getSpanSize();
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                // spanCount divided by spanSize is the number of items in a row when all share one
                // span size: spanCount 4 with spanSize 2 gives 2, so the first 2 attached
                // children, counted on screen rather than by adapter position, get a top strip.
                float rowCount = spanCount / spanSize;
                if (i < rowCount) {
                    c.drawRect(left, decoratedTop, right, top, paint);
                }
                // Left and right strips cover the full decorated height, and the bottom strip
                // spans the child's width between them.
                c.drawRect(decoratedLeft, decoratedTop, left, decoratedBottom, paint);
                c.drawRect(right, decoratedTop, decoratedRight, decoratedBottom, paint);
                c.drawRect(left, bottom, right, decoratedBottom, paint);
            } else if (type == Divider_Vertical) {
                // Only the bottom gap is painted, shortened by the left and right offsets.
                c.drawRect(left + dividerLeftOffset, bottom, right - dividerRightOffset, decoratedBottom, paint);
            } else if (type == Divider_Horizontal) {
                // Only the first attached child has a left gap to paint; every child paints the
                // gap on its right.
                if (i == 0) {
                    c.drawRect(decoratedLeft, decoratedTop, left, decoratedBottom, paint);

                }
                c.drawRect(right, top, decoratedRight, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == Divider_Grid) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
            float spanSize = params.getSpanSize();
            float rowCount = layoutManager.getSpanCount() / spanSize;
            float index = params.getSpanIndex() / spanSize;
            // Splits horDividerWidth so every column gets the same total inset and every gap,
            // edges included, is one full width: with 3 columns and width 30, columns 0, 1 and 2
            // get left/right 30/10, 20/20 and 10/30, so adjacent pairs add to 30.
            float leftView = horDividerWidth * ((rowCount - index) / rowCount);
            float rightView = horDividerWidth * ((index + 1) / rowCount);
            // Adapter positions below the items-per-row count form the first row, which gets
            // gridTopPadding above it.
            if (parent.getChildAdapterPosition(view) < rowCount) {
                outRect.top = gridTopPadding;
            }
            outRect.left = (int) leftView;
            outRect.right = (int) rightView;
            outRect.bottom = verDividerWidth;
        } else if (type == Divider_Vertical) {
            outRect.bottom = verDividerWidth;

        } else if (type == Divider_Horizontal) {
            // Horizontal lists get a leading gap only before adapter position 0 and a trailing gap
            // after every item.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = horDividerWidth;
            } else {
                outRect.left = 0;
            }
            outRect.right = horDividerWidth;
        }
    }
}
