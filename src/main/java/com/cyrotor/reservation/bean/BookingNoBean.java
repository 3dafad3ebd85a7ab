/*
 * Pairs a booking number with a booking id, both strings, each kept in its own field with a getter
 * and setter.
 */
package com.cyrotor.reservation.bean;

public class BookingNoBean {

    private String BookingNo;
    private String BookingId;

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String BookingNo) {
        this.BookingNo = BookingNo;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String BookingId) {
        this.BookingId = BookingId;
    }
}
