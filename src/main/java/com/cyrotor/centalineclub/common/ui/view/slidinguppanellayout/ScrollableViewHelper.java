/*
 * Estimates in pixels how far a ScrollView, ListView or RecyclerView has scrolled. When
 * isSlidingUp is true it returns the distance already scrolled from the top; otherwise it returns
 * the distance still left to scroll to the bottom. List views expose no exact offset, so the
 * result is extrapolated from one visible child's height, as if every item shared that height. A
 * null view, or a list without an adapter, yields 0.
 */
package com.cyrotor.centalineclub.common.ui.view.slidinguppanellayout;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {
    /**
     * As we have two different logic for scrolling views we have to determine the
     * type of the scrollable view
     *
     * @return The scroll position of the passed scrollableView
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        //scrollableView是否為null.
        if (scrollableView == null) {
            return 0;
        }

        //scrollableView is ScrollView.
        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View child = scrollView.getChildAt(0);
                // Distance still hidden below the viewport: a content bottom of 1000 with height
                // 400 and scrollY 200 gives 1000 - 600 = 400.
                return child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            }
        }

        //scrollableView is ListView.
        if (scrollableView instanceof ListView) {
            ListView listView = ((ListView) scrollableView);
            if (listView.getChildCount() > 0) {
                final ListAdapter listViewAdapter = listView.getAdapter();
                if (listViewAdapter == null) {
                    return 0;
                }
                if (isSlidingUp) {
                    final View firstChild = listView.getChildAt(0);
                    // Rows above the viewport are counted at the first visible child's height:
                    // first position 3, height 100 and top -20 give 300 + 20 = 320.
                    return listView.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop();
                } else {
                    final View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                    final int lastVisiblePosition = listView.getLastVisiblePosition();
                    // Rows after the last visible one are counted at its height, then the part of
                    // that child reaching past the list's bottom is added.
                    return (listViewAdapter.getCount() - lastVisiblePosition - 1) * lastChild.getHeight() + lastChild.getBottom() - listView.getBottom();
                }
            }
        }

        //scrollableView is RecyclerView.
        if (scrollableView instanceof RecyclerView) {
            final RecyclerView recyclerView = ((RecyclerView) scrollableView);
            if (recyclerView.getChildCount() > 0) {
                final RecyclerView.LayoutManager recyclerViewLayoutManager = recyclerView.getLayoutManager();
                final RecyclerView.Adapter recyclerViewAdapter = recyclerView.getAdapter();
                if (recyclerViewAdapter == null) {
                    return 0;
                }
                if (isSlidingUp) {
                    final View firstChild = recyclerView.getChildAt(0);
                    final View firstChildLayoutPosition = recyclerView.getChildAt(0);
                    // Same estimate as the ListView branch, but with decorated sizes so item
                    // decorations count; both locals hold the first child.
                    return recyclerView.getChildLayoutPosition(firstChildLayoutPosition) * recyclerViewLayoutManager.getDecoratedMeasuredHeight(firstChild) - recyclerViewLayoutManager.getDecoratedTop(firstChild);
                } else {
                    final View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    final int lastVisiblePosition = recyclerView.getChildLayoutPosition(lastChild);
                    return (recyclerViewAdapter.getItemCount() - lastVisiblePosition - 1) * recyclerViewLayoutManager.getDecoratedMeasuredHeight(lastChild) + recyclerViewLayoutManager.getDecoratedBottom(lastChild) - recyclerView.getBottom();
                }
            }
        }
        // Reached for other view types and for lists that have no children.
        return 0;
    }
}
