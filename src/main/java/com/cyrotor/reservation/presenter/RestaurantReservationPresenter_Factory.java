/*
 * Dagger factory for RestaurantReservationPresenter. get() pulls an Activity from the Provider on
 * every call and returns a new presenter, create wraps a provider in a factory, and newInstance
 * builds the presenter straight from an Activity.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestaurantReservationPresenter_Factory implements Factory<RestaurantReservationPresenter> {
  private final Provider<Activity> mActivityProvider;

  public RestaurantReservationPresenter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public RestaurantReservationPresenter get() {
    return newInstance(mActivityProvider.get());
  }

  public static RestaurantReservationPresenter_Factory create(
      Provider<Activity> mActivityProvider) {
    return new RestaurantReservationPresenter_Factory(mActivityProvider);
  }

  public static RestaurantReservationPresenter newInstance(Activity activity) {
    return new RestaurantReservationPresenter(activity);
  }
}
