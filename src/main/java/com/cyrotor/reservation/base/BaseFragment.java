package com.cyrotor.reservation.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrotor.reservation.module.HasComponent;

/**
 * Base of the fragments that take their dependencies from the host activity's component. The
 * injection runs in onCreate, before the views are built.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjector();
    }

    protected abstract void initInjector();

    @SuppressWarnings("unchecked")
    protected <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }
}
