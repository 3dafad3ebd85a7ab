/*
 * Runtime-retained javax.inject scope annotation; bindings marked with it share one instance
 * within the component carrying it.
 */
package com.cyrotor.reservation.module;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
