/*
 * CoordinatorLayout behavior that accepts vertical nested scrolls and leaves their handling to the
 * base behavior.
 */
package com.cyrotor.centalineclub.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class HomeTopBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls start; horizontal ones are declined.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }
}
