/*
 * Declares the per-activity component for RestaurantReservationActivity and two of its fragments;
 * extending ActivityComponent adds getActivity(), so callers can read the scoped Activity directly
 * as well as request injection.
 */
package com.cyrotor.reservation.component;

import com.cyrotor.reservation.activity.RestaurantReservationActivity;
import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.PerActivity;

import dagger.Component;

/**
 * 引用组件
 */

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface RestaurantReservationComponent extends ActivityComponent {
    void inject(RestaurantReservationActivity activity);
    void inject(ReservationFragment fragment);
    void inject(ReservationConfirmFragment fragment);
}
