/*
 * Declares the per-activity component for ReservationDetailActivity, needing an
 * ApplicationComponent and ActivityModule, with inject entry points for that activity and three
 * fragments.
 */
package com.cyrotor.reservation.component;

import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationDetailFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.PerActivity;

import dagger.Component;

/**
 * 引用组件
 */

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ReservationDetailComponent {
    void inject(ReservationDetailActivity activity);
    void inject(ReservationDetailFragment fragment);
    /**
     * Gives a ReservationFragment the adapters, presenter and Activity this component supplies.
     */
    void inject(ReservationFragment fragment);
    void inject(ReservationConfirmFragment fragment);
}
