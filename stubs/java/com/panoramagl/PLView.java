// Stand-in for PanoramaGL's PLView (com.panoramagl), a GL panorama renderer: an Activity whose content starts as
// a plain view in place of the GL view. It keeps the panorama, settings and drag points it is given; it draws nothing.
package com.panoramagl;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.panoramagl.enumerations.PLTouchEventType;
import com.panoramagl.enumerations.PLTouchStatus;
import com.panoramagl.ios.UITouch;
import com.panoramagl.ios.structs.CGPoint;
import com.panoramagl.transitions.PLITransition;

import java.util.Collections;
import java.util.List;

public class PLView extends Activity implements PLIView {
    private PLViewListener listener;
    private PLITransition currentTransition;
    private PLCubicPanorama panorama;
    private PLTouchStatus touchStatus;
    private final CGPoint startPoint = new CGPoint();
    private final CGPoint endPoint = new CGPoint();
    private boolean locked;
    private boolean scrollingEnabled;
    private boolean inertiaEnabled;
    private int minDistanceToEnableScrolling;
    private float inertiaInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout glView = new FrameLayout(this);
        // Only ACTION_MOVE reaches touchesMoved here, while PanoramaGL's view also passes touches
        // that begin and end.
        glView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                touchesMoved(Collections.singletonList(new UITouch(new CGPoint(event.getX(), event.getY()))), event);
            return true;
        });
        setContentView(glView);
    }

    /**
     * The body is empty, so a drag does nothing unless a subclass overrides this; in PanoramaGL
     * this method handles the drag and calls the listener's touch callbacks.
     */
    protected void touchesMoved(List<UITouch> touches, MotionEvent event) {
    }

    protected boolean isTouchInView(List<UITouch> touches) {
        return touches != null && !touches.isEmpty();
    }

    protected CGPoint getLocationOfFirstTouch(List<UITouch> touches) {
        return touches.get(0).getLocation();
    }

    protected void setTouchStatus(PLTouchStatus touchStatus) {
        this.touchStatus = touchStatus;
    }

    /** The stand-in has no default gestures, so nothing handles the event. */
    protected boolean executeDefaultAction(List<UITouch> touches, PLTouchEventType eventType) {
        return false;
    }

    public void setListener(PLViewListener listener) {
        this.listener = listener;
    }

    public PLViewListener getListener() {
        return listener;
    }

    public PLITransition getCurrentTransition() {
        return currentTransition;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void reset() {
        touchStatus = null;
        startPoint.setValues(new CGPoint());
        endPoint.setValues(new CGPoint());
    }

    /** Shows the panorama at once: the transition begins (the listener is told) and has nothing to run. */
    public void startTransition(PLITransition transition, PLCubicPanorama panorama) {
        currentTransition = transition;
        this.panorama = panorama;
        if (listener != null) listener.onDidBeginTransition(this, transition);
    }

    /**
     * Scrolling and inertia settings are kept here but nothing reads them, so they have no effect;
     * PanoramaGL uses them while the user drags.
     */
    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public void setMinDistanceToEnableScrolling(int minDistanceToEnableScrolling) {
        this.minDistanceToEnableScrolling = minDistanceToEnableScrolling;
    }

    public void setInertiaEnabled(boolean inertiaEnabled) {
        this.inertiaEnabled = inertiaEnabled;
    }

    public void setInertiaInterval(float inertiaInterval) {
        this.inertiaInterval = inertiaInterval;
    }

    /**
     * This always returns false here, so no camera animation ever counts as valid; PanoramaGL
     * checks the view's state instead.
     */
    public boolean isValidForCameraAnimation() {
        return false;
    }

    public boolean isValidForTransition() {
        return currentTransition != null && currentTransition.isRunning();
    }

    public void setStartPoint(CGPoint point) {
        startPoint.setValues(point);
    }

    public void setEndPoint(CGPoint point) {
        endPoint.setValues(point);
    }
}
