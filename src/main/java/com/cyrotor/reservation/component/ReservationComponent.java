/*
 * Declares the per-activity component, dependent on ApplicationComponent and ActivityModule, whose
 * single entry point fills MainActivity's injectable members.
 */
package com.cyrotor.reservation.component;

import com.cyrotor.reservation.MainActivity;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.PerActivity;

import dagger.Component;

/**
 * 引用组件
 */

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ReservationComponent {
    void inject(MainActivity activity);
}
