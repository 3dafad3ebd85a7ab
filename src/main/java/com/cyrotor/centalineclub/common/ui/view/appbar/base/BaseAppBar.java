/*
 * Base app bar: an AppBarLayout that holds a toolbar its subclasses bind and tracks whether it is
 * fully expanded, so that toggleExpanded can flip it. afterViews runs once views are bound and
 * installs the offset listener that keeps that flag current.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.cyrotor.centalineclub.common.ui.activity.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBar基类
 */
public abstract class BaseAppBar extends AppBarLayout {
    protected Toolbar toolbar;

    // 是否展开AppBar
    protected boolean isAppBarExpaned;

    public BaseAppBar(Context context) {
        super(context);
    }

    public BaseAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void afterViews(){
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 is fully expanded; any negative offset, even a bar only partly
                // collapsed, counts as not expanded.
                isAppBarExpaned = verticalOffset == 0;
            }
        });
    }

    /**
     * Before the first offset callback the flag is still false, so a toggle at that point asks the
     * bar to expand.
     */
    public void toggleExpanded() {
        setExpanded(!isAppBarExpaned);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean isAppBarExpaned() {
        return isAppBarExpaned;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getContext();
    }
}
