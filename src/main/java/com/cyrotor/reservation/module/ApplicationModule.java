/*
 * Dagger module that binds Context as a singleton; the provider returns the application context of
 * the context given to the constructor, not that context itself.
 */
package com.cyrotor.reservation.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    private final Context mContext;

    public ApplicationModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    public Context provideApplicationContext() {
        return mContext.getApplicationContext();
    }
}
