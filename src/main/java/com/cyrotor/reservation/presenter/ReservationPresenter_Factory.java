/*
 * Dagger factory for ReservationPresenter. get() asks the Provider for an Activity on each call
 * and builds a fresh presenter, create wraps a provider, and newInstance constructs one straight
 * from an Activity.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationPresenter_Factory implements Factory<ReservationPresenter> {
  private final Provider<Activity> mActivityProvider;

  public ReservationPresenter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public ReservationPresenter get() {
    return newInstance(mActivityProvider.get());
  }

  public static ReservationPresenter_Factory create(Provider<Activity> mActivityProvider) {
    return new ReservationPresenter_Factory(mActivityProvider);
  }

  public static ReservationPresenter newInstance(Activity activity) {
    return new ReservationPresenter(activity);
  }
}
