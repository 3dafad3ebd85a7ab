/*
 * Fills the injected fields of ReservationDetailActivity from four providers: the presenter, and
 * the detail, reservation and confirm fragments. The constructor, or create, stores the providers.
 * injectMembers then asks each provider for one instance and assigns it straight into the
 * activity's package-private field. Each static inject method sets a single field and can be used
 * on its own.
 */
package com.cyrotor.reservation.activity;

import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationDetailFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.presenter.ReservationDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationDetailActivity_MembersInjector implements MembersInjector<ReservationDetailActivity> {
  /**
   * The providers are only stored here; get() is called on each one when injectMembers runs, not
   * at construction.
   */
  private final Provider<ReservationDetailPresenter> mPresenterProvider;

  private final Provider<ReservationDetailFragment> detailFragmentProvider;

  private final Provider<ReservationFragment> reservationFragmentProvider;

  private final Provider<ReservationConfirmFragment> confirmFragmentProvider;

  public ReservationDetailActivity_MembersInjector(
      Provider<ReservationDetailPresenter> mPresenterProvider,
      Provider<ReservationDetailFragment> detailFragmentProvider,
      Provider<ReservationFragment> reservationFragmentProvider,
      Provider<ReservationConfirmFragment> confirmFragmentProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.detailFragmentProvider = detailFragmentProvider;
    this.reservationFragmentProvider = reservationFragmentProvider;
    this.confirmFragmentProvider = confirmFragmentProvider;
  }

  public static MembersInjector<ReservationDetailActivity> create(
      Provider<ReservationDetailPresenter> mPresenterProvider,
      Provider<ReservationDetailFragment> detailFragmentProvider,
      Provider<ReservationFragment> reservationFragmentProvider,
      Provider<ReservationConfirmFragment> confirmFragmentProvider) {
    return new ReservationDetailActivity_MembersInjector(
            mPresenterProvider,
            detailFragmentProvider,
            reservationFragmentProvider,
            confirmFragmentProvider);
  }

  @Override
  public void injectMembers(ReservationDetailActivity instance) {
    // Assigns in order: presenter, detail, reservation, confirm. Each call overwrites whatever the
    // field held before.
    injectMPresenter(instance, mPresenterProvider.get());
    injectDetailFragment(instance, detailFragmentProvider.get());
    injectReservationFragment(instance, reservationFragmentProvider.get());
    injectConfirmFragment(instance, confirmFragmentProvider.get());
  }

  public static void injectMPresenter(
      ReservationDetailActivity instance, ReservationDetailPresenter mPresenter) {
    // Direct field assignment works because the activity's fields are package-private and this
    // class is in the same package; no setter is involved.
    instance.mPresenter = mPresenter;
  }

  public static void injectDetailFragment(
      ReservationDetailActivity instance, ReservationDetailFragment detailFragment) {
    instance.detailFragment = detailFragment;
  }

  public static void injectReservationFragment(
      ReservationDetailActivity instance, ReservationFragment reservationFragment) {
    instance.reservationFragment = reservationFragment;
  }

  public static void injectConfirmFragment(
      ReservationDetailActivity instance, ReservationConfirmFragment confirmFragment) {
    instance.confirmFragment = confirmFragment;
  }
}
