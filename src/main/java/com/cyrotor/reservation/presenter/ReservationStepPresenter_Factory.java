/*
 * Dagger factory for ReservationStepPresenter. Each get() takes a fresh Activity from the Provider
 * and builds a new presenter, create wraps a provider in a factory, and newInstance constructs the
 * presenter directly.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationStepPresenter_Factory implements Factory<ReservationStepPresenter> {
  private final Provider<Activity> mActivityProvider;

  public ReservationStepPresenter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public ReservationStepPresenter get() {
    return newInstance(mActivityProvider.get());
  }

  public static ReservationStepPresenter_Factory create(Provider<Activity> mActivityProvider) {
    return new ReservationStepPresenter_Factory(mActivityProvider);
  }

  public static ReservationStepPresenter newInstance(Activity activity) {
    return new ReservationStepPresenter(activity);
  }
}
