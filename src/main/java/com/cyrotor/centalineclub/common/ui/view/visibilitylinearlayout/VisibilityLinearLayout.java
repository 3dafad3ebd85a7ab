/*
 * A LinearLayout that keeps its own visible flag and offers boolean show, hide and toggle calls
 * that notify two optional listeners. A plain listener hears every real change. An animated
 * listener is also given the view and, on a hide, an AnimationListener that sets the view GONE
 * once the hide animation ends. When manual gone is enabled, an animated hide leaves the view on
 * screen until that end callback runs. Direct int calls to setVisibility update the flag but
 * notify no listener.
 */
package com.cyrotor.centalineclub.common.ui.view.visibilitylinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.cyrotor.centalineclub.common.utility.DisplayUtils;

public class VisibilityLinearLayout extends LinearLayout {
    public VisibilityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Field initializers run after the super constructor returns, so this reflects any visibility
     * read from the XML attributes.
     */
    protected boolean isVisible = getVisibility() == VISIBLE;

    public boolean isVisibilityVisible() {
        return isVisible;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any value other than VISIBLE, INVISIBLE included, makes the flag false.
        isVisible = visibility == View.VISIBLE;
    }

    public void setVisibility(boolean isVisible) {
        // The one-argument form is always animated.
        setVisibility(isVisible, true);
    }

    public void setVisibility(boolean isVisible, boolean isAnimation) {
        // When the requested state equals the current flag, nothing is changed and no listener
        // fires.
        boolean isChangeVisibility = isVisible != this.isVisible;
        if (isChangeVisibility) {// 可见度有改变时
            // An animated hide with manual gone enabled leaves the view shown here, so the hide
            // animation can play. The listener passed below sets GONE when it ends.
            if (isVisible || !isSetVisibilityGoneAfterAnimationManually || !isAnimation || animatedVisibilityListener == null) {// 如果改变的是 可见 or 要自动设置隐藏时，则设置可见度
                DisplayUtils.setVisibilityVisibleOrGone(isVisible, this);
            }
            // The flag is set before the listeners run, so they, and the end callback below, read
            // the new state.
            this.isVisible = isVisible;

            if (visibilityListener != null)
                visibilityListener.onVisibilityChange(isVisible);

            if (isAnimation) {
                if (animatedVisibilityListener != null) {
                    // A show passes null. A hide passes the gone listener, so the view is only set
                    // GONE when the animation it is attached to ends.
                    animatedVisibilityListener.onVisibilityChange(isVisible, this, isVisible ? null : toVisibilityGoneAnimationListener);
                }
            }
        }
    }

    /**
     * onAnimationEnd checks the flag again, so a view shown again while its hide animation runs is
     * not set GONE when that animation ends.
     */
    protected Animation.AnimationListener toVisibilityGoneAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!VisibilityLinearLayout.this.isVisible) {
                DisplayUtils.setVisibilityGone(VisibilityLinearLayout.this);
                VisibilityLinearLayout.this.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public boolean toggleVisibility() {
        return toggleVisibility(true);
    }

    public boolean toggleVisibility(boolean isAnimation) {
        setVisibility(!isVisible, isAnimation);
        // Returns the state after the toggle, e.g. true when a hidden view was just shown.
        return isVisible;
    }

    public void setVisibilityVisibleInstantly() {
        // These go through the int override, so the flag stays in sync, but no listener or
        // animation runs.
        setVisibility(VISIBLE);
    }

    public void setVisibilityGoneInstantly() {
        setVisibility(GONE);
    }

    public interface VisibilityListener {
        void onVisibilityChange(boolean isVisible);
    };

    /**
     * 可见度监听器，常用于 监听 可见度改变
     */
    protected VisibilityListener visibilityListener;

    public VisibilityListener getVisibilityListener() {
        return visibilityListener;
    }

    public VisibilityLinearLayout setVisibilityListener(VisibilityListener changeVisibilityEventListener) {
        this.visibilityListener = changeVisibilityEventListener;
        return  this;
    }

    public interface AnimatedVisibilityListener {
        void onVisibilityChange(boolean isVisible, View v,  Animation.AnimationListener animationListener);
    };

    /**
     * 可见度 动画监听器，常用于 监听 可见度改变时的动画
     */
    protected AnimatedVisibilityListener animatedVisibilityListener;

    public AnimatedVisibilityListener getAnimatedVisibilityListener() {
        return animatedVisibilityListener;
    }

    public VisibilityLinearLayout setAnimatedVisibilityListener(AnimatedVisibilityListener animatedVisibilityListener) {
        this.animatedVisibilityListener = animatedVisibilityListener;
        return  this;
    }

    /**
     * 是否在监听到隐藏时的动画事件后手动设置 隐藏
     */
    protected boolean isSetVisibilityGoneAfterAnimationManually;

    public boolean isSetVisibilityGoneAfterAnimationManually() {
        return isSetVisibilityGoneAfterAnimationManually;
    }

    /**
     * 设置是否在监听到隐藏时的动画事件后手动设置 隐藏
     */
    public VisibilityLinearLayout setIsSetVisibilityGoneAfterAnimation(boolean isSetVisibilityGoneAfterAnimationManually) {
        // This only matters for animated hides while an animated listener is set; in any other
        // case the view is hidden at once.
        this.isSetVisibilityGoneAfterAnimationManually = isSetVisibilityGoneAfterAnimationManually;
        return  this;
    }
}
