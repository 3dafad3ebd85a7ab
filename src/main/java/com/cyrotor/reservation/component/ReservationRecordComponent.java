/*
 * Declares the per-activity component, built on ApplicationComponent and ActivityModule, whose
 * single method fills a ReservationRecordActivity's injectable members.
 */
package com.cyrotor.reservation.component;

import com.cyrotor.reservation.activity.ReservationRecordActivity;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.PerActivity;

import dagger.Component;

/**
 * 引用组件
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ReservationRecordComponent {
    void inject(ReservationRecordActivity activity);
}
