/*
 * Adds an app bar on top of BaseActivity. Once views are bound, afterViews asks the subclass for a
 * bar through getAppBarLayout and inserts it into the coordinator layout. It then makes the bar's
 * toolbar the support action bar, with an up arrow and no title. With no bar, the shadow view is
 * hidden instead. onCreate repeats the event bus and feed manager setup only for fields still null
 * after BaseActivity.onCreate.
 */
package com.cyrotor.centalineclub.common.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.data.FeedManager;
import com.cyrotor.centalineclub.common.ui.view.appbar.base.BaseAppBar;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class AppBarActivity<AppBar extends BaseAppBar> extends BaseActivity {
    protected CoordinatorLayout coordinatorLayout;
    protected View appBarShadow;
    protected AppBar appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (eventBus == null) {
            eventBus = new EventBus();
        }
        registerEventBus();

        if (feedManager == null) {
            // The callback moves to the UI thread before touching views, and drops the loadTimeout
            // toast once the activity is finishing or destroyed.
            feedManager = new FeedManager(eventBus, new Runnable() {
                @Override
                public void run() {
                    AppBarActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed())
                                Toast.makeText(AppBarActivity.this, R.string.loadTimeout, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        if (getAppBarLayout() != null) {
            // getAppBarLayout is called twice here, so an override must return the same instance
            // on each call. Index 0 makes the bar the coordinator layout's first child, ahead of
            // the content in drawing order.
            appBar = getAppBarLayout();
            coordinatorLayout.addView(appBar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setSupportActionBar(appBar.getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            setAppBarShadowVisibility(false);
        }
    }

    // 重寫。 回傳工具條
    protected AppBar getAppBarLayout() {
        // Subclasses override this to supply the bar; this default of null makes afterViews hide
        // the shadow instead.
        return null;
    }

    public void setAppBarShadowVisibility(boolean visible) {
        DisplayUtils.setVisibilityVisibleOrInvisible(visible, appBarShadow);
    }

    public AppBar getAppBar() {
        return appBar;
    }

    public AppBarActivity<AppBar> getAppBarActivity() {
        return this;
    }
}
