/*
 * Dagger factory that builds a new ReservationDetailPresenter on every get(), taking the Activity
 * from the supplied Provider at that moment. create wraps a provider in a new factory, and
 * newInstance builds the presenter directly from an Activity with no provider involved.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationDetailPresenter_Factory implements Factory<ReservationDetailPresenter> {
  private final Provider<Activity> mActivityProvider;

  public ReservationDetailPresenter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public ReservationDetailPresenter get() {
    return newInstance(mActivityProvider.get());
  }

  public static ReservationDetailPresenter_Factory create(
      Provider<Activity> mActivityProvider) {
    return new ReservationDetailPresenter_Factory(mActivityProvider);
  }

  public static ReservationDetailPresenter newInstance(Activity activity) {
    return new ReservationDetailPresenter(activity);
  }
}
