/*
 * Injects MainActivity's presenter: injectMembers takes a ReservationPresenter from the provider
 * and assigns it straight to the activity's package-visible mPresenter field.
 */
package com.cyrotor.reservation;

import com.cyrotor.reservation.presenter.ReservationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ReservationPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(Provider<ReservationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ReservationPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get() once per injection; whether that yields a shared instance depends on the
    // provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MainActivity instance, ReservationPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
