package com.cyrotor.centalineclub.common.ui.view.slidepanelpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.common.utility.TouchUtils;

/**
 * Custom implementation of ViewPager for preventing intercept touch events for subview.
 * Child page views should tag with {@link #SLIDE_PAGE_ID_PREFIX} followed by integer numbering from 0.
 */
public class SlidePanelPager extends ViewPager {
    /** For getting page view by tag. **/
    protected final String SLIDE_PAGE_ID_PREFIX = "slidePage_";
    /** Touch down events with y below this value are not dispatched. **/
    protected int consumeTouchAboveY = 0;
    /** Set a view that will be ignored page swipe touch event. **/
    protected View ignoreTouchView;
    /** Gesture detector reporting single taps to the {@link EventListener}. **/
    protected GestureDetector gestureDetector;
    /** True to disable page swiping. **/
    protected boolean isDisablePageSwipe;
    protected EventListener eventListener;
    /** True while a gesture that started inside the consume area is fed to the gesture detector. **/
    private boolean isConsumeGesture;

    public SlidePanelPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent e) {
                EventListener eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onConsumeAreaClick();
                }
                return true;
            }

            public boolean onDown(MotionEvent event) {
                return true;
            }
        });
    }

    public int getCurrPagePosition() {
        return getCurrentItem();
    }

    public View getCurrPage() {
        return getPage(getCurrPagePosition());
    }

    /**
     * Pages are found by tag, for example position 2 looks for "slidePage_2". A negative position
     * or a missing tag gives null.
     */
    public View getPage(int position) {
        return position >= 0 ? findViewWithTag(SLIDE_PAGE_ID_PREFIX + position) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currtPointer = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isConsumeGesture = (currtPointer < consumeTouchAboveY) && (eventListener != null);
        }
        if (isConsumeGesture) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        // Only ACTION_DOWN is filtered, and y is relative to this pager. With the value 200, a
        // down at y 150 is dropped, so neither the pager nor its pages receive that gesture.
        if ((currtPointer < consumeTouchAboveY) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pager will not take the touch while swiping is disabled or the touch lies inside
        // ignoreTouchView, so children keep the gesture. The super call comes last and is skipped
        // when either earlier check blocks.
        return !this.isDisablePageSwipe
                && !TouchUtils.isTouchWithinChildView(this, ignoreTouchView, (int) event.getX(), (int) event.getY())
                && super.onInterceptTouchEvent(event);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reports that no child can scroll horizontally, so a swipe over a scrollable page still
        // moves the pager.
        return false;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public SlidePanelPager setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public int getConsumeTouchAboveY() {
        return consumeTouchAboveY;
    }

    /**
     * Touch position over this value will be handled.
     * @param consumeTouchAboveY to be set.
     */
    public SlidePanelPager setConsumeTouchAboveY(int consumeTouchAboveY) {
        this.consumeTouchAboveY = consumeTouchAboveY;
        return this;
    }

    public View getIgnoreTouchView() {
        return ignoreTouchView;
    }

    public SlidePanelPager setIgnoreTouchView(View ignoreTouchView) {
        this.ignoreTouchView = ignoreTouchView;
        return this;
    }

    public boolean isDisablePageSwipe() {
        return isDisablePageSwipe;
    }

    public SlidePanelPager setIsDisablePageSwipe(boolean isDisablePageSwipe) {
        this.isDisablePageSwipe = isDisablePageSwipe;
        return this;
    }

    public interface EventListener {
        void onConsumeAreaClick();
    }
}
