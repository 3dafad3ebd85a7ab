/*
 * CoordinatorLayout behavior for the member card. It reads a final width and height from layout
 * attributes, logs nested-scroll axes, and logs the dependency's position and height whenever the
 * dependency changes.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyrotor.centalineclub.R;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;

public class MemberCardBehavior extends CoordinatorLayout.Behavior<View> {


    private float mFinalWidth;
    private float mFinalHeight;

    public MemberCardBehavior() {
        super();
    }

    /**
     * With attributes, the final size defaults to 329 by 519 dp converted to pixels; the
     * no-argument constructor leaves both at 0.
     */
    public MemberCardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MemberCardBehavior);
            mFinalWidth = a.getDimension(R.styleable.MemberCardBehavior_finalWidth, DisplayUtil.dip2px(context, 329));
            mFinalHeight = a.getDimension(R.styleable.MemberCardBehavior_finalHeight, DisplayUtil.dip2px(context, 519));
            // TypedArray instances are pooled and must be recycled after reading.
            a.recycle();
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        MUtil.getInstance().logI("axes", axes);
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        MUtil.getInstance().logI("dependency.getY", dependency.getY() + "");
        MUtil.getInstance().logI("dependency.getHeight", dependency.getHeight() +"");

        // Returning true tells CoordinatorLayout that the child was changed, although nothing is
        // moved here.
        return true;
    }
}
