/*
 * Supplies ReservationDetailFragment instances for injection: create returns one lazily built
 * shared factory, while each get or newInstance call constructs a new fragment.
 */
package com.cyrotor.reservation.fragment;

import dagger.internal.Factory;

public final class ReservationDetailFragment_Factory implements Factory<ReservationDetailFragment> {
  @Override
  public ReservationDetailFragment get() {
    return newInstance();
  }

  public static ReservationDetailFragment_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReservationDetailFragment newInstance() {
    return new ReservationDetailFragment();
  }

  private static final class InstanceHolder {
    private static final ReservationDetailFragment_Factory INSTANCE = new ReservationDetailFragment_Factory();
  }
}
