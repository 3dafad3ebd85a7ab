package com.cyrotor.reservation.base;

import android.app.Application;

import com.cyrotor.reservation.component.ApplicationComponent;
import com.cyrotor.reservation.component.DaggerApplicationComponent;
import com.cyrotor.reservation.module.ApplicationModule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application base of the app: holds the application-wide Dagger component and sets up the image
 * loader that the reservation screens use.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        applicationComponent.inject(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * The running application, for helpers that are called without a Context.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * False: the reservation API is reached at its production address.
     */
    public static boolean isDebug() {
        return false;
    }
}
