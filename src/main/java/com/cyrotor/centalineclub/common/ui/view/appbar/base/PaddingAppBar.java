/*
 * Subclasses opt in by returning a positive view id, and afterViews then hands that view to the
 * hosting BaseActivity.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通过{@link #getStatusBarPaddingViewId()}或{@link #getStatusBarMarginViewId()}给指定View设置状态栏padding或margin的抽象类
 */
public abstract class PaddingAppBar extends BaseAppBar {

    public PaddingAppBar(Context context) {
        super(context);
    }

    public PaddingAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        // The default -1 fails the > 0 test, so nothing is applied. TitleAppBar, for example,
        // returns R.id.toolbar for margin only, so only addStatusBarMarginToView runs.
        if (getStatusBarPaddingViewId() > 0) {
            getBaseActivity().addStatusBarPaddingToView(findViewById(getStatusBarPaddingViewId()));
        }
        if (getStatusBarMarginViewId() > 0) {
            getBaseActivity().addStatusBarMarginToView(findViewById(getStatusBarMarginViewId()));
        }
    }

    protected int getStatusBarPaddingViewId() {
        return -1;
    }

    protected int getStatusBarMarginViewId() {
        return -1;
    }
}
