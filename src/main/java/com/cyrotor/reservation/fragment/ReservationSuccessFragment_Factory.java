/*
 * Builds ReservationSuccessFragment instances for Dagger. get creates a fragment through the
 * no-argument constructor, then sets its presenter through the members injector, taking a fresh
 * value from the provider on each call.
 */
package com.cyrotor.reservation.fragment;

import com.cyrotor.reservation.presenter.ReservationSuccessPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationSuccessFragment_Factory
    implements Factory<ReservationSuccessFragment> {
  private final Provider<ReservationSuccessPresenter> mPresenterProvider;

  public ReservationSuccessFragment_Factory(
      Provider<ReservationSuccessPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public ReservationSuccessFragment get() {
    // Construction comes first and the presenter is set afterward, because it is a field rather
    // than a constructor argument.
    ReservationSuccessFragment instance = newInstance();
    ReservationSuccessFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    return instance;
  }

  public static ReservationSuccessFragment_Factory create(
      Provider<ReservationSuccessPresenter> mPresenterProvider) {
    return new ReservationSuccessFragment_Factory(mPresenterProvider);
  }

  public static ReservationSuccessFragment newInstance() {
    return new ReservationSuccessFragment();
  }
}
