/*
 * Sets the presenter field on an already built ReservationSuccessFragment. injectMembers takes the
 * presenter from the held provider, while the static injectMPresenter takes it as an argument and
 * is also called by the factory.
 */
package com.cyrotor.reservation.fragment;

import com.cyrotor.reservation.presenter.ReservationSuccessPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationSuccessFragment_MembersInjector
    implements MembersInjector<ReservationSuccessFragment> {
  private final Provider<ReservationSuccessPresenter> mPresenterProvider;

  public ReservationSuccessFragment_MembersInjector(
      Provider<ReservationSuccessPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReservationSuccessFragment> create(
      Provider<ReservationSuccessPresenter> mPresenterProvider) {
    return new ReservationSuccessFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReservationSuccessFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      ReservationSuccessFragment instance, ReservationSuccessPresenter mPresenter) {
    // Writes the fragment's field directly, which works only while that field stays accessible
    // from this package.
    instance.mPresenter = mPresenter;
  }
}
