/*
 * Declares the app-wide singleton component built from ApplicationModule; it exposes a Context to
 * dependent per-activity components and offers inject entry points for BaseApplication and
 * BaseActivity.
 */
package com.cyrotor.reservation.component;

import android.content.Context;

import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.base.BaseApplication;
import com.cyrotor.reservation.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 引用组件
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    Context getContext();
    void inject(BaseApplication application);
    void inject(BaseActivity activity);
}
