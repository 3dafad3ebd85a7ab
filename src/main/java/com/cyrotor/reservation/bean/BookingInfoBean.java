/*
 * Mutable holder for one booking's details: ids, head counts, date, time slot, venue, remarks,
 * cancel marker and phone. Each field is set and read through its own accessor, with no
 * validation, derived values or links between fields.
 */
package com.cyrotor.reservation.bean;

public class BookingInfoBean {

    private String BookingID;
    private String BookingNo;
    /**
     * Both counts are independent ints that default to 0 when never set; nothing keeps
     * PresentCount at or below PeopleCount.
     */
    private int PeopleCount;
    private int PresentCount;
    /**
     * The date is stored as free text, so its format is whatever the caller supplies.
     */
    private String BookingDate;

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        // The field is assigned without this. because the parameter differs from the field only in
        // letter case.
        BookingID = bookingID;
    }

    /**
     * These fields are declared after the ID accessors but belong to the same instance, so
     * declaration order has no effect on behaviour.
     */
    private String Present;
    private String TimeInterval;
    /**
     * Plain int with no range check; it is 0 until set.
     */
    private int DayOfWeek;
    private String Venue;
    private String StartTime;
    private String EndTime;
    private String Remarks;
    /**
     * The cancel marker is a String here, not a boolean, so callers compare text rather than test
     * a flag.
     */
    private String IsCancelled;
    private String BookingTel;

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String BookingNo) {
        this.BookingNo = BookingNo;
    }

    public int getPeopleCount() {
        return PeopleCount;
    }

    public void setPeopleCount(int PeopleCount) {
        this.PeopleCount = PeopleCount;
    }

    public int getPresentCount() {
        return PresentCount;
    }

    public void setPresentCount(int PresentCount) {
        this.PresentCount = PresentCount;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String BookingDate) {
        this.BookingDate = BookingDate;
    }

    public String getPresent() {
        return Present;
    }

    public void setPresent(String Present) {
        this.Present = Present;
    }

    public String getTimeInterval() {
        return TimeInterval;
    }

    public void setTimeInterval(String TimeInterval) {
        this.TimeInterval = TimeInterval;
    }

    public int getDayOfWeek() {
        return DayOfWeek;
    }

    public void setDayOfWeek(int DayOfWeek) {
        this.DayOfWeek = DayOfWeek;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String Venue) {
        this.Venue = Venue;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getIsCancelled() {
        return IsCancelled;
    }

    public void setIsCancelled(String IsCancelled) {
        this.IsCancelled = IsCancelled;
    }

    public String getBookingTel() {
        return BookingTel;
    }

    public void setBookingTel(String BookingTel) {
        this.BookingTel = BookingTel;
    }


}
