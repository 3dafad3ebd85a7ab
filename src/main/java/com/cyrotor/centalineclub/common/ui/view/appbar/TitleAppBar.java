/*
 * App bar with a title TextView inside its toolbar that it centres once views are bound, while
 * PaddingAppBar adds the status bar margin to the toolbar.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.appbar.base.PaddingAppBar;

public class TitleAppBar extends PaddingAppBar {
    protected TextView titleTxt;

    public TitleAppBar(Context context) {
        super(context);
    }

    public TitleAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // 运行时修改属性
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) titleTxt.getLayoutParams();
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public int getStatusBarMarginViewId() {
        return R.id.toolbar;
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }
}
