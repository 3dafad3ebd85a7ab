/*
 * Builds a caller-style screen on DrawerActivity and the binding base classes without layout XML,
 * then checks what the bases add. The app bar must sit in the coordinator, the content and left
 * drawer fragments must be attached, and the right drawer must be locked. FeedManager must handle
 * loading and retries, and back must close the drawer before finishing. Scripted, a hand-written
 * Retrofit Call, feeds canned responses so calls fail or succeed on demand. The screen's EventBus
 * subscriber collects the DataReadyEvents that result. A second test checks that the binding
 * fragment, linear layout and toolbar bases inflate their layout and report its root.
 */
package com.cyrotor.centalineclub.common.ui.activity.base;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.data.FeedManager;
import com.cyrotor.centalineclub.common.databinding.BaseBindingFragment;
import com.cyrotor.centalineclub.common.databinding.ui.BaseBindingLinearLayout;
import com.cyrotor.centalineclub.common.databinding.ui.BaseCustomToolbar;
import com.cyrotor.centalineclub.common.event.DataReadyEvent;
import com.cyrotor.centalineclub.common.ui.view.appbar.TitleAppBar;
import com.cyrotor.centalineclub.common.ui.view.appbar.TitleAppBar_;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E10 and E12: a caller's screen built on the drawer / app-bar base activity and the binding bases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseScreensTest {

    /** What a caller writes: its own views, an app bar, a content page, a menu drawer and retry texts. */
    public static class Screen extends DrawerActivity<TitleAppBar> {
        /**
         * Events are kept in arrival order; the test reads index 0 for the failure and index 1 for
         * the retry.
         */
        final List<DataReadyEvent> ready = new ArrayList<>();
        View pageView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs first, then the texts and view fields are assigned, and
            // afterViews() runs last, once all of them are set.
            super.onCreate(savedInstanceState);
            // LOAD_FAIL is the snackbar text the test asserts, and RETRY labels its action.
            LOAD_FAIL = "Load failed";
            RETRY = "Retry";
            // The tree is DrawerLayout > CoordinatorLayout > SwipeRefreshLayout > contentLayout,
            // plus 300 px left and right drawer frames. Their ids are the ones the fragments are
            // looked up by.
            baseActivityRootView = drawerLayout = new DrawerLayout(this);
            swipeRefreshLayout = new SwipeRefreshLayout(this);
            swipeRefreshLayout.addView(frame(R.id.contentLayout));
            coordinatorLayout = new CoordinatorLayout(this);
            coordinatorLayout.addView(swipeRefreshLayout, new CoordinatorLayout.LayoutParams(-1, -1));
            drawerLayout.addView(coordinatorLayout, new DrawerLayout.LayoutParams(-1, -1));
            drawerLayout.addView(drawerFragmentLayoutLeft = frame(R.id.drawerFragmentLayoutLeft), new DrawerLayout.LayoutParams(300, -1, Gravity.LEFT));
            drawerLayout.addView(drawerFragmentLayoutRight = frame(R.id.drawerFragmentLayoutRight), new DrawerLayout.LayoutParams(300, -1, Gravity.RIGHT));
            setContentView(drawerLayout);
            afterViews();
        }

        private FrameLayout frame(int id) {
            FrameLayout frame = new FrameLayout(this);
            frame.setId(id);
            return frame;
        }

        @Override
        protected TitleAppBar getAppBarLayout() {
            // Once appBar is assigned, later calls return it instead of building another
            // TitleAppBar_.
            return appBar != null ? appBar : TitleAppBar_.build(this);
        }

        @Override
        protected Fragment onInitializeContentFragment() {
            // The listener saves the view the page reports, which the second test compares with
            // page.getView().
            return new Page().setBaseBindingFragmentEventListener((fragment, tag, v) -> pageView = v).setFragmentTag("page");
        }

        @Override
        protected Fragment getDrawerFragmentLeft() {
            // Only the presence of a fragment in the left drawer is checked, so a plain Fragment
            // is enough.
            return new Fragment();
        }

        @Subscribe
        public void onEvent(DataReadyEvent event) {
            ready.add(event);
        }
    }

    public static class Page extends BaseBindingFragment<ViewDataBinding> {
        @Override
        public int getLayoutId() {
            // This layout holds progressDialog_messageTxt, which the second test looks for.
            return R.layout.dialog_progress;
        }
    }

    public static class Header extends BaseBindingLinearLayout<ViewDataBinding> {
        View inflated;

        public Header(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_progress;
        }

        @Override
        public void afterInflate() {
            // bind is set by the base during inflation; the test expects its root to be the first
            // child.
            inflated = bind.getRoot();
        }
    }

    public static class Bar extends BaseCustomToolbar<ViewDataBinding> {
        View inflated;

        public Bar(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_progress;
        }

        @Override
        public void afterInflate() {
            inflated = bind.getRoot();
        }
    }

    /** A server call that answers from a script; with nothing scripted it waits for answer(). */
    static class Scripted implements Call<String> {
        /**
         * clone() passes the same deque on, so a retried copy continues the script. For the news
         * call that means error first, then "ok".
         */
        final Deque<Response<String>> answers;
        Callback<String> callback;
        boolean executed, canceled;

        Scripted(Deque<Response<String>> answers) {
            this.answers = answers;
        }

        /**
         * Calls the callback saved by enqueue(), so answer() only works after enqueue() has run.
         */
        void answer(Response<String> response) {
            callback.onResponse(this, response);
        }

        @Override
        public void enqueue(Callback<String> callback) {
            this.callback = callback;
            executed = true;
            // With an answer scripted, the callback fires inside enqueue(); with none, the call
            // stays pending until answer() is called.
            if (!answers.isEmpty()) answer(answers.poll());
        }

        @Override
        public Call<String> clone() {
            return new Scripted(answers);
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        /**
         * Only the asynchronous enqueue path is supported.
         */
        @Override
        public Response<String> execute() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }

    private static Response<String> error() {
        // An HTTP 500 with an empty body and no media type.
        return Response.error(500, ResponseBody.create(null, ""));
    }

    /** The frames of the drawer's slide, which a device draws. */
    private static void slide(DrawerLayout drawer) {
        // 50 steps of 20 ms give 1 s of looper time. computeScroll() moves the drawer's settling
        // animation each step, as a device's drawing would.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenGetsAppBarPageAndDrawerAndRetriesAFailedFeed() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        idle();
        assertSame(screen.getAppBar(), screen.coordinatorLayout.getChildAt(0));
        assertSame(screen.getAppBar().getToolbar(), screen.findViewById(R.id.toolbar));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof Page);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.drawerFragmentLayoutLeft) != null);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, screen.drawerLayout.getDrawerLockMode(Gravity.RIGHT));

        // One call keeps loading while another fails: the spinner stays, and a retry bar offers it again.
        FeedManager feeds = screen.getFeedManager();
        Scripted slow = new Scripted(new ArrayDeque<>());
        // "slow" has nothing scripted, so it keeps the manager loading. "news" fails and then
        // succeeds on retry. The last flag is false for slow and true for news.
        feeds.enqueueCall("slow", slow, null, true, false);
        feeds.enqueueCall("news", new Scripted(new ArrayDeque<>(Arrays.asList(error(), Response.success("ok")))), null, true, true);
        idle();
        assertTrue(feeds.isLoading());
        assertTrue(screen.swipeRefreshLayout.isRefreshing());
        // The first event is the Failure from news' first 500.
        assertEquals(FeedManager.State.Failure, screen.ready.get(0).state);
        assertEquals("Load failed", ((TextView) screen.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());

        // Tapping the snackbar action retries news. Its clone pops "ok", giving a Success event
        // with that data and emptying the retry queue.
        screen.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals(FeedManager.State.Success, screen.ready.get(1).state);
        assertEquals("ok", screen.ready.get(1).data);
        assertTrue(feeds.getRetryQueue().isEmpty());
        assertFalse(feeds.isRetrying());

        // The last loading call failing ends the spinner with the time-out notice.
        slow.answer(error());
        idle();
        assertFalse(feeds.isLoading());
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
        assertEquals(screen.getString(R.string.loadTimeout), ShadowToast.getTextOfLatestToast());

        // Back with the drawer opened from the toolbar's menu icon closes only the drawer.
        Toolbar bar = screen.getAppBar().getToolbar();
        // Clicks each ImageButton in the toolbar, which includes the icon that opens the left
        // drawer.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        slide(screen.drawerLayout);
        assertTrue(screen.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // The first back closes only the open drawer, so the activity stays; the second back, with
        // the drawer closed, finishes it.
        screen.onBackPressed();
        slide(screen.drawerLayout);
        assertFalse(screen.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindingBasesInflateTheirLayoutAndReportIt() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Page page = (Page) screen.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        assertSame(page.getView(), screen.pageView);
        assertTrue(screen.pageView.findViewById(R.id.progressDialog_messageTxt) != null);
        // An attached Page shares the activity's FeedManager, while a new, unattached Page returns
        // null below.
        assertSame(screen.getFeedManager(), page.getFeedManager());

        Header header = new Header(screen);
        assertSame(header.getChildAt(0), header.inflated);
        Bar bar = new Bar(screen);
        // The toolbar base gives its inflated root centered Toolbar layout params with
        // match-parent width, and clears the start content inset to 0.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) bar.inflated.getLayoutParams();
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(0, bar.getContentInsetStart());
        assertNull(new Page().getFeedManager());
    }
}
