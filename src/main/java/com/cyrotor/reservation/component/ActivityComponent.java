/*
 * Declares the per-activity component that needs an ApplicationComponent and ActivityModule;
 * DaggerActivityComponent implements it.
 */
package com.cyrotor.reservation.component;

import android.app.Activity;

import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.PerActivity;

import dagger.Component;

/**
 * 引用组件
 */

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Returns one Activity instance per component.
     */
    Activity getActivity();
}
