/*
 * Draws a horizontal divider under each visible child of a RecyclerView, spanning the list's width
 * inside its left and right padding. The drawable comes either from the theme's listDivider
 * attribute or from a given resource. No item offsets are added, so each divider is painted over
 * whatever lies just below the child's bottom margin.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EBookFolderDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;

    public EBookFolderDividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The typed array is recycled right after index 0 is read, which is the only attribute in
        // ATTRS.
        styledAttributes.recycle();
    }

    public EBookFolderDividerItemDecoration(Context context, int resId) {
        divider = context.getResources().getDrawable(resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // The height comes from the drawable itself; for example, a child ending at 300 px
            // with a 4 px bottom margin and a 2 px divider draws from 304 to 306.
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
