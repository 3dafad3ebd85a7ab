/*
 * Implements RestaurantReservationComponent, which also exposes the Activity via getActivity().
 * Its constructor keeps the ApplicationComponent for Context lookups and caches the
 * ActivityModule's Activity behind DoubleCheck, so getActivity(), every presenter and the time
 * adapter all receive one Activity object. Injecting RestaurantReservationActivity builds a
 * member-injected ReservationFragment, a plain ReservationConfirmFragment, a
 * ReservationSuccessFragment carrying its own presenter, and a ReservationStepPresenter. Apart
 * from the Activity, each object is rebuilt on every call.
 */
package com.cyrotor.reservation.component;

import android.app.Activity;

import com.cyrotor.reservation.activity.RestaurantReservationActivity;
import com.cyrotor.reservation.activity.RestaurantReservationActivity_MembersInjector;
import com.cyrotor.reservation.adapter.NumberSelectAdapter;
import com.cyrotor.reservation.adapter.TimeSelectAdapter;
import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.fragment.ReservationFragment_Factory;
import com.cyrotor.reservation.fragment.ReservationFragment_MembersInjector;
import com.cyrotor.reservation.fragment.ReservationSuccessFragment;
import com.cyrotor.reservation.fragment.ReservationSuccessFragment_Factory;
import com.cyrotor.reservation.fragment.ReservationSuccessFragment_MembersInjector;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.ActivityModule_ProvideActivityFactory;
import com.cyrotor.reservation.presenter.ReservationStepPresenter;
import com.cyrotor.reservation.presenter.ReservationSuccessPresenter;
import com.cyrotor.reservation.presenter.RestaurantReservationPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRestaurantReservationComponent implements RestaurantReservationComponent {
  private final DaggerRestaurantReservationComponent restaurantReservationComponent = this;

  private Provider<Activity> provideActivityProvider;

  /**
   * Used only to obtain the application Context for the two selection adapters.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerRestaurantReservationComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(activityModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private NumberSelectAdapter numberSelectAdapter() {
    // Throws NullPointerException if the application component returns a null Context.
    return new NumberSelectAdapter(Preconditions.checkNotNullFromComponent(applicationComponent.getContext()));
  }

  private TimeSelectAdapter timeSelectAdapter() {
    // Pairs the application Context with the cached Activity that the presenters also hold.
    return new TimeSelectAdapter(Preconditions.checkNotNullFromComponent(applicationComponent.getContext()), provideActivityProvider.get());
  }

  private RestaurantReservationPresenter restaurantReservationPresenter() {
    return new RestaurantReservationPresenter(provideActivityProvider.get());
  }

  private ReservationFragment reservationFragment() {
    // The factory creates the empty fragment; injectReservationFragment then sets its adapters,
    // presenter and Activity before it is returned.
    return injectReservationFragment(ReservationFragment_Factory.newInstance());
  }

  private ReservationSuccessPresenter reservationSuccessPresenter() {
    return new ReservationSuccessPresenter(provideActivityProvider.get());
  }

  private ReservationSuccessFragment reservationSuccessFragment() {
    // Same two-step pattern: create through the factory, then set the success presenter.
    return injectReservationSuccessFragment(ReservationSuccessFragment_Factory.newInstance());
  }

  private ReservationStepPresenter reservationStepPresenter() {
    return new ReservationStepPresenter(provideActivityProvider.get());
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  @Override
  public Activity getActivity() {
    // Satisfies the inherited ActivityComponent method and returns the cached instance, the same
    // one given to presenters and adapters.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(ReservationFragment reservationFragment) {
    // Injects a fragment the caller already holds; the activity path instead builds its own
    // fragment through reservationFragment().
    injectReservationFragment(reservationFragment);
  }

  @Override
  public void inject(ReservationConfirmFragment reservationConfirmFragment) {
  }

  @Override
  public void inject(RestaurantReservationActivity restaurantReservationActivity) {
    injectRestaurantReservationActivity(restaurantReservationActivity);
  }

  /**
   * Shared by the activity path and the public inject(ReservationFragment); both give the fragment
   * new adapters and a new presenter but the same Activity.
   */
  private ReservationFragment injectReservationFragment(ReservationFragment instance) {
    ReservationFragment_MembersInjector.injectMNumberAdapter(instance, numberSelectAdapter());
    ReservationFragment_MembersInjector.injectMTimeAdapter(instance, timeSelectAdapter());
    ReservationFragment_MembersInjector.injectMPresenter(instance, restaurantReservationPresenter());
    ReservationFragment_MembersInjector.injectMActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private ReservationSuccessFragment injectReservationSuccessFragment(
      ReservationSuccessFragment instance) {
    ReservationSuccessFragment_MembersInjector.injectMPresenter(instance, reservationSuccessPresenter());
    return instance;
  }

  private RestaurantReservationActivity injectRestaurantReservationActivity(
      RestaurantReservationActivity instance) {
    // Each activity injection creates a whole new set of fragments and presenter, replacing
    // whatever these fields held before.
    RestaurantReservationActivity_MembersInjector.injectFmRestaurantReservation(instance, reservationFragment());
    RestaurantReservationActivity_MembersInjector.injectConfirmFragment(instance, new ReservationConfirmFragment());
    RestaurantReservationActivity_MembersInjector.injectSuccessFragment(instance, reservationSuccessFragment());
    RestaurantReservationActivity_MembersInjector.injectMPresenter(instance, reservationStepPresenter());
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
     * Fails with IllegalStateException unless both activityModule and applicationComponent were
     * supplied.
     */
    public RestaurantReservationComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerRestaurantReservationComponent(activityModule, applicationComponent);
    }
  }
}
