/*
 * Fills the four injected fields of a RestaurantReservationActivity: three fragment fields and the
 * step presenter. Each field has its own Provider, held from construction. injectMembers pulls one
 * value from each provider in a fixed order and writes it straight into the activity's field
 * through the matching static method. Other code can also call those static methods to set a
 * single field on its own.
 */
package com.cyrotor.reservation.activity;

import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.fragment.ReservationSuccessFragment;
import com.cyrotor.reservation.presenter.ReservationStepPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestaurantReservationActivity_MembersInjector implements MembersInjector<RestaurantReservationActivity> {
  /**
   * Only the providers are stored, never their values, so nothing is fetched until injectMembers
   * runs and each injection asks every provider again.
   */
  private final Provider<ReservationFragment> fmRestaurantReservationProvider;

  private final Provider<ReservationConfirmFragment> confirmFragmentProvider;

  private final Provider<ReservationSuccessFragment> successFragmentProvider;

  private final Provider<ReservationStepPresenter> mPresenterProvider;

  public RestaurantReservationActivity_MembersInjector(
      Provider<ReservationFragment> fmRestaurantReservationProvider,
      Provider<ReservationConfirmFragment> confirmFragmentProvider,
      Provider<ReservationSuccessFragment> successFragmentProvider,
      Provider<ReservationStepPresenter> mPresenterProvider) {
    this.fmRestaurantReservationProvider = fmRestaurantReservationProvider;
    this.confirmFragmentProvider = confirmFragmentProvider;
    this.successFragmentProvider = successFragmentProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it returns the interface type, so
   * callers depend only on MembersInjector.
   */
  public static MembersInjector<RestaurantReservationActivity> create(
      Provider<ReservationFragment> fmRestaurantReservationProvider,
      Provider<ReservationConfirmFragment> confirmFragmentProvider,
      Provider<ReservationSuccessFragment> successFragmentProvider,
      Provider<ReservationStepPresenter> mPresenterProvider) {
    return new RestaurantReservationActivity_MembersInjector(fmRestaurantReservationProvider, confirmFragmentProvider, successFragmentProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(RestaurantReservationActivity instance) {
    // The order is reservation fragment, confirm fragment, success fragment, then presenter. Each
    // get() call happens here, so whether the activity gets a fresh or a shared instance depends
    // on how each provider was built, not on this class.
    injectFmRestaurantReservation(instance, fmRestaurantReservationProvider.get());
    injectConfirmFragment(instance, confirmFragmentProvider.get());
    injectSuccessFragment(instance, successFragmentProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns the activity's field directly, so that field must be visible from this package.
   * Nothing checks the argument, so passing null simply clears the field.
   */
  public static void injectFmRestaurantReservation(RestaurantReservationActivity instance,
      ReservationFragment fmRestaurantReservation) {
    instance.fmRestaurantReservation = fmRestaurantReservation;
  }

  public static void injectConfirmFragment(RestaurantReservationActivity instance,
      ReservationConfirmFragment confirmFragment) {
    instance.confirmFragment = confirmFragment;
  }

  public static void injectSuccessFragment(RestaurantReservationActivity instance,
      ReservationSuccessFragment successFragment) {
    instance.successFragment = successFragment;
  }

  public static void injectMPresenter(RestaurantReservationActivity instance,
      ReservationStepPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
