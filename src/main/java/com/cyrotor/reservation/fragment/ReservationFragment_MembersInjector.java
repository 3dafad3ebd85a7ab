/*
 * Fills the four @Inject fields of an existing ReservationFragment, for a fragment built elsewhere
 * and then injected through a component's inject method, as initInjector does. injectMembers pulls
 * one value from each provider per call. The static setters write the fields directly, so those
 * fields cannot be private, and ReservationFragment_Factory.get reuses the same setters.
 */
package com.cyrotor.reservation.fragment;

import android.app.Activity;

import com.cyrotor.reservation.adapter.NumberSelectAdapter;
import com.cyrotor.reservation.adapter.TimeSelectAdapter;
import com.cyrotor.reservation.presenter.RestaurantReservationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationFragment_MembersInjector implements MembersInjector<ReservationFragment> {
  private final Provider<NumberSelectAdapter> mNumberAdapterProvider;

  private final Provider<TimeSelectAdapter> mTimeAdapterProvider;

  private final Provider<RestaurantReservationPresenter> mPresenterProvider;

  private final Provider<Activity> mActivityProvider;

  public ReservationFragment_MembersInjector(Provider<NumberSelectAdapter> mNumberAdapterProvider,
      Provider<TimeSelectAdapter> mTimeAdapterProvider,
      Provider<RestaurantReservationPresenter> mPresenterProvider,
      Provider<Activity> mActivityProvider) {
    this.mNumberAdapterProvider = mNumberAdapterProvider;
    this.mTimeAdapterProvider = mTimeAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mActivityProvider = mActivityProvider;
  }

  public static MembersInjector<ReservationFragment> create(
      Provider<NumberSelectAdapter> mNumberAdapterProvider,
      Provider<TimeSelectAdapter> mTimeAdapterProvider,
      Provider<RestaurantReservationPresenter> mPresenterProvider,
      Provider<Activity> mActivityProvider) {
    return new ReservationFragment_MembersInjector(mNumberAdapterProvider, mTimeAdapterProvider, mPresenterProvider, mActivityProvider);
  }

  /**
   * Each call asks every provider again, so whether the same adapter or presenter instance is
   * shared depends on the provider's scope.
   */
  @Override
  public void injectMembers(ReservationFragment instance) {
    injectMNumberAdapter(instance, mNumberAdapterProvider.get());
    injectMTimeAdapter(instance, mTimeAdapterProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMActivity(instance, mActivityProvider.get());
  }

  /**
   * A plain field write with no null check, so a null from a provider is stored as is.
   */
  public static void injectMNumberAdapter(ReservationFragment instance,
      NumberSelectAdapter mNumberAdapter) {
    instance.mNumberAdapter = mNumberAdapter;
  }

  public static void injectMTimeAdapter(ReservationFragment instance,
      TimeSelectAdapter mTimeAdapter) {
    instance.mTimeAdapter = mTimeAdapter;
  }

  public static void injectMPresenter(ReservationFragment instance,
      RestaurantReservationPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMActivity(ReservationFragment instance, Activity mActivity) {
    instance.mActivity = mActivity;
  }
}
