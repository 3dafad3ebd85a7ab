/*
 * Implements ReservationComponent, whose one entry point fills MainActivity's presenter. The
 * Builder requires an ActivityModule and an ApplicationComponent, and the constructor wraps the
 * module's factory in a DoubleCheck provider that caches the Activity. Each inject(MainActivity)
 * call builds a fresh ReservationPresenter around that cached Activity and hands it to
 * MainActivity_MembersInjector.
 */
package com.cyrotor.reservation.component;

import android.app.Activity;

import com.cyrotor.reservation.MainActivity;
import com.cyrotor.reservation.MainActivity_MembersInjector;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.ActivityModule_ProvideActivityFactory;
import com.cyrotor.reservation.presenter.ReservationPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReservationComponent implements ReservationComponent {
  private final DaggerReservationComponent reservationComponent = this;

  /**
   * Holds the one Activity instance for this component; every presenter built here receives the
   * same object.
   */
  private Provider<Activity> provideActivityProvider;

  private DaggerReservationComponent(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    initialize(activityModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call constructs a new presenter, though all of them share the Activity from
   * provideActivityProvider.
   */
  private ReservationPresenter reservationPresenter() {
    return new ReservationPresenter(provideActivityProvider.get());
  }

  private void initialize(final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * Returns the instance it was given; the presenter is set on an already constructed activity, so
   * it is not available inside the activity's constructor.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMPresenter(instance, reservationPresenter());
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
     * Both setters must have been called, or this throws IllegalStateException.
     */
    public ReservationComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerReservationComponent(activityModule, applicationComponent);
    }
  }
}
