/*
 * Dagger factory that builds a TimeSelectAdapter from a Context provider and an Activity provider.
 * get asks both providers on every call and passes the results to the constructor, so each call
 * yields a new adapter with the current context and activity.
 */
package com.cyrotor.reservation.adapter;

import android.app.Activity;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeSelectAdapter_Factory implements Factory<TimeSelectAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Activity> activityProvider;

  public TimeSelectAdapter_Factory(Provider<Context> contextProvider,
      Provider<Activity> activityProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public TimeSelectAdapter get() {
    // Provider order matches the constructor: context first, then activity.
    return newInstance(contextProvider.get(), activityProvider.get());
  }

  public static TimeSelectAdapter_Factory create(Provider<Context> contextProvider,
      Provider<Activity> activityProvider) {
    return new TimeSelectAdapter_Factory(contextProvider, activityProvider);
  }

  public static TimeSelectAdapter newInstance(Context context, Activity activity) {
    return new TimeSelectAdapter(context, activity);
  }
}
