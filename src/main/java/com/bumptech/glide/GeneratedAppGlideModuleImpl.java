/*
 * Passes each of Glide's configuration hooks straight to one UnsafeOkHttpGlideModule created with
 * this class, so that module's options, registered components and manifest setting are the ones
 * Glide applies.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyrotor.centalineclub.glide.UnsafeOkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's @GlideModule (processing is off in
 * this build); Glide loads it by this name.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final UnsafeOkHttpGlideModule appGlideModule;

  /**
   * The context parameter is not read; the wrapped module is built with its no-argument
   * constructor.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new UnsafeOkHttpGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no discovered module is excluded.
    return Collections.emptySet();
  }
}
