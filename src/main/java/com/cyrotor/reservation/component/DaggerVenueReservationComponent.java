/*
 * Implements VenueReservationComponent, giving a VenueReservationActivity its adapter. The Builder
 * requires an ActivityModule and an ApplicationComponent; the constructor keeps the application
 * component for Context lookups and wraps the module's factory in a DoubleCheck provider so one
 * Activity is reused. Each inject call builds a fresh VenueAdapter from the application Context
 * and that cached Activity.
 */
package com.cyrotor.reservation.component;

import android.app.Activity;

import com.cyrotor.reservation.activity.VenueReservationActivity;
import com.cyrotor.reservation.activity.VenueReservationActivity_MembersInjector;
import com.cyrotor.reservation.adapter.VenueAdapter;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.ActivityModule_ProvideActivityFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVenueReservationComponent implements VenueReservationComponent {
  private final DaggerVenueReservationComponent venueReservationComponent = this;

  private Provider<Activity> provideActivityProvider;

  /**
   * Asked for the Context each time venueAdapter() runs.
   */
  private final ApplicationComponent applicationComponent;

  private DaggerVenueReservationComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;
    initialize(activityModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private VenueAdapter venueAdapter() {
    // Throws NullPointerException if getContext() yields null; the Activity argument is the cached
    // instance, identical across calls on this component.
    return new VenueAdapter(Preconditions.checkNotNullFromComponent(applicationComponent.getContext()), provideActivityProvider.get());
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  @Override
  public void inject(VenueReservationActivity venueReservationActivity) {
    injectVenueReservationActivity(venueReservationActivity);
  }

  private VenueReservationActivity injectVenueReservationActivity(
      VenueReservationActivity instance) {
    // Sets the field on an activity that already exists; calling inject again replaces it with a
    // new adapter.
    VenueReservationActivity_MembersInjector.injectMAdapter(instance, venueAdapter());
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
     * Throws IllegalStateException if either required dependency was not set.
     */
    public VenueReservationComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerVenueReservationComponent(activityModule, applicationComponent);
    }
  }
}
