package com.cyrotor.centalineclub.common.ui.view.focuseditview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field that names the view to focus instead of itself when focus comes back to it, as
 * DrawerActivity does after a drawer closes, so the keyboard does not pop up again.
 */
public class FocusEditView extends AppCompatEditText {
    protected View returnFocusView;

    public FocusEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getReturnFocusView() {
        return returnFocusView;
    }

    public FocusEditView setReturnFocusView(View returnFocusView) {
        this.returnFocusView = returnFocusView;
        return this;
    }
}
