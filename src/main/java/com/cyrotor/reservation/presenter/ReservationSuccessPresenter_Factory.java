/*
 * Dagger factory that makes a new ReservationSuccessPresenter on each get(), using the Activity
 * the Provider returns at that moment. create wraps a provider, and newInstance constructs the
 * presenter directly from an Activity.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationSuccessPresenter_Factory implements Factory<ReservationSuccessPresenter> {
  private final Provider<Activity> mActivityProvider;

  public ReservationSuccessPresenter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public ReservationSuccessPresenter get() {
    return newInstance(mActivityProvider.get());
  }

  public static ReservationSuccessPresenter_Factory create(
      Provider<Activity> mActivityProvider) {
    return new ReservationSuccessPresenter_Factory(mActivityProvider);
  }

  public static ReservationSuccessPresenter newInstance(Activity activity) {
    return new ReservationSuccessPresenter(activity);
  }
}
