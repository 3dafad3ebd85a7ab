package com.cyrotor.reservation.base;

/**
 * Marker for the view side of a screen contract.
 */
public interface BaseView {
}
