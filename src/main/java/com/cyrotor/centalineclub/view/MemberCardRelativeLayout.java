/*
 * Turns a tap or vertical drag on a card inside this layout into a combined grow-and-rotate
 * animation. After inflation, the second child is the zoom container and its first child is the
 * card. The first child is the area below, which is pushed down as the card grows. Clicks run
 * getMeasuredData then animateView, and drags pass through onInterceptTouchEvent to onTouchEvent.
 * Both paths end in setZoom, which maps one offset value to card size, rotation, container height
 * and bottom translation, while isScale and mScaling carry the expanded and dragging state between
 * calls.
 */
package com.cyrotor.centalineclub.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 照片详情，点击事件
 */
public class MemberCardRelativeLayout extends RelativeLayout {
    private Context mContext;
    /**
     * The card that is resized and rotated; it stays null when the zoom container has no children,
     * and the click handler is attached only when it is set.
     */
    private View zoomView;
    //点击响应控件的宽高
    private int zoomViewWidth = 0, zoomViewHeight = 0;
    private float mScaleRatio = 0.4f;        //缩放比例0.4
    private float mScaleTimes = 2.0f;        //缩放的最大比例

    //旋转度数
    private float mRotateAngle = 90f;
    //回弹比例
    private float mReplyRatio = 1.0f;

    //是否可以缩放
    private boolean mScaling = false;

    //保存最开始触摸的点
    private float y = 0;
    /**
     * startY is the offset of the resting state and endY the offset of the fully rotated state, so
     * every animation runs between these two values.
     */
    private float startY = 0;
    private float endY;
    private int mLastXIntercept;
    private int mLastYIntercept;

    /**
     * Last drag offset computed in onTouchEvent, reused by endView as the start of the snap
     * animation.
     */
    private int distance;
    private ViewGroup vgZoom;
    private ViewGroup vgBottom;
    private float vgHeight;
    /**
     * Set when an animation towards endY starts; onTouchEvent then adds endY to drag offsets so a
     * drag continues from the expanded position.
     */
    private boolean isScale;

    public MemberCardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public MemberCardRelativeLayout(Context context) {
        this(context, null);
    }

    public MemberCardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //初始化可以响应点击的控件
        if (getChildAt(1) != null && getChildAt(1) instanceof ViewGroup && zoomView == null) {
            vgBottom = (ViewGroup) getChildAt(0);
            vgZoom = (ViewGroup) getChildAt(1);

            //事件要放到可以响应的控件上，不能放到这个父类上
            vgZoom.setOnClickListener(null);

            if (vgZoom.getChildCount() > 0) {
                zoomView = vgZoom.getChildAt(0);
                zoomView.setOnClickListener(v -> {
                    getMeasuredData();
                    animateView();
                });
            }
        }
    }

    private void getMeasuredData() {
        // Measured sizes are cached on first use, which must come after layout; while they are
        // still zero they are read again on each call. endY is container width minus container
        // height, so 1000 x 600 gives 400.
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
            vgHeight = vgZoom.getMeasuredHeight();
            endY = vgZoom.getMeasuredWidth() - vgHeight;
        }
    }

    private void animateView() {
        float start, end;
        // Exactly 90 degrees means fully expanded, so a click collapses back to 0. Any other
        // angle, including one reached mid-animation, expands toward endY.
        if (zoomView.getRotation() == 90f) {
            start = endY;
            end = startY;
            isScale = false;
        } else {
            start = startY;
            end = endY;
            isScale = true;
        }
        animView(start, end);
    }

    private void animView(float start, float end) {
        // Duration in milliseconds equals the offset span times mReplyRatio, so a span of 400
        // takes 400 ms; each animated value is passed to setZoom.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(start, end).setDuration((long) (Math.abs(end - start) * mReplyRatio));
        valueAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            setZoom(currentValue);
        });
        valueAnimator.start();
    }

    //回弹
    private void replyView() {
        // The card's extra width over its cached base width, as last measured, is the offset it
        // has reached; it is animated back to 0.
        float endX = zoomView.getMeasuredWidth() - zoomViewWidth;
        animView(endX, startY);
        isScale = false;
    }

    //放大恢复
    private void endView() {
        animView(distance, endY);
        isScale = true;
    }


    private void setZoom(float endX) {
        // One offset drives everything. With endY 400, a base card of 800 x 500 and a container
        // 600 high, offset 200 gives 45 degrees, a card of 1000 x 625, a container 1000 high and
        // the bottom moved 400 down. Offset 400 gives 90 degrees and a card of 1200 x 750.
        float rotate = endX / endY * mRotateAngle;
        // Frames that would grow the card past mScaleTimes of its base width, or rotate it outside
        // 0 to 90 degrees, are dropped entirely, so the last applied state remains.
        if ((float) ((zoomViewWidth + endX) / (zoomViewWidth * 1.0)) > mScaleTimes) {
            return;
        } else if (rotate > 90f || rotate < 0) {
            return;
        }
        ViewGroup.LayoutParams slayoutParams = zoomView.getLayoutParams();
        slayoutParams.width = (int) (zoomViewWidth + endX);
        slayoutParams.height = (int) (zoomViewHeight * ((zoomViewWidth + endX) / (float) zoomViewWidth));
        zoomView.setLayoutParams(slayoutParams);
        zoomView.setPivotX(slayoutParams.width / 2);
        zoomView.setPivotY(slayoutParams.height / 2);
        zoomView.setRotation(rotate);

        // The container grows by twice the offset, and the view below is shifted by the same
        // amount so it stays directly under the container.
        vgBottom.setTranslationY(2 * endX);
        ViewGroup.LayoutParams vgsLayoutParams = vgZoom.getLayoutParams();
        vgsLayoutParams.height = (int) (vgHeight + 2 * endX);
        vgZoom.setLayoutParams(vgsLayoutParams);
    }

    /*
    * 可能的三种情况
    * 1.是点击关闭按钮
    * 2，是包含在父容器中不需要处理事件的地方
    * 3，是可以处理事件的地方
    *
    * 只需要处理情况1和3
    * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches in the top band as tall as the card, and touches inside the padded container
        // area while expanded, are left to children. Vertical moves are otherwise intercepted
        // unless they are mostly horizontal or would push past the current end: downward at 90
        // degrees, upward at 0.
        int x = (int) event.getX();
        int y = (int) event.getY();
        float rotate = zoomView.getRotation();
        int toolbarHeight = zoomView.getHeight();//关闭按钮一栏的高度
        int width = vgZoom.getWidth();
        int height = vgZoom.getHeight();

        boolean intercepted = false;
        //处于放大状态，并且点击位置为照片内容区域，点击事件应该正常传递
        if (y > toolbarHeight) {
            if (rotate == 90 && y < height) {
                int windowPadding = vgZoom.getPaddingLeft();
                if (x > windowPadding && x < (width - windowPadding)) {
                    return false;
                }
            }
        } else {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(x - mLastXIntercept);
                int deltaY = Math.abs(y - mLastYIntercept);
                if (deltaX > deltaY) {
                    intercepted = false;
                } else if (rotate == 90 && y - mLastYIntercept > 0) {
                    intercepted = false;
                } else if (rotate == 0 && y - mLastYIntercept < 0) {
                    intercepted = false;
                } else if (deltaY > 1) {
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            default:
                break;
        }
        // Positions are stored only for events that reach the switch; the early returns above keep
        // the previous values.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measuring here lets a drag work even if the card was never clicked.
        getMeasuredData();

        if (zoomView == null || zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The anchor y is taken on the first move of a drag, while mScaling is still
                // false, so later moves measure from there.
                if (mScaling == false && getScrollY() == 0) {
                    y = event.getY();
                }
                // Drag distance is scaled by mScaleRatio, so a 250 px pull gives offset 100.
                distance = (int) ((event.getY() - y) * mScaleRatio);
                // A downward pull whose touch is still above the container's bottom edge is
                // declined and not applied.
                if (event.getY() < vgZoom.getHeight() && distance > 0) {
                    return false;
                }
                if (isScale) {
                    // The compound assignment truncates the float sum to an int.
                    distance += endY;
                }
                mScaling = true;
                setZoom(distance);
                break;
            case MotionEvent.ACTION_UP:
                if (zoomView != null) {
                    float rotate = zoomView.getRotation();
                    // A release at a resting angle just ends the drag. Otherwise the card snaps to
                    // the end nearer by angle, and 45 degrees or more expands it.
                    if (rotate == 0 || rotate == 90f) {
                        mScaling = false;
                        break;
                    } else if (rotate >= 45) {
                        endView();
                    } else {
                        replyView();
                    }
                    mScaling = false;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
