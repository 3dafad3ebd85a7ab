/*
 * Generic interface for any object that can return a component of type C.
 */
package com.cyrotor.reservation.module;

public interface HasComponent<C> {
    C getComponent();
}
