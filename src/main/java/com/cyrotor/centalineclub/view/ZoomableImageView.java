package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The common module's zoomable image for the newsletter pages: while it is zoomed or being pinched,
 * the pager around it does not take the gesture.
 */
public class ZoomableImageView extends com.cyrotor.centalineclub.common.ui.view.zoomableimageview.ZoomableImageView {

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isZoomed() || scaleDetector.isInProgress()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
