/*
 * Base for the app's activities. It gives each activity its own EventBus and a FeedManager bound
 * to it, tints the status bar, inserts the content fragment and drives a SwipeRefreshLayout used
 * only as a loading spinner. Feed work reaches the UI through events: ShowLoadingEvent toggles the
 * spinner and DataRetryEvent opens a retry snackbar that walks the FeedManager retry queue.
 * onPause cancels queued calls, and onResume enqueues them again together with pending retries.
 */
package com.cyrotor.centalineclub.common.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.AppLaunchChecker;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.data.FeedCall;
import com.cyrotor.centalineclub.common.data.FeedManager;
import com.cyrotor.centalineclub.common.event.DataRetryEvent;
import com.cyrotor.centalineclub.common.event.ShowLoadingEvent;
import com.cyrotor.centalineclub.common.interfaces.EventBusOwner;
import com.cyrotor.centalineclub.common.interfaces.FeedManagerOwner;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;
import com.google.android.material.snackbar.Snackbar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity implements EventBusOwner, FeedManagerOwner {

    protected final static String CONTENT_FRAGMENT_TAG = "contentFragmentTag";
    public final static int LOADING_TIMEOUT_SECOND = 10;
    protected static String LOAD_FAIL;
    protected static String RETRY;

    public CoordinatorLayout coordinatorLayout;
    public ViewGroup baseActivityRootView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewGroup contentLayout;
    public Snackbar snackbar;

    protected EventBus eventBus;
    protected FeedManager feedManager;

    protected SystemBarTintManager tintManager;
    protected int statusBarColor;

    protected boolean isOnStartCalledOnce;
    protected Timer loadingTimeoutTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityAnimationIn();

        // A private bus rather than the default instance, so events posted here reach only
        // subscribers registered on this activity's bus.
        eventBus = new EventBus();
        registerEventBus();

        feedManager = new FeedManager(eventBus, new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed())
                            Toast.makeText(BaseActivity.this, R.string.loadTimeout, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Only API 19 and up. On 21+, the translucent flag set first is cleared again and the
        // window draws its own bar background, so setStatusBarColor can paint it while content
        // lays out under the bar. On 19–20, the translucent bar is tinted by a
        // SystemBarTintManager instead.
        if (isStatusBarCustomizable()) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
            }
            setStatusBarColorById(R.color.baseActivity_statusBar_default);
        }

        // Records a launcher start with AppLaunchChecker. afterViews checks this activity's own intent.
        AppLaunchChecker.onActivityCreate(this);
    }

    protected void afterViews() {
        // 如果這次打開APP是從桌面圖示開啟
        Intent launchIntent = getIntent();
        // A launcher start is an intent with ACTION_MAIN and CATEGORY_LAUNCHER;
        // onStartFromLauncher is an empty hook by default.
        if (launchIntent != null && Intent.ACTION_MAIN.equals(launchIntent.getAction())
                && launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            onStartFromLauncher();
        }

        //  加入 contentFragment
        if (getContentFragment() == null) {
            // Skipped when a fragment with the tag already exists, such as one the fragment
            // manager restored after recreation, so no second copy is added. A null from the
            // subclass adds nothing.
            Fragment contentFragment = onInitializeContentFragment();
            if (contentFragment != null)
                getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, contentFragment, CONTENT_FRAGMENT_TAG).commit();
        }

        setSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats onCreate's registration without error, since registerEventBus checks
        // isRegistered first and EventBus rejects a second register of the same subscriber.
        registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the retrying state and cancels queued calls while paused; onResume's
        // loadAllStoppedFeed enqueues them again.
        feedManager.setIsRetrying(false);
        feedManager.cancelCallQueue();

        // 清除 SwipeRefreshLayout 的繪製快取與動畫
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.destroyDrawingCache();
            this.swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 重新執行被停止的FEED
        loadAllStoppedFeed();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering happens only here, so a stopped but unfinished activity still receives
        // events. The exit animation has to follow super.finish to take effect.
        unregisterEventBus();
        setActivityAnimationOut();
    }

    public boolean isStatusBarCustomizable() {
        // KITKAT is API 19, where a translucent status bar first exists; the color, padding,
        // margin and loading offset helpers all check this.
        boolean isOver19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        return isOver19;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColorById(int colorId) {
        setStatusBarColor(ContextCompat.getColor(this, colorId));
    }

    public void setStatusBarColor(int color) {
        if (isStatusBarCustomizable()) {
            // The color is stored only when it is applied. On API 19–20 this uses the tintManager
            // that onCreate creates, so it must not run before onCreate.
            statusBarColor = color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(color);
            } else {
                tintManager.setStatusBarTintColor(color);
            }
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimen status_bar_height. A missing resource gives id 0, and the
        // method then returns 0 pixels.
        int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (statusBarHeightResourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResourceId);
        }
        return statusBarHeight;
    }

    public void addStatusBarPaddingToView(int viewId) {
        addStatusBarPaddingToView(findViewById(viewId));
    }

    public void addStatusBarPaddingToView(View view) {
        if (isStatusBarCustomizable()) {
            // Adds to the existing top padding, so a second call on the same view adds the height
            // again: 10 px padding with a 72 px bar gives 82, then 154.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void addStatusBarMarginToView(int viewId) {
        addStatusBarMarginToView(findViewById(viewId));
    }

    public void addStatusBarMarginToView(View view) {
        if (isStatusBarCustomizable()) {
            // The view's layout params must be MarginLayoutParams or the cast throws. The top
            // margin is replaced, not added to.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = getStatusBarHeight();
        }
    }

    public void setLoadingTopOffset(int offset) {
        if (isStatusBarCustomizable()) {
            // Using the same start and end offset pins the spinner at that y position;
            // swipeRefreshLayout must be non-null here.
            swipeRefreshLayout.setProgressViewOffset(false, offset, offset);
        }
    }

    protected void showFeedRetrySnackbar(final FeedCall feedCall) {
        // Each call replaces the snackbar field. The indefinite length keeps it shown until the
        // user acts or loadAllStoppedFeed dismisses it.
        snackbar = Snackbar.make(getSnackbarTargetView(), LOAD_FAIL, Snackbar.LENGTH_INDEFINITE)
                .setAction(RETRY, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        feedManager.dequeueRetryAndEnqueueCall(feedCall.getId());
                    }
                }).setCallback(new Snackbar.Callback() {
                    @Override
                    public synchronized void onDismissed(Snackbar snackbar, int event) {
                        // Only a swipe walks the queue: it drops this call, then shows the next
                        // retry or ends retrying when none is left. Action clicks and dismissals
                        // from code fall through.
                        if (event == DISMISS_EVENT_SWIPE) {
                            feedManager.dequeueRetry(feedCall.getId());
                            FeedCall next = feedManager.getRetryQueueNext();
                            if (next != null)
                                showFeedRetrySnackbar(next);
                            else
                                feedManager.setIsRetrying(false);
                        }
                    }
                });
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

    protected void loadAllStoppedFeed() {
        // Dismissing from code reports DISMISS_EVENT_MANUAL, so the snackbar callback leaves the
        // retry queue alone before everything is enqueued again.
        if (snackbar != null)
            snackbar.dismiss();
        feedManager.enqueueCallAndRetryQueue();
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            // Disabled so the pull gesture cannot start a refresh; the layout only shows the
            // spinner through setRefreshing.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        }
    }

    public void setLoadingVisibility(final boolean isVisible) {
        if (swipeRefreshLayout != null) {
            // Posting to the view's queue lets this run from any thread, since @Subscribe handlers
            // run on the posting thread by default.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(isVisible);
                }
            });
        }
    }

    public void setLoadingCenter() {
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        // The offset is the status bar height, plus half of what is left after subtracting the
        // soft key bar and status bar from the usable height, minus toPx(20f). With status bar 72,
        // usable height 1920, soft key bar 0 and toPx giving 60: 72 + (1920 - 0 - 72) / 2 - 60 =
        // 936.
        int loadingTopOffset = statusBarHeight + (DisplayUtils.getScreenUsableHeight(this) - DisplayUtils.getSoftKeyBarHeight(this)- statusBarHeight) / 2 - DisplayUtils.toPx(20f);
        getBaseActivity().setLoadingTopOffset(loadingTopOffset);
    }

    protected void registerEventBus() {
        // Both register helpers ignore a null bus and check isRegistered, so repeated calls are
        // harmless.
        if (eventBus != null && !eventBus.isRegistered(this))
            eventBus.register(this);
    }

    protected void unregisterEventBus() {
        if (eventBus != null && eventBus.isRegistered(this))
            eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(ShowLoadingEvent event) {
        setLoadingVisibility(event.isShowLoading);
    }

    @Subscribe
    public void onEvent(DataRetryEvent event) {
        showFeedRetrySnackbar(event.feedCall);
    }

    /**
     * Reloads only when an active network exists and the retry queue is non-empty. The method is
     * synchronized on this activity, so two calls never run the body at once.
     */
    synchronized public void onConnectivityChange() {
        Log.d("@@@", "onConnectivityChange()...");
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 網絡正常
        if (cm.getActiveNetworkInfo() != null) {
            // 重新執行所有重試清單
            if (feedManager.getRetryQueue().size() > 0) {
                loadAllStoppedFeed();
            }
        }
    }

    protected void setActivityAnimationIn() {
        overridePendingTransition(R.anim.anim_in, R.anim.anim_hold);
    }

    protected void setActivityAnimationOut() {
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_out);
    }

    protected Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
    }

    /**
     * Returns the fragment that afterViews places in R.id.contentLayout, or null for none; it is
     * only called when no tagged fragment exists.
     */
    protected abstract Fragment onInitializeContentFragment();

    protected void onStartFromLauncher() {
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public FeedManager getFeedManager() {
        return feedManager;
    }

    public ViewGroup getBaseActivityRootView() {
        return baseActivityRootView;
    }

    protected View getSnackbarTargetView() {
        // Default anchor for retry snackbars; override to attach them to another view.
        return baseActivityRootView;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }
}
