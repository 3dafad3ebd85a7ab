/*
 * Test app bar with text and image views that, unlike TestAppBar, extends PaddingAppBar, so its
 * toolbar gets the status bar margin.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.appbar.base.PaddingAppBar;

public class TestPaddingAppBar extends PaddingAppBar {
    protected TextView textTxt;
    protected ImageView imageImg;

    public TestPaddingAppBar(Context context) {
        super(context);
    }

    public TestPaddingAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getStatusBarMarginViewId() {
        return R.id.toolbar;
    }

    public TextView getTextTxt() {
        return textTxt;
    }

    public ImageView getImageImg() {
        return imageImg;
    }
}
