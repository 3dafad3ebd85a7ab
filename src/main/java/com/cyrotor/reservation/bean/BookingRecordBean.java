/*
 * Carries one booking record between Android components as a Parcelable. The public constructor
 * fills the record, writeToParcel flattens every field in a fixed order, and the Parcel
 * constructor, called through CREATOR, reads them back in that same order. Start and end times are
 * sliced out of the times string on each call instead of being read from fields.
 */
package com.cyrotor.reservation.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingRecordBean implements Parcelable{

    private int siteId;
    private String numStr;
    private int textId;
    private int statusId;
    private String date;
    private String times;
    private String bookingNo;
    private String bookingId;
    private String venue;
    private String startTime;
    private String endTime;
    private int peopleCount;
    private String bookingDate;

    /**
     * Sets every field except startTime and endTime, which the accessors below derive from times
     * instead.
     */
    public BookingRecordBean(int siteId, String numStr, int textId, int statusId, String date, String times, String bookingNo,
                             String bookingId,String venue,int peopleCount,String bookingDate) {
        this.siteId = siteId;
        this.numStr = numStr;
        this.textId = textId;
        this.statusId = statusId;
        this.date = date;
        this.times = times;
        this.bookingNo=bookingNo;
        this.bookingId=bookingId;
        this.venue=venue;
        this.peopleCount=peopleCount;
        this.bookingDate=bookingDate;
    }

    public String getStartTime() {
        // Returns characters 0 to 4 of times, e.g. "09:00-10:30" gives "09:00"; a null times
        // throws NullPointerException and one shorter than 5 characters throws
        // StringIndexOutOfBoundsException.
        return times.substring(0,5);
    }

    public String getEndTime() {
        // Returns characters 6 to 10, skipping the separator at index 5, so "09:00-10:30" gives
        // "10:30"; times must be at least 11 characters long or substring throws.
        return times.substring(6,11);
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getNumStr() {
        return numStr;
    }

    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors needing special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // swapping two lines, such as textId and statusId, would silently hand each value to the
        // other field.
        dest.writeInt(this.siteId);
        dest.writeString(this.numStr);
        dest.writeInt(this.textId);
        dest.writeInt(this.statusId);
        dest.writeString(this.date);
        dest.writeString(this.times);
        dest.writeString(this.bookingNo);
        dest.writeString(this.bookingId);
        dest.writeString(this.venue);
        // A null string is written as a null marker and reads back as null, so unset fields
        // survive the round trip.
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.peopleCount);
        dest.writeString(this.bookingDate);
    }

    /**
     * Reads the values in the same sequence writeToParcel wrote them: int, string, int, int, then
     * strings, an int and a final string.
     */
    protected BookingRecordBean(Parcel in) {
        this.siteId = in.readInt();
        this.numStr = in.readString();
        this.textId = in.readInt();
        this.statusId = in.readInt();
        this.date = in.readString();
        this.times = in.readString();
        this.bookingNo = in.readString();
        this.bookingId = in.readString();
        this.venue = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.peopleCount = in.readInt();
        this.bookingDate = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild records from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<BookingRecordBean> CREATOR = new Parcelable.Creator<BookingRecordBean>() {
        @Override
        public BookingRecordBean createFromParcel(Parcel source) {
            return new BookingRecordBean(source);
        }

        @Override
        public BookingRecordBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, filled later by the unparceling
            // code.
            return new BookingRecordBean[size];
        }
    };
}
