package com.cyrotor.reservation.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that supplies the screen's Activity, one instance per activity component.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    public Activity provideActivity() {
        return activity;
    }
}
