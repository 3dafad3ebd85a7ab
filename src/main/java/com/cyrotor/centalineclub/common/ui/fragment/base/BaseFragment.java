/*
 * Shared base for fragments that ties an optional EventBus to the start and stop lifecycle and
 * shows or hides the fragment's root view. The bus is registered in onStart and unregistered in
 * onStop, so setEventBus must be called before onStart for registration to happen in that cycle.
 * Subclasses call afterViews once their view exists; before then setVisibility only records the
 * wanted state, which afterViews applies. Feed data comes from the hosting BaseActivity.
 */
package com.cyrotor.centalineclub.common.ui.fragment.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.common.data.FeedManager;
import com.cyrotor.centalineclub.common.event.FragmentReadyEvent;
import com.cyrotor.centalineclub.common.event.VisibilityChangeEvent;
import com.cyrotor.centalineclub.common.interfaces.EventBusOwner;
import com.cyrotor.centalineclub.common.interfaces.FeedManagerOwner;
import com.cyrotor.centalineclub.common.interfaces.VisibilityChanger;
import com.cyrotor.centalineclub.common.ui.activity.base.BaseActivity;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment for the app.
 * All fragments should extend this base fragment.
 *
 */

public abstract class BaseFragment extends Fragment implements EventBusOwner, FeedManagerOwner, VisibilityChanger {

    private EventBus eventBus;
    protected boolean isVisible = true;
    protected View baseFragmentRootView;

    /**
     * Publishes FragmentReadyEvent, caches the root view, and applies a hide requested earlier
     * with isFirst set so no VisibilityChangeEvent is posted for it.
     */
    protected void afterViews() {
        if (eventBus != null) {
            new FragmentReadyEvent<>(this).publish(eventBus);
        }
        baseFragmentRootView = getView();
        if (!isVisible) {
            setVisibility(false, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
    }

    /**
     * The isRegistered checks keep repeated start or stop calls from registering twice or
     * unregistering a subscriber that is not registered.
     */
    protected void registerEventBus() {
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    protected void unregisterEventBus() {
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    //<editor-fold desc="VisibilityChanger methods">

    @Override
    public boolean isVisibilityVisible() {
        return isVisible;
    }

    @Override
    public void setVisibility(boolean isVisibilityVisible) {
        setVisibility(isVisibilityVisible, false);
    }

    /**
     * Changes the view through DisplayUtils only when the wanted state differs from the current
     * one, and posts VisibilityChangeEvent unless isFirst is true.
     */
    @Override
    public void setVisibility(boolean isVisibilityVisible, boolean isFirst) {
        if (baseFragmentRootView == null) {
            isVisible = isVisibilityVisible;
            return;
        }
        boolean shouldChangeView = isVisibilityVisible != isVisible;
        if (!shouldChangeView) {
            return;
        }
        isVisible = isVisibilityVisible;

        DisplayUtils.setVisibilityVisibleOrGone(isVisible, baseFragmentRootView);

        // Publish event.
        if (eventBus != null && !isFirst) {
            eventBus.post(new VisibilityChangeEvent(this, isVisible));
        }
    }

    /**
     * Returns the new state; before the root view exists it only flips the recorded flag.
     */
    @Override
    public boolean toggleVisibility() {
        setVisibility(!isVisible);
        return isVisible;
    }

    //</editor-fold>

    //<editor-fold desc="EventBusOwner methods">

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    //</editor-fold>

    //<editor-fold desc="FeedManagerOwner methods">

    @Override
    public FeedManager getFeedManager() {
        // Requires the fragment to be attached to a BaseActivity.
        return getBaseActivity().getFeedManager();
    }

    //</editor-fold>


    //<editor-fold desc="GETTER">

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public View getBaseFragmentRootView() {
        return baseFragmentRootView;
    }

    // For subclass to override.
    public BaseFragment getBaseFragment() {
        return this;
    }

    //</editor-fold>

}
