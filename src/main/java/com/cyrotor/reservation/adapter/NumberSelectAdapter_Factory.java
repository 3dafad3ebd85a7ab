/*
 * Dagger factory that builds a NumberSelectAdapter. get asks the Context provider for a context on
 * each call, so every call yields a new adapter.
 */
package com.cyrotor.reservation.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NumberSelectAdapter_Factory implements Factory<NumberSelectAdapter> {
  private final Provider<Context> contextProvider;

  public NumberSelectAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NumberSelectAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static NumberSelectAdapter_Factory create(Provider<Context> contextProvider) {
    return new NumberSelectAdapter_Factory(contextProvider);
  }

  /**
   * Builds directly from a context, for callers that already hold one and need no provider.
   */
  public static NumberSelectAdapter newInstance(Context context) {
    return new NumberSelectAdapter(context);
  }
}
