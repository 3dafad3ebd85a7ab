package com.cyrotor.reservation.bean;

/**
 * Unset, the int reads 0, the same as a real count of zero.
 */
public class BookingTimesBean {
    private int BookingTimes;

    public int getBookingTimes() {
        return BookingTimes;
    }

    public void setBookingTimes(int bookingTimes) {
        BookingTimes = bookingTimes;
    }
}
