/*
 * Dagger component that, in the per-activity scope, injects a VenueReservationActivity from
 * ApplicationComponent's bindings and ActivityModule.
 */
package com.cyrotor.reservation.component;

import com.cyrotor.reservation.activity.VenueReservationActivity;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.PerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface VenueReservationComponent {
    void inject(VenueReservationActivity activity);
}
