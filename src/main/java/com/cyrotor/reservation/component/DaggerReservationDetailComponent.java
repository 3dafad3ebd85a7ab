/*
 * Implements ReservationDetailComponent, wiring a ReservationDetailActivity and its
 * ReservationFragment. The constructor keeps the ApplicationComponent for later Context lookups
 * and wraps the ActivityModule in a DoubleCheck provider, so every object built here sees one
 * shared Activity. Injecting the activity builds its presenter, two plain fragments and a
 * ReservationFragment that is created through its factory and then member-injected with two
 * adapters, a presenter and the Activity. Only the Activity is cached: every inject call makes new
 * presenters, adapters and fragments.
 */
package com.cyrotor.reservation.component;

import android.app.Activity;

import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.activity.ReservationDetailActivity_MembersInjector;
import com.cyrotor.reservation.adapter.NumberSelectAdapter;
import com.cyrotor.reservation.adapter.TimeSelectAdapter;
import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationDetailFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.fragment.ReservationFragment_Factory;
import com.cyrotor.reservation.fragment.ReservationFragment_MembersInjector;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.ActivityModule_ProvideActivityFactory;
import com.cyrotor.reservation.presenter.ReservationDetailPresenter;
import com.cyrotor.reservation.presenter.RestaurantReservationPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReservationDetailComponent implements ReservationDetailComponent {
  private final DaggerReservationDetailComponent reservationDetailComponent = this;

  private Provider<Activity> provideActivityProvider;

  /**
   * Source of the application Context; getContext() is called anew each time an adapter is built.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerReservationDetailComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(activityModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ReservationDetailPresenter reservationDetailPresenter() {
    return new ReservationDetailPresenter(provideActivityProvider.get());
  }

  private NumberSelectAdapter numberSelectAdapter() {
    // checkNotNullFromComponent throws NullPointerException if the application component hands
    // back a null Context, so the adapter never receives null here.
    return new NumberSelectAdapter(Preconditions.checkNotNullFromComponent(applicationComponent.getContext()));
  }

  private TimeSelectAdapter timeSelectAdapter() {
    // Receives both the application Context and the cached Activity, the same Activity the
    // presenters and the fragment receive.
    return new TimeSelectAdapter(Preconditions.checkNotNullFromComponent(applicationComponent.getContext()), provideActivityProvider.get());
  }

  private RestaurantReservationPresenter restaurantReservationPresenter() {
    return new RestaurantReservationPresenter(provideActivityProvider.get());
  }

  private ReservationFragment reservationFragment() {
    // Creates the fragment with its no-argument factory first, then fills its fields; it is
    // returned only once fully injected.
    return injectReservationFragment(ReservationFragment_Factory.newInstance());
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  @Override
  public void inject(ReservationDetailActivity reservationDetailActivity) {
    injectReservationDetailActivity(reservationDetailActivity);
  }

  @Override
  public void inject(ReservationDetailFragment reservationDetailFragment) {
  }

  @Override
  public void inject(ReservationFragment reservationFragment) {
    // Fills an existing fragment with the same members that reservationFragment() gives to
    // fragments created here; the returned reference is discarded because the caller already holds
    // the instance.
    injectReservationFragment(reservationFragment);
  }

  @Override
  public void inject(ReservationConfirmFragment reservationConfirmFragment) {
  }

  /**
   * Order is adapters, presenter, then Activity; each adapter and the presenter are new objects,
   * while the Activity comes from the cached provider.
   */
  private ReservationFragment injectReservationFragment(ReservationFragment instance) {
    ReservationFragment_MembersInjector.injectMNumberAdapter(instance, numberSelectAdapter());
    ReservationFragment_MembersInjector.injectMTimeAdapter(instance, timeSelectAdapter());
    ReservationFragment_MembersInjector.injectMPresenter(instance, restaurantReservationPresenter());
    ReservationFragment_MembersInjector.injectMActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private ReservationDetailActivity injectReservationDetailActivity(
      ReservationDetailActivity instance) {
    // Each activity injection yields a new presenter and three new fragments, so calling inject
    // twice replaces the objects set by the first call.
    ReservationDetailActivity_MembersInjector.injectMPresenter(instance, reservationDetailPresenter());
    ReservationDetailActivity_MembersInjector.injectDetailFragment(instance, new ReservationDetailFragment());
    ReservationDetailActivity_MembersInjector.injectReservationFragment(instance, reservationFragment());
    ReservationDetailActivity_MembersInjector.injectConfirmFragment(instance, new ReservationConfirmFragment());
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
     * Throws IllegalStateException if activityModule or applicationComponent was never set.
     */
    public ReservationDetailComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerReservationDetailComponent(activityModule, applicationComponent);
    }
  }
}
