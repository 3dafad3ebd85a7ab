/*
 * App bar exposing a text view and an image view next to the toolbar, with no status bar handling;
 * TestAppBar_ binds both fields before afterViews runs.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.ui.view.appbar.base.BaseAppBar;

public class TestAppBar extends BaseAppBar{
    protected TextView textTxt;
    protected ImageView imageImg;

    public TestAppBar(Context context) {
        super(context);
    }

    public TestAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextTxt() {
        return textTxt;
    }

    public ImageView getImageImg() {
        return imageImg;
    }
}
