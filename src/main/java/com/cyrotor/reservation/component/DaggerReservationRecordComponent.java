/*
 * Implements ReservationRecordComponent, filling a ReservationRecordActivity with a presenter and
 * two record adapters. The Builder gathers an ActivityModule and an ApplicationComponent; the
 * constructor keeps the latter for Context lookups and wraps the module's factory in a DoubleCheck
 * provider, so the presenter receives a single cached Activity. Every injection builds new
 * presenter and adapter objects.
 */
package com.cyrotor.reservation.component;

import android.app.Activity;

import com.cyrotor.reservation.activity.ReservationRecordActivity;
import com.cyrotor.reservation.activity.ReservationRecordActivity_MembersInjector;
import com.cyrotor.reservation.adapter.ReservationRecordAdapter;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.ActivityModule_ProvideActivityFactory;
import com.cyrotor.reservation.presenter.ReservationRecordPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReservationRecordComponent implements ReservationRecordComponent {
  private final DaggerReservationRecordComponent reservationRecordComponent = this;

  private Provider<Activity> provideActivityProvider;

  /**
   * Queried for a Context every time reservationRecordAdapter() runs.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerReservationRecordComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(activityModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter per injection, each given the same cached Activity.
   */
  private ReservationRecordPresenter reservationRecordPresenter() {
    return new ReservationRecordPresenter(provideActivityProvider.get());
  }

  /**
   * Throws NullPointerException if getContext() returns null rather than passing null to the
   * adapter.
   */
  private ReservationRecordAdapter reservationRecordAdapter() {
    return new ReservationRecordAdapter(Preconditions.checkNotNullFromComponent(applicationComponent.getContext()));
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  @Override
  public void inject(ReservationRecordActivity reservationRecordActivity) {
    injectReservationRecordActivity(reservationRecordActivity);
  }

  private ReservationRecordActivity injectReservationRecordActivity(
      ReservationRecordActivity instance) {
    ReservationRecordActivity_MembersInjector.injectMPresenter(instance, reservationRecordPresenter());
    // reservationRecordAdapter() runs once for this field and again for the next, so the two
    // fields hold separate adapter objects built from the same Context.
    ReservationRecordActivity_MembersInjector.injectMReservationAdapter(instance, reservationRecordAdapter());
    ReservationRecordActivity_MembersInjector.injectMUserAdapter(instance, reservationRecordAdapter());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Both setters are required; a missing one raises IllegalStateException naming its type.
     */
    public ReservationRecordComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerReservationRecordComponent(activityModule, applicationComponent);
    }
  }
}
