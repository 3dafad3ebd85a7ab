/*
 * Base Toolbar that removes the default content insets and inflates a data-binding layout chosen
 * by the subclass as its full-width, centred content. Subclasses give the layout id and finish
 * their setup in afterInflate.
 */
package com.cyrotor.centalineclub.common.databinding.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCustomToolbar<T extends ViewDataBinding> extends Toolbar {

    protected T bind;

    public BaseCustomToolbar(Context context) {
        super(context);
        init(context);
    }

    public BaseCustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @LayoutRes
    public abstract int getLayoutId();

    private void init(Context context) {
        // With zero insets the inflated content starts at the toolbar's edges instead of after the
        // default start inset.
        setContentInsetsAbsolute(0, 0);
        // In edit mode only the raw layout is inflated for preview, so bind stays null and
        // afterInflate is skipped.
        if (!isInEditMode()) {
            bind = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true );
                // Toolbar children need Toolbar.LayoutParams; MATCH_PARENT width with CENTER
                // gravity makes the content span the bar.
                Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                bind.getRoot().setLayoutParams(layoutParams);
            afterInflate();
        } else
            LayoutInflater.from( context).inflate( getLayoutId(), this, true );
    }

    public abstract void afterInflate();

}
