/*
 * Builds view animations fluently. Each builder call adds an animation to one shared AnimationSet.
 * start then applies a single duration and an optional listener to the whole set and plays it on a
 * view. The isForward flag swaps the from and to values, so the same call can play in either
 * direction. circle is separate: it builds and starts its own reveal Animator at once and never
 * touches the set. reset swaps in an empty set. Without it, added animations build up and are all
 * replayed by every later start.
 */
package com.cyrotor.centalineclub.common.utility;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimateUtils {
    /**
     * Durations in milliseconds, as taken by Animation.setDuration.
     */
    public static final int DURATION_INSTANT = 0;
    public static final int DURATION_SHORT = 200;
    public static final int DURATION_MEDIUM = 300;
    public static final int DURATION_LONG = 1000;

    /**
     * Holds every animation added since construction or the last reset.
     */
    protected AnimationSet animateSet;

    public AnimateUtils() {
        this.reset();
    }

    /**
     * 重置 AnimateSet
     * @return AnimateUtils
     */
    public AnimateUtils reset() {
        // true makes the child animations share the set's interpolator.
        animateSet = new AnimationSet(true);
        return this;
    }

    public AnimateUtils setFillAfter(boolean fillAfter) {
        animateSet.setFillAfter(fillAfter);
        return this;
    }

    /** 开始动画
     * @param v 需要执行动画的 View
     * @param duration 动画执行时间
     * @return AnimateUtils
     */
    public AnimateUtils start(View v, int duration) {
        return start(v, duration, null);
    }

    /** 开始动画
     * @param v 需要执行动画的 View
     * @param duration 动画执行时间
     * @param onAnimationEventListener 动画事件侦听器
     * @return AnimateUtils
     */
    public AnimateUtils start(View v, int duration, Animation.AnimationListener onAnimationEventListener) {
        // A duration set on an AnimationSet is pushed to every child, so any timing a child
        // carried before is replaced.
        animateSet.setDuration(duration);

        // A null listener leaves in place any listener set earlier through setEventListener or a
        // previous start.
        if (onAnimationEventListener != null) {
            animateSet.setAnimationListener(onAnimationEventListener);
        }

        // The set is not cleared after it starts, so calling start again plays the same animations
        // again.
        v.startAnimation(animateSet);
        return this;
    }

    /**
     * 渐变
     * @param from 渐变 起始值
     * @param to 渐变 终值
     * @param isForward 是否正放
     * @return AnimateUtils;
     */
    public AnimateUtils fade(float from, float to, boolean isForward) {
        // With isForward false the ends swap, e.g. fade(0.2f, 1f, false) animates alpha from 1 to
        // 0.2.
        AnimateFloat animateFloat = new AnimateFloat(from, to, isForward);
        animateSet.addAnimation(new AlphaAnimation(animateFloat.getFrom(), animateFloat.getTo()));
        return this;
    }

    /**
     * 渐变可见度
     * @param isVisible 是否正放
     * @return AnimateUtils
     */
    public AnimateUtils fadeVisibility(boolean isVisible) {
        // true fades in from 0 to 1 and false fades out from 1 to 0.
        AnimateFloat animateFloat = new AnimateFloat(0f, 1f, isVisible);
        animateSet.addAnimation(new AlphaAnimation(animateFloat.getFrom(), animateFloat.getTo()));
        return this;
    }

    /**
     * 缩放
     * @param fromX X轴 缩放起始度数
     * @param toX X轴 缩放最终度数
     * @param fromY Y轴 缩放起始度数
     * @param toY Y轴 缩放最终度数
     * @param pivotX X轴 相对自身的缩放点
     * @param pivotY Y轴 相对自身的缩放点
     * @param isForward 是否正放
     * @return AnimateUtils;
     */
    public AnimateUtils scale(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, boolean isForward) {
        AnimateFloat animateScaleX = new AnimateFloat(fromX, toX, isForward);
        AnimateFloat animateScaleY = new AnimateFloat(fromY, toY, isForward);
        // The pivots are fractions of the view's own size, so 0.5f and 0.5f scale about its
        // centre.
        animateSet.addAnimation(new ScaleAnimation(
                animateScaleX.getFrom(),
                animateScaleX.getTo(),
                animateScaleY.getFrom(),
                animateScaleY.getTo(),
                Animation.RELATIVE_TO_SELF,
                pivotX,
                Animation.RELATIVE_TO_SELF,
                pivotY
        ));
        return this;
    }
    /**
     * 以中心作为原点进行 X,Y 轴 缩放
     * @param from X,Y 轴 缩放起始度数
     * @param to X,Y 轴 缩放最终度数
     * @param isForward 是否正放
     * @return AnimateUtils;
     */
    public AnimateUtils scaleCenter(float from, float to, boolean isForward) {
        float offset = 0.5f;
        return scale(from, to, from, to, offset, offset, isForward);
    }

    public AnimateUtils translate(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, boolean isForward) {
        // Each delta goes through DisplayUtils.toPx before use, and the ends are swapped the same
        // way as in fade.
        AnimateFloat animateScaleX = new AnimateFloat(DisplayUtils.toPx(fromXDelta), DisplayUtils.toPx(toXDelta), isForward);
        AnimateFloat animateScaleY = new AnimateFloat(DisplayUtils.toPx(fromYDelta), DisplayUtils.toPx(toYDelta), isForward);
        animateSet.addAnimation(new TranslateAnimation(
                animateScaleX.getFrom(),
                animateScaleX.getTo(),
                animateScaleY.getFrom(),
                animateScaleY.getTo()
        ));
        return this;
    }

    public AnimateUtils circle(float x, float width, float y, float height, final View view, boolean isForward) {

        // The casts drop any fraction, e.g. 10.9f becomes 10.
        int cx = (int)x;
        int cy = (int)y;

        // 取宽高中较大者作为揭露半径
        float radius = Math.max(width, height);

        // Forward grows the reveal from radius 0 to the full radius, and backward shrinks it from
        // the full radius to 0. duration and start do not affect it, and the Animator is not added
        // to the set.
        Animator circleAnim = ViewAnimationUtils.createCircularReveal(view, cx, cy, isForward ? 0 : radius, !isForward ? 0 : radius);
        // The view must be visible for a shrinking reveal to show, even though it is hidden again
        // when that reveal ends.
        view.setVisibility(View.VISIBLE);

        if (!isForward) {
            circleAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a backward reveal hides the view, and only once it ends; a cancel does
                    // not hide it.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        circleAnim.start();

        return this;
    }

    public AnimateUtils alpha(float from, float to) {
        // Unlike fade, from and to are used as given, with no direction swap.
        animateSet.addAnimation(new AlphaAnimation(from, to));
        return  this;
    }

    public AnimateUtils setEventListener(Animation.AnimationListener eventListener) {
        // Replaces the set's listener, including one passed to an earlier start.
        animateSet.setAnimationListener(eventListener);
        return  this;
    }

    /**
     * 帮助类，
     * 做用在于利用 isForward 变量，将来的动画数值始终为 Start = from, 最终数值 = to
     */
    protected static class AnimateFloat {
        protected float from;
        protected float to;

        /**
         * Returns (fromZero, one) when forward and (one, fromZero) otherwise, e.g. (0, 1, false)
         * gives from 1 and to 0.
         */
        public AnimateFloat(float fromZero, float one, boolean isForward) {
            this.from = isForward ? fromZero : one;
            this.to = isForward ? one : fromZero;
        }

        public float getFrom() {
            return from;
        }

        public AnimateFloat setFrom(float from) {
            this.from = from;
            return this;
        }

        public float getTo() {
            return to;
        }

        public AnimateFloat setTo(float to) {
            this.to = to;
            return this;
        }
    }
}
