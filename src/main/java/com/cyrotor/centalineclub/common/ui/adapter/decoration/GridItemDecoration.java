/*
 * Spaces grid cells evenly by splitting each horizontal gap between the left and right offsets of
 * neighbouring columns, using integer division. With includeEdge the outer edges and the first
 * row's top also get a full gap and every cell gets a bottom gap; without it only gaps between
 * cells are added. The column is position modulo spanCount, which holds when every item spans one
 * column.
 */
package com.cyrotor.centalineclub.common.ui.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    protected int spanCount;
    protected int spacingPx;
    protected boolean includeEdge;

    public GridItemDecoration(int spanCount, int spacingPx, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingPx = spacingPx;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % this.spanCount; // item column

        if (this.includeEdge) {
            // For spanCount 3 and spacing 12: column 0 gets left 12, right 4; column 1 left 8,
            // right 8; column 2 left 4, right 12, so each inner gap sums to 12 like the outer
            // edges.
            outRect.left = this.spacingPx - column * this.spacingPx / this.spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * this.spacingPx / this.spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < this.spanCount) // top edge
            {
                outRect.top = this.spacingPx;
            }
            outRect.bottom = this.spacingPx; // item bottom
        } else {
            // For spanCount 3 and spacing 12: column 0 gets left 0, right 8; column 1 left 4,
            // right 4; column 2 left 8, right 0, giving 12 between cells and none at the edges.
            outRect.left = column * this.spacingPx / this.spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = this.spacingPx - (column + 1) * this.spacingPx / this.spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= this.spanCount) {
                outRect.top = this.spacingPx; // item top
            }
        }
    }
}
