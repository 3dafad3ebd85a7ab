/*
 * Adds nothing to BaseAppBar; NoAppBar_ supplies the layout and binds the toolbar before
 * afterViews runs.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrotor.centalineclub.common.ui.view.appbar.base.BaseAppBar;

public class NoAppBar extends BaseAppBar {
    public NoAppBar(Context context) {
        super(context);
    }

    public NoAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
