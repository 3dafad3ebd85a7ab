/*
 * Turns touches into a zoom and a pan by setting the view's own scale and translation, not the
 * image matrix. Both gesture detectors see every event in onTouchEvent. Pinches and double taps go
 * through setZoom, which clamps the scale and then the translation. One-finger moves pan by the
 * raw-coordinate delta since the previous event. isZoomed, resetZoom and the protected
 * scaleDetector let containers and subclasses read or reset the state.
 */
package com.cyrotor.centalineclub.common.ui.view.zoomableimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms from 1x to 4x with two fingers, toggles 1x/2x on a double tap, pans while
 * zoomed and takes a single tap as a click. LoopablePager stops paging while isZoomed() is true; MediaPager calls resetZoom()
 * on the page it leaves.
 */
public class ZoomableImageView extends AppCompatImageView {
    protected static final float MAX_SCALE = 4f;
    protected static final float DOUBLE_TAP_SCALE = 2f;

    protected final ScaleGestureDetector scaleDetector;
    protected final GestureDetector gestureDetector;
    /**
     * Raw screen position of the previous event; NaN after a finger lifts, so the next move sets a
     * new start instead of jumping.
     */
    protected float lastX, lastY;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current scale: at 3.5x a factor of 1.2 gives 4.2,
                // which setZoom clamps to 4.
                setZoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap is confirmed only once it cannot become a double tap, so a double tap
                // never also counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x, such as 3x after a pinch, returns to 1x here rather than to
                // 2x.
                setZoom(isZoomed() ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return getScaleX() > 1f;
    }

    public void resetZoom() {
        setZoom(1f);
    }

    protected void setZoom(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        // Shrinking reduces the allowed pan range, so the translation is re-clamped after every
        // scale change.
        clampTranslation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Raw coordinates are used because the view's own coordinates move with the translation
        // and scale being applied; panning waits while a pinch is in progress or more than one
        // finger is down.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isZoomed()
                && !scaleDetector.isInProgress() && event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
            clampTranslation();
        }
        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        // After a pointer-up the raw position may belong to a different finger, so NaN skips the
        // next move's delta.
        lastX = pointerUp ? Float.NaN : event.getRawX();
        lastY = pointerUp ? Float.NaN : event.getRawY();
        // Returning true keeps every later event of the gesture coming to this view.
        return true;
    }

    /** Keeps the zoomed picture covering the view's own area; at 1x it sits unmoved. */
    protected void clampTranslation() {
        // With the default centre pivot the scaled image overhangs each side by width * (scale -
        // 1) / 2; a 400 px wide view at 2x may pan at most 200 px either way.
        float maxX = getWidth() * (getScaleX() - 1f) / 2f;
        float maxY = getHeight() * (getScaleY() - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }
}
