/*
 * Dagger factory that builds a new VenueReservationPresenter on each get(), taking the Activity
 * from the Provider at that moment. create wraps a provider, and newInstance constructs the
 * presenter directly from a given Activity.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VenueReservationPresenter_Factory implements Factory<VenueReservationPresenter> {
  private final Provider<Activity> activityProvider;

  public VenueReservationPresenter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public VenueReservationPresenter get() {
    return newInstance(activityProvider.get());
  }

  public static VenueReservationPresenter_Factory create(Provider<Activity> activityProvider) {
    return new VenueReservationPresenter_Factory(activityProvider);
  }

  public static VenueReservationPresenter newInstance(Activity activity) {
    return new VenueReservationPresenter(activity);
  }
}
