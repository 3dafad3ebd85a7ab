/*
 * A RecyclerView cut off from nested scrolling: it reports no nested scrolling parent and turns
 * down every nested scroll and fling dispatch. A surrounding parent, such as a collapsing app bar,
 * is therefore never moved by this list's scrolling.
 */
package com.cyrotor.centalineclub.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 禁用滚动联动（嵌套滚动）的RecyclerView
 */
public class NoNestedScrollRv extends RecyclerView {
    public NoNestedScrollRv(@NonNull Context context) {
        super(context);
    }

    public NoNestedScrollRv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNestedScrollRv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        // Returning false means no parent consumed any part of dx or dy, so the consumed array is
        // never written here and the list scrolls the whole distance itself.
        return false;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return false;
    }
}
