/*
 * Implements ApplicationComponent from a single ApplicationModule. Builder.build() insists the
 * module was set, the constructor wraps the module's context factory in a DoubleCheck provider,
 * and getContext() reads it, so the same Context is returned on every call for the life of this
 * component. The per-activity components shown here call getContext() whenever they build an
 * adapter.
 */
package com.cyrotor.reservation.component;

import android.content.Context;

import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.base.BaseApplication;
import com.cyrotor.reservation.module.ApplicationModule;
import com.cyrotor.reservation.module.ApplicationModule_ProvideApplicationContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Created lazily and cached: the first getContext() call invokes the module, and later calls
   * reuse that result.
   */
  private Provider<Context> provideApplicationContextProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ApplicationModule applicationModuleParam) {
    this.provideApplicationContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(applicationModuleParam));
  }

  @Override
  public void inject(BaseApplication baseApplication) {
  }

  @Override
  public void inject(BaseActivity baseActivity) {
  }

  @Override
  public Context getContext() {
    return provideApplicationContextProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws IllegalStateException when applicationModule() was never called.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
