/*
 * Base LinearLayout that inflates a layout chosen by the subclass into itself from every
 * constructor and keeps the data binding in bind. Subclasses do their setup in afterInflate, which
 * runs only after bind is set.
 */
package com.cyrotor.centalineclub.common.databinding.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingLinearLayout<T extends ViewDataBinding> extends LinearLayout {

    protected T bind;

    public BaseBindingLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseBindingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseBindingLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @LayoutRes
    public abstract int getLayoutId();

    private void init(Context context) {
        // In the layout editor data binding is skipped and the plain layout is added, so bind
        // stays null and afterInflate is not called.
        if (!isInEditMode()) {
            // This runs from the constructor, so getLayoutId must not rely on subclass fields.
            bind = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true );
            afterInflate();
        } else
            addView( LayoutInflater.from( context).inflate( getLayoutId(), this, false ) );
    }

    public abstract void afterInflate();

}
