/*
 * Wraps one int count in a mutable holder with a single getter and setter.
 */
package com.cyrotor.reservation.bean;

/**
 * 本周预约场次 Bean
 */
public class BookingCountBean {
    private int BookingCount;

    public int getBookingCount() {
        return BookingCount;
    }

    public void setBookingCount(int bookingCount) {
        BookingCount = bookingCount;
    }
}
