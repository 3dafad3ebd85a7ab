package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can switch off its own swiping and reports short taps to a listener. Touch-down
 * coordinates are kept between calls, and a touch-up that moved less than the threshold counts as
 * a click.
 */
public class CustomViewPager extends ViewPager {

    private float startX, startY;
    /**
     * Measured in pixels, because MotionEvent coordinates are in pixels.
     */
    private final int CLICK_ACTION_THRESHOLD = 100;
    private boolean enabled = true;
    private EventListener eventListener;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager never intercepts, so its children receive every touch.
        if (enabled) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    break;
                // A touch-up reaches this method only while the pager has not yet taken over the
                // gesture, so a click is reported only for taps the pager did not claim as a
                // swipe.
                case MotionEvent.ACTION_UP:
                    if (eventListener != null) {
                        float endX = ev.getX();
                        float endY = ev.getY();
                        if (isAClick(startX, endX, startY, endY)) {
                            eventListener.onClick();
                        }
                    }
                    break;
            }
            // Stops ancestor views from intercepting this gesture, so the pager's horizontal
            // swipes are not lost to a scrolling parent.
            getParent().requestDisallowInterceptTouchEvent(true);

            return super.onInterceptTouchEvent(ev);


        }
        else {
            return false;
        }
    }

    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        // A gesture counts as a click unless either axis moved more than 100 px. A move of 150 px
        // horizontally and 20 px vertically does not count as a click.
        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public CustomViewPager setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changes only the flag checked in onInterceptTouchEvent and does not call View.setEnabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface EventListener{
        void onClick();
    }
}
