/*
 * Checks the MediaPager carousel inflated from the activity_media_viewer layout. setUp gives it
 * three media of different types and an EventListener that records shown and clicked positions
 * into two lists. Each test then calls refresh(true) and drains the main looper before it inspects
 * the inner LoopablePager. The first test follows a backward page change through the indicator
 * text, the listener and the per-item type badges. The second turns zooming on and checks that a
 * double tap on an image makes the pager refuse touches until the page changes.
 */
package com.cyrotor.centalineclub.common.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.loopablepager.LoopablePager;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.mediapager.MediaPager;
import com.cyrotor.centalineclub.common.ui.view.zoomableimageview.ZoomableImageView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job E6: the MediaPager_ carousel as declared in a layout, configured through its setters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPagerTest {
    private Activity activity;
    private MediaPager pager;
    /**
     * Positions passed to onItemShow, in call order; JUnit builds a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<Integer> shown = new ArrayList<>();
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers PicassoProvider, which Picasso uses to obtain its context, before the layout
        // and its items are created.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_media_viewer);
        pager = activity.findViewById(R.id.mediaViewer_mediaPager);
        // Wrapping Arrays.asList in a new ArrayList hands the pager a resizable list; the Street
        // item has an empty media URL.
        pager.setMedia(new ArrayList<>(Arrays.asList(
                        new Media(Media.MediaType.Image, "file:///a.png", "file:///a_t.png", "A"),
                        new Media(Media.MediaType.Sphere, "file:///b_%s.png", "file:///b_t.png", "B"),
                        new Media(Media.MediaType.Street, "", "file:///c_t.png", "C"))))
                .setEventListener(new MediaPager.EventListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        clicked.add(position);
                    }

                    @Override
                    public void onItemShow(View itemView, View prevItemView, int position, int prevPosition) {
                        shown.add(position);
                    }
                });
    }

    /**
     * Takes a real item position, 0 to 2, and returns the type badge from that item's view in the
     * adapter.
     */
    private View typeBadge(int position) {
        return pager.getLoopablePager().getLoopablePagerAdapter().getItemView(position).findViewById(R.id.mediaPager_itemTypeImg);
    }

    @Test
    public void loopingCarouselShowsCountBadgesAndForwardsPageChanges() {
        // refresh(true) is followed by idling the main looper so that posted layout work has run
        // before anything is read.
        pager.refresh(true);
        shadowOf(Looper.getMainLooper()).idle();
        LoopablePager loopable = pager.getLoopablePager();
        TextView count = activity.findViewById(R.id.mediaPager_indicatorTxt);
        // 100 copies of the 3 items, starting in the middle on the first one.
        assertEquals(300, loopable.getAdapter().getCount());
        assertEquals(0, loopable.getCurrentPagePosition());
        assertEquals("1/3", count.getText().toString());

        // The indicator owns the pager's listener and must hand page changes on to MediaPager.
        loopable.setCurrentItem(loopable.getCurrentItem() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // One page back from item 0 wraps to item 2, so the indicator reads 3/3 and onItemShow
        // reports position 2 exactly once.
        assertEquals("3/3", count.getText().toString());
        assertEquals(Arrays.asList(2), shown);
        // The Image item at 0 shows no type badge, while the item at 2 does.
        assertEquals(View.GONE, typeBadge(0).getVisibility());
        assertEquals(View.VISIBLE, typeBadge(2).getVisibility());

        // A click on the item view at position 2 reaches onItemClick with that same position.
        loopable.getLoopablePagerAdapter().getItemView(2).performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    @Test
    public void zoomedImageBlocksPagingUntilThePageChanges() {
        // setIsItemZoomable returns the pager, so the flag is already set when the chained
        // refresh(true) runs.
        pager.setIsItemZoomable(true).refresh(true);
        shadowOf(Looper.getMainLooper()).idle();
        LoopablePager loopable = pager.getLoopablePager();
        ZoomableImageView image = loopable.getLoopablePagerAdapter().getItemView(0).findViewById(R.id.mediaPager_itemImg);
        // Before any zoom, the pager still accepts a touch down.
        assertTrue(loopable.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0)));

        // A down, an up 50 ms later and a second down at 150 ms fall within the platform's
        // double-tap timeout, which is 300 ms by default, and so zoom the image.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 50));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 150));
        assertTrue(image.isZoomed());
        // Once the image is zoomed, the pager returns false for a new touch, so paging is blocked.
        assertFalse(loopable.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 200)));

        // Moving one page on resets the zoom.
        loopable.setCurrentItem(loopable.getCurrentItem() + 1);
        assertFalse(image.isZoomed());
    }

    /**
     * Builds a single-pointer event at (50, 50) whose down time and event time are equal and whose
     * meta state is 0.
     */
    private static MotionEvent touch(int action, long time) {
        return MotionEvent.obtain(time, time, action, 50, 50, 0);
    }
}
