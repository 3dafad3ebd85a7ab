/*
 * Sets the injected VenueAdapter field of a VenueReservationActivity. injectMembers takes one
 * value from the held provider and writes it through injectMAdapter, which other code can also
 * call directly.
 */
package com.cyrotor.reservation.activity;

import com.cyrotor.reservation.adapter.VenueAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VenueReservationActivity_MembersInjector implements MembersInjector<VenueReservationActivity> {
  private final Provider<VenueAdapter> mAdapterProvider;

  public VenueReservationActivity_MembersInjector(Provider<VenueAdapter> mAdapterProvider) {
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<VenueReservationActivity> create(
      Provider<VenueAdapter> mAdapterProvider) {
    return new VenueReservationActivity_MembersInjector(mAdapterProvider);
  }

  @Override
  public void injectMembers(VenueReservationActivity instance) {
    // The provider is asked on every injection, so injecting twice calls get() twice.
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMAdapter(VenueReservationActivity instance, VenueAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
