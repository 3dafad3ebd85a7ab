/*
 * Dagger factory that returns a new ReservationConfirmFragment from the empty constructor on every
 * get call. The factory itself is one instance, created when InstanceHolder is first used.
 */
package com.cyrotor.reservation.fragment;

import dagger.internal.Factory;

public final class ReservationConfirmFragment_Factory implements Factory<ReservationConfirmFragment> {
  @Override
  public ReservationConfirmFragment get() {
    return newInstance();
  }

  public static ReservationConfirmFragment_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReservationConfirmFragment newInstance() {
    return new ReservationConfirmFragment();
  }

  private static final class InstanceHolder {
    private static final ReservationConfirmFragment_Factory INSTANCE = new ReservationConfirmFragment_Factory();
  }
}
