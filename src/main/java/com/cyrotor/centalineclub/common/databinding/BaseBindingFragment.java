/*
 * Base fragment that inflates a data-binding layout chosen by the subclass, keeps the binding in
 * bind, and reports the created root view, with a tag set by the caller, to an optional event
 * listener. In onCreate it takes the host activity as its pop listener when that activity
 * implements the interface. getFeedManager likewise reaches through the host activity. Set the
 * listener and tag before the view is created, because onCreateView reads them only then.
 */
package com.cyrotor.centalineclub.common.databinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.common.data.FeedManager;
import com.cyrotor.centalineclub.common.databinding.impl.OnPopFragmentListener;
import com.cyrotor.centalineclub.common.ui.activity.base.BaseActivity;

public abstract class BaseBindingFragment<T extends ViewDataBinding> extends Fragment {

    /**
     * Binding for the inflated layout; it stays null until onCreateView runs.
     */
    protected T bind;
    protected OnPopFragmentListener popFragmentListener;
    protected BaseBindingFragmentEventListener baseBindingFragmentEventListener;
    protected String fragmentTag;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the host does not implement the interface, popFragmentListener stays null, so
        // subclasses must check it before use.
        if (getActivity() instanceof OnPopFragmentListener ) {
            popFragmentListener = (OnPopFragmentListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        bind = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View v = bind.getRoot();

        if (baseBindingFragmentEventListener != null)
            baseBindingFragmentEventListener.onFragmentViewCreated(this, fragmentTag, v);

        return v;
    }

    public abstract  @LayoutRes int getLayoutId ();

    public BaseBindingFragmentEventListener getBaseBindingFragmentEventListener() {
        return baseBindingFragmentEventListener;
    }

    /**
     * Returns this so the listener and tag can be chained while building the fragment.
     */
    public BaseBindingFragment setBaseBindingFragmentEventListener(BaseBindingFragmentEventListener baseBindingFragmentEventListener) {
        this.baseBindingFragmentEventListener = baseBindingFragmentEventListener;
        return this;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public BaseBindingFragment setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
        return this;
    }

    /**
     * Returns null when the fragment is detached or the host is not a BaseActivity.
     */
    public FeedManager getFeedManager() {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getFeedManager();
        else
            return null;
    }

    public interface BaseBindingFragmentEventListener {
        void onFragmentViewCreated(Fragment fragment, String fragmentTag, View v);
    }

}
