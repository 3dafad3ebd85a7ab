/*
 * Builds drawer behavior on top of the app bar activity. afterViews wires back-key handling, a
 * drawer toggle that stores focus while a drawer moves and restores it when both are closed, a
 * fragment or a lock for each side, and a one-time stretch of the left drawer to full width. Back
 * presses close an open drawer, then pop the fragment back stack, before finishing. The toolbar
 * icon and up navigation follow isBackVersion: a back arrow acting as back press, or a menu icon
 * opening the left drawer.
 */
package com.cyrotor.centalineclub.common.ui.activity.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.appbar.base.BaseAppBar;
import com.cyrotor.centalineclub.common.ui.view.focuseditview.FocusEditView;

public abstract class DrawerActivity<AppBar extends BaseAppBar> extends AppBarActivity<AppBar> {

    protected final static String EXTRA_IS_BACK_VERSION = "isBackVersion";

    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected ViewGroup drawerFragmentLayoutLeft;
    protected ViewGroup drawerFragmentLayoutRight;

    protected boolean isNotCloseDrawerOnResume;
    protected boolean isBackVersion;

    protected View prevFocusView;

    @Override
    protected void afterViews() {
        super.afterViews();

        // Focusable in touch mode so the layout can hold focus while a drawer is used and its key
        // listener gets the BACK key. Only ACTION_UP is acted on, and it is consumed when a drawer
        // closed or the back stack popped.
        drawerLayout.setFocusableInTouchMode(true);
        drawerLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return onDrawerActivityBackPressed();
                    }
                }
                return false;
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                // Settling while neither drawer counts as open stores the focused view once,
                // clears it and moves focus to the drawer layout. Once a drawer is open, settling
                // is ignored.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT))
                        return;
                    View focusView = getCurrentFocus();
                    if (focusView != null) {
                        if (prevFocusView == null) {
                            prevFocusView = focusView;
                            prevFocusView.clearFocus();
                            drawerLayout.requestFocus();
                        }
                    }
                } else if (newState == DrawerLayout.STATE_IDLE) {
                    // Idle with both drawers closed restores focus. A FocusEditView hands focus to
                    // its return focus view instead of taking it back itself, and prevFocusView is
                    // reset for the next time.
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT))
                        return;
                    if (prevFocusView != null) {
                        if (prevFocusView instanceof FocusEditView) {
                            FocusEditView editText = (FocusEditView) prevFocusView;
                            if (editText.getReturnFocusView() != null)
                                editText.getReturnFocusView().requestFocus();
                        } else {
                            if (prevFocusView != null)
                                prevFocusView.requestFocus();
                        }
                        prevFocusView = null;
                    }
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        if (getAppBar() != null && getAppBar().getToolbar() != null) {
            // The toggle's own indicator is off and the icon is set by hand from isBackVersion as
            // it stands now; setBackVersion updates it later.
            drawerToggle.setDrawerIndicatorEnabled(false);
            getAppBar().getToolbar().setNavigationIcon(isBackVersion ? R.drawable.btn_back : R.drawable.icon_menu_white);
        }

        // DrawerLayout 需要設置 drawerFragment
        if (getDrawerFragmentLeft() == null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerFragmentLayoutLeft);
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragmentLayoutLeft, getDrawerFragmentLeft()).commit();

        // A side without a fragment is locked closed so it cannot be swiped open empty. Each
        // getter is called twice, so an override must return the same fragment both times.
        if (getDrawerFragmentRight() == null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerFragmentLayoutRight);
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragmentLayoutRight, getDrawerFragmentRight()).commit();

        // 讓左側 drawer的寬度 match_parent
        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for a nonzero width, sets the left drawer to that full width, then removes
                // itself: a 1080 px wide layout gives a 1080 px drawer. The right drawer keeps its
                // own width.
                if (drawerLayout.getWidth() > 0) {
                    int width = drawerLayout.getWidth();

                    DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) drawerFragmentLayoutLeft.getLayoutParams();
                    lp.width = width;
                    drawerFragmentLayoutLeft.setLayoutParams(lp);

                    drawerLayout.requestLayout();

                    drawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    protected Fragment getDrawerFragmentLeft() {
        return null;
    }

    protected Fragment getDrawerFragmentRight() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after BaseActivity has enqueued feeds again. Both drawers close without animation
        // unless setIsNotCloseDrawerOnResume(true) was set.
        if (!isNotCloseDrawerOnResume) {
            drawerLayout.closeDrawer(Gravity.LEFT, false);
            drawerLayout.closeDrawer(Gravity.RIGHT, false);
        }
    }

    protected boolean onDrawerActivityBackPressed() {
        // Order is left drawer, right drawer, then one back stack entry. True means the press was
        // consumed; false lets onBackPressed finish as usual.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return true;
        }
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return true;
        }
        // 如果 backstack 有多的，移除
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onDrawerActivityBackPressed())
            super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // In back version the up arrow behaves like the back key, so it also closes drawers and
        // pops the back stack first.
        if (isBackVersion) {
            onBackPressed();
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerToggle stays null until afterViews creates it, so syncState is skipped before
        // then.
        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Assumes afterViews has already created drawerToggle.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void setBackVersion(boolean isBackVersion) {
        if (getAppBar() != null && getAppBar().getToolbar() != null) {
            if (isBackVersion)
                getAppBar().getToolbar().setNavigationIcon(R.drawable.btn_back);
            else
                getAppBar().getToolbar().setNavigationIcon(R.drawable.icon_menu_white);
        }
        // onSupportNavigateUp reads this flag, so up behavior changes even when there is no
        // toolbar icon to update.
        this.isBackVersion = isBackVersion;
    }

    public boolean isNotCloseDrawerOnResume() {
        return isNotCloseDrawerOnResume;
    }

    public DrawerActivity setIsNotCloseDrawerOnResume(boolean isNotCloseDrawerOnResume) {
        // Returns this for chaining.
        this.isNotCloseDrawerOnResume = isNotCloseDrawerOnResume;
        return this;
    }
}
