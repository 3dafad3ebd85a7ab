/*
 * Opens ClubActivity with the extras a newsletter push message carries and expects the newsletter
 * grid with two issues. It then walks the page viewer: page counter and thumbnails, a tap that
 * toggles full screen, a jump by thumbnail, the share intent, and back to the grid. In English the
 * grid adds a remark that the newsletter is Chinese only, while the subjects come in that locale.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C4 newsletter grid and page viewer, opened the way a newsletter push message opens it. */
public class NewsletterContentTest extends ContentTestBase {

    private NewsletterFragment openFromPush(String locale) {
        open(locale, new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class)
                .putExtra("notificationAction", "ShowNewslettersScreen").putExtra("logId", 7L));
        NewsletterFragment grid = page(NewsletterFragment.class);
        // The grid fills after its data arrives, so the tests wait for both rows before reading
        // them.
        until(() -> grid.rvNewsletter.getChildCount() == 2);
        return grid;
    }

    /**
     * Sends a real touch (down then up, 50 ms and 2 px apart) instead of performClick, so the
     * pager's touch handling sees a tap.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 50, 0));
    }

    @Test
    public void newsletterGridPageViewerAndShare() {
        NewsletterFragment grid = openFromPush("zh-HK");
        assertEquals(View.GONE, grid.tvRemarks.getVisibility());
        assertTrue(grid.newsletterList.get(0).eBook.getSubject().contains("2024年夏季號"));
        grid.rvNewsletter.getChildAt(0).findViewById(R.id.fl_newsletter_item).performClick();

        NewsletterDetailsFragment book = page(NewsletterDetailsFragment.class);
        until(() -> "1/3".equals(book.tvPageNum.getText().toString()));
        assertEquals(3, book.thumbnails.getChildCount());

        // The first tap hides the collapsing toolbar and the thumbnail strip and sets
        // FLAG_FULLSCREEN on the window; the second shows the strip again.
        tap(book.pager);
        assertEquals(View.GONE, activity.getCollapsingToolbar().getVisibility());
        assertEquals(View.GONE, book.hsvThumbnails.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tap(book.pager);
        assertEquals(View.VISIBLE, book.hsvThumbnails.getVisibility());
        // Clicking the third thumbnail (index 2) moves the counter to 3/3.
        book.thumbnails.getChildAt(2).performClick();
        until(() -> "3/3".equals(book.tvPageNum.getText().toString()));

        View share = activity.findViewById(R.id.tb_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent sent = started();
        assertEquals("image/*", sent.getType());
        assertEquals(server() + "/static/ebook/2024-06/p1.png", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Going back puts the collapsing toolbar back inside its AppBarLayout and hides the share
        // button.
        activity.onBackPressed();
        page(NewsletterFragment.class);
        assertTrue(activity.getCollapsingToolbar().getParent() instanceof AppBarLayout);
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void englishGridSaysTheNewsletterIsChineseOnly() {
        NewsletterFragment grid = openFromPush("en-US");
        assertEquals(View.VISIBLE, grid.tvRemarks.getVisibility());
        assertEquals("The e-newsletter is available in Chinese only.", grid.tvRemarks.getText().toString());
        assertTrue(grid.newsletterList.get(1).eBook.getSubject().contains("Spring 2024"));
    }
}
