/*
 * Fills the three injected fields of ReservationRecordActivity from providers. injectMembers takes
 * one value from each provider and assigns it through the matching static inject method, which
 * writes the field directly; this works because those fields are package-private and this class is
 * in the same package.
 */
package com.cyrotor.reservation.activity;

import com.cyrotor.reservation.adapter.ReservationRecordAdapter;
import com.cyrotor.reservation.presenter.ReservationRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationRecordActivity_MembersInjector implements MembersInjector<ReservationRecordActivity> {
  private final Provider<ReservationRecordPresenter> mPresenterProvider;

  private final Provider<ReservationRecordAdapter> mReservationAdapterProvider;

  /**
   * A separate provider from mReservationAdapterProvider, so whether the two adapter fields end up
   * holding one object depends on what these providers return.
   */
  private final Provider<ReservationRecordAdapter> mUserAdapterProvider;

  public ReservationRecordActivity_MembersInjector(
      Provider<ReservationRecordPresenter> mPresenterProvider,
      Provider<ReservationRecordAdapter> mReservationAdapterProvider,
      Provider<ReservationRecordAdapter> mUserAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mReservationAdapterProvider = mReservationAdapterProvider;
    this.mUserAdapterProvider = mUserAdapterProvider;
  }

  /**
   * Factory that returns a new injector holding the three given providers.
   */
  public static MembersInjector<ReservationRecordActivity> create(
      Provider<ReservationRecordPresenter> mPresenterProvider,
      Provider<ReservationRecordAdapter> mReservationAdapterProvider,
      Provider<ReservationRecordAdapter> mUserAdapterProvider) {
    return new ReservationRecordActivity_MembersInjector(mPresenterProvider, mReservationAdapterProvider, mUserAdapterProvider);
  }

  @Override
  public void injectMembers(ReservationRecordActivity instance) {
    // Each provider's get is called once per injection, in the order presenter, reservation
    // adapter, user adapter.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMReservationAdapter(instance, mReservationAdapterProvider.get());
    injectMUserAdapter(instance, mUserAdapterProvider.get());
  }

  public static void injectMPresenter(ReservationRecordActivity instance,
      ReservationRecordPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMReservationAdapter(ReservationRecordActivity instance,
      ReservationRecordAdapter mReservationAdapter) {
    instance.mReservationAdapter = mReservationAdapter;
  }

  public static void injectMUserAdapter(ReservationRecordActivity instance,
      ReservationRecordAdapter mUserAdapter) {
    instance.mUserAdapter = mUserAdapter;
  }
}
