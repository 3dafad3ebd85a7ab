/*
 * Gives each row except the adapter's last a gap after it, at the bottom in a vertical list and on
 * the right otherwise, sized to the theme's listDivider drawable, and paints that drawable into
 * the gap. getItemOffsets reserves the space and onDraw fills it, and both use isLast, so reserved
 * and painted rows stay in step. With no divider in the theme, no space is reserved and nothing is
 * drawn.
 */
package com.cyrotor.reservation.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a list, but not after the last row.
 */
public class LastGoneDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public LastGoneDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The TypedArray has to be recycled once the drawable has been read from it.
        a.recycle();
        this.orientation = orientation;
    }

    private boolean isLast(View view, RecyclerView parent) {
        // With 5 items only position 4 counts. A view being removed has position -1, which also
        // matches when the adapter is empty.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == LinearLayout.VERTICAL) {
                // The divider spans the list's width inside its padding and starts at the child's
                // bottom edge, which is where getItemOffsets left room for it.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                divider.setBounds(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
