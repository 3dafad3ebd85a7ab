/*
 * Dagger factory that builds a ReservationRecordAdapter. get fetches a context from the provider
 * on every call, so each call returns a new adapter.
 */
package com.cyrotor.reservation.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationRecordAdapter_Factory implements Factory<ReservationRecordAdapter> {
  private final Provider<Context> contextProvider;

  public ReservationRecordAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReservationRecordAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static ReservationRecordAdapter_Factory create(Provider<Context> contextProvider) {
    return new ReservationRecordAdapter_Factory(contextProvider);
  }

  /**
   * Builds directly from a context, without going through a provider.
   */
  public static ReservationRecordAdapter newInstance(Context context) {
    return new ReservationRecordAdapter(context);
  }
}
