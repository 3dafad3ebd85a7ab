/*
 * Robolectric tests of ClubActivity on a tall screen. Each test starts the StandIn server, and
 * open builds the activity and waits until the drawer menu has laid-out rows. until wraps
 * StandIn.await with 20 ms looper steps and draws a frame each time, so drawer slides and fragment
 * changes finish before the assertions. Log-in state is written to SharePreferenceHelper before
 * the activity opens. The tests cover the drawer's pages, log-out, language restart, cache
 * clearing, back navigation through the page stack and a start page given as an intent extra.
 */
package com.cyrotor.centalineclub.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.fragment.AboutUsFragment;
import com.cyrotor.centalineclub.fragment.ContactUsFragment;
import com.cyrotor.centalineclub.fragment.FaqFragment;
import com.cyrotor.centalineclub.fragment.ForgotPasswordFragment;
import com.cyrotor.centalineclub.fragment.HomeFragment;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A5 and A9-A13: the main screen's drawer, log-out, language, cache, back and start page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ClubActivityTest {
    /**
     * open sets this field and every helper reads it, so each test must call open first.
     */
    private ClubActivity activity;

    @Before
    public void startServer() {
        // This runs before each test, so the server's base URL is set before any activity sends a
        // request.
        StandIn.server();
    }

    /** Waits, drawing a frame every 20 ms as a device does (the drawer slides while frames are drawn). */
    private void until(BooleanSupplier condition) {
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View decor = activity.getWindow().getDecorView();
            // A window that is not yet laid out, or a finishing activity, is skipped, because a
            // zero-size bitmap would throw.
            if (decor.getWidth() > 0 && !activity.isFinishing()) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            return condition.getAsBoolean();
        });
    }

    /** The state a member's earlier log-in left behind (past the one-time 1.2.0 log-out). */
    private static void loggedIn(String number, String password, boolean golden) {
        SharePreferenceHelper prefs = SharePreferenceHelper.defaultHelper(RuntimeEnvironment.getApplication());
        // Clears the forced log-out flag, so the saved number and password count as an earlier
        // log-in.
        prefs.saveForceLogout(false);
        prefs.saveMemberNumber(number);
        prefs.saveMemberPassword(password);
        prefs.saveMemberName("Member " + number);
        prefs.saveIsMemberGolden(golden);
    }

    private ClubActivity open(Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class);
        activity = Robolectric.buildActivity(ClubActivity.class, intent).setup().get();
        // Both counts are checked because the adapter can hold items before the RecyclerView has
        // laid out child rows, and drawerRows reads those children.
        until(() -> activity.drawerMenu.getAdapter().getItemCount() > 0 && activity.drawerMenu.getChildCount() > 0);
        return activity;
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private List<String> drawerRows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.drawerMenu.getChildCount(); i++) {
            // Only attached children are read, so the list holds the rows on screen, in order.
            rows.add(((TextView) activity.drawerMenu.getChildAt(i).findViewById(R.id.tv_drawer_title)).getText().toString());
        }
        return rows;
    }

    /** A finger's tap on the drawer row showing this text. */
    private void tapDrawerRow(String text) {
        RecyclerView rv = activity.drawerMenu;
        // The child index matches the row's place in drawerRows because both read the same
        // children in the same order.
        View row = rv.getChildAt(drawerRows().indexOf(text));
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real down and up on the list are sent instead of performClick, so the list's item
        // touch listener sees a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void click(View view) {
        view.performClick();
        // After the click, this waits one looper step so that posted work runs before the next
        // assertion.
        until(() -> true);
    }

    private boolean drawerOpen() {
        return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void a5_drawer_rowsOpenTheHomePages() {
        open(null);
        assertEquals(Arrays.asList("會員優惠", "會員活動", "成為會員", "關於我們", "會所地址"), drawerRows());
        click(activity.tbDrawer);
        until(this::drawerOpen);
        // The drawer's member info stays hidden for a guest.
        assertEquals(View.GONE, activity.drawerMemberInfo.getVisibility());
        click(activity.drawerClose);
        until(() -> !drawerOpen());

        click(activity.tbDrawer);
        tapDrawerRow("關於我們");
        // Tapping a row both replaces the page and closes the drawer, so the test waits for both.
        until(() -> top() instanceof AboutUsFragment && !drawerOpen());
        assertEquals("關於我們", activity.tbBaseTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.baseToolbar.getVisibility());

        activity.onBackPressed();
        until(() -> top() instanceof HomeFragment);
        click(activity.tbDrawer);
        click(activity.drawerContactUs);
        until(() -> top() instanceof ContactUsFragment);
        assertEquals("聯絡我們", activity.tbBaseTitle.getText().toString());
    }

    @Test
    public void a9_logout_keepsTheNumber_andShowsTheGuestMenu() {
        loggedIn("00000008", "abc123", true);
        open(null);
        SharePreferenceHelper prefs = SharePreferenceHelper.defaultHelper(activity);
        // The saved name changes from the one loggedIn wrote once the app has refreshed the member
        // from the server.
        until(() -> !"Member 00000008".equals(prefs.getMemberName()));
        assertTrue(drawerRows().contains("會員專區"));
        assertEquals(View.VISIBLE, activity.clMemberInfo.getVisibility());
        assertEquals("00000008", activity.tvMemberCode.getText().toString());

        click(activity.tbDrawer);
        click(activity.drawerLogout);
        // Log-out clears the logged-in state at once but keeps the member number.
        assertFalse(prefs.hasMemberLogined());
        assertEquals("00000008", prefs.getMemberNumber());
        until(() -> drawerRows().contains("成為會員") && !drawerRows().contains("會員專區"));
        assertEquals(View.VISIBLE, activity.tbLogin.getVisibility());
        assertEquals(View.GONE, activity.clMemberInfo.getVisibility());
        assertFalse(drawerOpen());
    }

    @Test
    public void a10_languageSwitch_restartsInEnglish() {
        open(null);
        click(activity.drawerLangSwitch);
        // The locale is written to both preference stores, and the activity finishes and starts
        // itself again.
        assertEquals("en-US", SharePreferenceHelper.defaultHelper(activity).getCurrentLocale());
        assertEquals("en-US", SharedPreFerencesUtil.getString(activity, "locale", ""));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubActivity.class.getName(), restart.getComponent().getClassName());

        // The restart intent is opened as a fresh activity, which shows the English texts.
        open(restart);
        assertEquals("Contact Us", activity.drawerContactUs.getText().toString());
        assertTrue(drawerRows().contains("Privileges"));
        click(activity.drawerLangSwitch);
        assertEquals("zh-HK", SharedPreFerencesUtil.getString(activity, "locale", ""));
    }

    @Test
    public void a11_clearCache_deletesFiles_andKeepsTheLogin() throws Exception {
        loggedIn("00000016", "silver16", false);
        open(null);
        // An empty file in the cache folder's Download directory must be gone after clearing.
        File card = new File(activity.getCacheDir(), "Download/MemberCard_00000016.png");
        card.getParentFile().mkdirs();
        new FileOutputStream(card).close();

        click(activity.cachedData);
        assertFalse(card.exists());
        assertEquals(activity.getString(R.string.clear_cache_done), ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreferenceHelper.defaultHelper(activity).hasMemberLogined());
    }

    @Test
    public void a12_back_walksThePages_thenLeaves() {
        open(null);
        click(activity.tbDrawer);
        click(activity.drawerContactUs);
        // The page is pushed directly, with its own title, on top of Home and Contact Us.
        activity.pushFragment(new FaqFragment(), "FAQ page");
        until(() -> top() instanceof FaqFragment);
        assertEquals("FAQ page", activity.tbBaseTitle.getText().toString());
        assertEquals(3, activity.getBackStackCount());

        click(activity.tbBaseBack);
        // isShown makes the wait last until the page below is visible again, not just back on top.
        until(() -> top() instanceof ContactUsFragment && top().getView().isShown());
        assertEquals("聯絡我們", activity.tbBaseTitle.getText().toString());
        activity.onBackPressed();
        until(() -> top() instanceof HomeFragment && top().getView().isShown());
        // Home uses its own toolbar and hides the toolbar that pushed pages use.
        assertEquals(View.VISIBLE, activity.homeToolbar.getVisibility());
        assertEquals(View.GONE, activity.baseToolbar.getVisibility());

        activity.pushFragment(new ContactUsFragment(), "one");
        activity.pushFragment(new FaqFragment(), "two");
        // With back-to-home set, one back press drops both pushed pages and lands on Home.
        activity.setBackToHome(true);
        until(() -> top() instanceof FaqFragment);
        activity.onBackPressed();
        until(() -> top() instanceof HomeFragment);
        // Only Home is left, so the activity keeps running until the next back press, which
        // finishes it.
        assertEquals(1, activity.getBackStackCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void a13_startPage_opensOverHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class)
                .putExtra(ClubActivity.EXTRA_START_PAGE, "ForgotMemberNo");
        open(intent);
        until(() -> top() instanceof ForgotPasswordFragment);
        assertEquals(activity.getString(R.string.login_forgot_member_number), activity.tbBaseTitle.getText().toString());
        activity.onBackPressed();
        // Back from the start page returns to the Home page beneath it.
        until(() -> top() instanceof HomeFragment && top().getView().isShown());
    }
}
