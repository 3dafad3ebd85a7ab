/*
 * Dagger factory that creates a new ReservationRecordPresenter on each get(), taking the Activity
 * from the Provider at that moment. create wraps a provider, and newInstance builds the presenter
 * directly from a given Activity.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationRecordPresenter_Factory implements Factory<ReservationRecordPresenter> {
  private final Provider<Activity> mActivityProvider;

  public ReservationRecordPresenter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public ReservationRecordPresenter get() {
    return newInstance(mActivityProvider.get());
  }

  public static ReservationRecordPresenter_Factory create(
      Provider<Activity> mActivityProvider) {
    return new ReservationRecordPresenter_Factory(mActivityProvider);
  }

  public static ReservationRecordPresenter newInstance(Activity activity) {
    return new ReservationRecordPresenter(activity);
  }
}
