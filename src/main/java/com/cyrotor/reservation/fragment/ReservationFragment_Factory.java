/*
 * Creates ReservationFragment for Dagger. newInstance calls the @Inject constructor, and get then
 * fills the four injected fields through ReservationFragment_MembersInjector's static setters. The
 * providers are kept from construction and read again on every get, so each call builds a fresh
 * fragment.
 */
package com.cyrotor.reservation.fragment;

import android.app.Activity;

import com.cyrotor.reservation.adapter.NumberSelectAdapter;
import com.cyrotor.reservation.adapter.TimeSelectAdapter;
import com.cyrotor.reservation.presenter.RestaurantReservationPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationFragment_Factory implements Factory<ReservationFragment> {
  private final Provider<NumberSelectAdapter> mNumberAdapterProvider;

  private final Provider<TimeSelectAdapter> mTimeAdapterProvider;

  private final Provider<RestaurantReservationPresenter> mPresenterProvider;

  private final Provider<Activity> mActivityProvider;

  public ReservationFragment_Factory(Provider<NumberSelectAdapter> mNumberAdapterProvider,
      Provider<TimeSelectAdapter> mTimeAdapterProvider,
      Provider<RestaurantReservationPresenter> mPresenterProvider,
      Provider<Activity> mActivityProvider) {
    this.mNumberAdapterProvider = mNumberAdapterProvider;
    this.mTimeAdapterProvider = mTimeAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mActivityProvider = mActivityProvider;
  }

  /**
   * Fields are set after construction, in the same order as injectMembers: number adapter, time
   * adapter, presenter, activity.
   */
  @Override
  public ReservationFragment get() {
    ReservationFragment instance = newInstance();
    ReservationFragment_MembersInjector.injectMNumberAdapter(instance, mNumberAdapterProvider.get());
    ReservationFragment_MembersInjector.injectMTimeAdapter(instance, mTimeAdapterProvider.get());
    ReservationFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    ReservationFragment_MembersInjector.injectMActivity(instance, mActivityProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the four providers; nothing is created until get is called.
   */
  public static ReservationFragment_Factory create(
      Provider<NumberSelectAdapter> mNumberAdapterProvider,
      Provider<TimeSelectAdapter> mTimeAdapterProvider,
      Provider<RestaurantReservationPresenter> mPresenterProvider,
      Provider<Activity> mActivityProvider) {
    return new ReservationFragment_Factory(mNumberAdapterProvider, mTimeAdapterProvider, mPresenterProvider, mActivityProvider);
  }

  /**
   * Performs no injection, so a fragment made this way has null adapters, presenter and activity
   * until its fields are injected.
   */
  public static ReservationFragment newInstance() {
    return new ReservationFragment();
  }
}
