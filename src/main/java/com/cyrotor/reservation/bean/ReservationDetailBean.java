/*
 * Models a reservation-detail payload as nested types: an outer list of member entries, each with
 * a member number, a total count and its own list of bookings. Only the innermost booking type is
 * Parcelable, so a single booking can be passed between Android components while the member and
 * outer wrappers cannot. That booking's writeToParcel and Parcel constructor share one fixed field
 * order, and CREATOR rebuilds instances from that stream.
 */
package com.cyrotor.reservation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReservationDetailBean {
    /**
     * Stays null until setMemberBooklist is called; the getter returns this same list reference,
     * so changes a caller makes to it are seen here.
     */
    private List<MemberBooklistBean> memberBooklist;

    public List<MemberBooklistBean> getMemberBooklist() {
        return memberBooklist;
    }

    public void setMemberBooklist(List<MemberBooklistBean> memberBooklist) {
        this.memberBooklist = memberBooklist;
    }

    /**
     * Static nested class, so entries can be created without an outer ReservationDetailBean
     * instance.
     */
    public static class MemberBooklistBean {

        private String MemberNumber;
        /**
         * Stored separately from bookingList and never computed from it, so TotalCount and
         * bookingList.size() can differ.
         */
        private int TotalCount;
        /**
         * Null until set; the getter hands back this same reference rather than a copy.
         */
        private List<BookingListBean> bookingList;

        public String getMemberNumber() {
            return MemberNumber;
        }

        public void setMemberNumber(String MemberNumber) {
            this.MemberNumber = MemberNumber;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<BookingListBean> getBookingList() {
            return bookingList;
        }

        public void setBookingList(List<BookingListBean> bookingList) {
            this.bookingList = bookingList;
        }

        /**
         * One booking inside a member entry; implementing Parcelable lets it travel alone between
         * components.
         */
        public static class BookingListBean implements Parcelable {

            private String BookingNo;
            private String BookId;
            private int PeopleCount;
            private String Present;
            private String BookingCategory;
            private String BookingType;
            private String Remarks;
            private String Venue;
            /**
             * A real boolean here, defaulting to false; its getter is named getIsCancelled rather
             * than using the is prefix.
             */
            private boolean IsCancelled;
            private String TimeInterval;
            /**
             * Plain int with no range check, 0 until set.
             */
            private int DayOfWeek;
            private String BookingDate;
            private String StartTime;
            private String EndTime;
            private String ActivityName;

            public String getBookingNo() {
                return BookingNo;
            }

            public void setBookingNo(String BookingNo) {
                this.BookingNo = BookingNo;
            }

            public String getBookId() {
                return BookId;
            }

            public void setBookId(String BookId) {
                this.BookId = BookId;
            }

            public int getPeopleCount() {
                return PeopleCount;
            }

            public void setPeopleCount(int PeopleCount) {
                this.PeopleCount = PeopleCount;
            }

            /**
             * The ActivityName accessors sit out of field-declaration order, matching its fourth
             * position in the parcel stream.
             */
            public String getActivityName() {
                return ActivityName;
            }

            public void setActivityName(String activityName) {
                ActivityName = activityName;
            }

            public String getPresent() {
                return Present;
            }

            public void setPresent(String Present) {
                this.Present = Present;
            }

            public String getBookingCategory() {
                return BookingCategory;
            }

            public void setBookingCategory(String BookingCategory) {
                this.BookingCategory = BookingCategory;
            }

            public String getBookingType() {
                return BookingType;
            }

            public void setBookingType(String BookingType) {
                this.BookingType = BookingType;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String Remarks) {
                this.Remarks = Remarks;
            }

            public String getVenue() {
                return Venue;
            }

            public void setVenue(String Venue) {
                this.Venue = Venue;
            }

            public boolean getIsCancelled() {
                return IsCancelled;
            }

            public void setIsCancelled(boolean IsCancelled) {
                this.IsCancelled = IsCancelled;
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

            public String getBookingDate() {
                return BookingDate;
            }

            public void setBookingDate(String BookingDate) {
                this.BookingDate = BookingDate;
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

            @Override
            public int describeContents() {
                // 0 means no file descriptors are bundled in the parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here must match the Parcel constructor exactly; adding a field means
                // inserting it at the same position in both methods, or every later value lands in
                // the wrong field.
                dest.writeString(this.BookingNo);
                dest.writeString(this.BookId);
                dest.writeInt(this.PeopleCount);
                // ActivityName is written fourth, after PeopleCount, even though it is declared
                // last; only agreement with the read order matters.
                dest.writeString(this.ActivityName);
                dest.writeString(this.Present);
                dest.writeString(this.BookingCategory);
                dest.writeString(this.BookingType);
                dest.writeString(this.Remarks);
                dest.writeString(this.Venue);
                // The boolean is encoded as one byte, true as 1 and false as 0.
                dest.writeByte(IsCancelled ? (byte) 1 : (byte) 0);
                dest.writeString(this.TimeInterval);
                dest.writeInt(this.DayOfWeek);
                dest.writeString(this.BookingDate);
                dest.writeString(this.StartTime);
                dest.writeString(this.EndTime);
            }

            /**
             * No-argument constructor leaves strings null, ints 0 and IsCancelled false until
             * setters fill them.
             */
            public BookingListBean() {
            }

            protected BookingListBean(Parcel in) {
                // Reads values in the sequence writeToParcel wrote them: two strings, an int,
                // seven strings, a byte, a string, an int, then three strings.
                this.BookingNo = in.readString();
                this.BookId = in.readString();
                this.PeopleCount = in.readInt();
                this.ActivityName = in.readString();
                this.Present = in.readString();
                this.BookingCategory = in.readString();
                this.BookingType = in.readString();
                this.Remarks = in.readString();
                this.Venue = in.readString();
                // Any nonzero byte reads back as true, so only 0 means not cancelled.
                this.IsCancelled = in.readByte() != 0;
                this.TimeInterval = in.readString();
                this.DayOfWeek = in.readInt();
                this.BookingDate = in.readString();
                this.StartTime = in.readString();
                this.EndTime = in.readString();
            }

            /**
             * Android looks up this static field by name to unparcel bookings; createFromParcel
             * delegates to the protected constructor.
             */
            public static final Creator<BookingListBean> CREATOR = new Creator<BookingListBean>() {
                @Override
                public BookingListBean createFromParcel(Parcel source) {
                    return new BookingListBean(source);
                }

                @Override
                public BookingListBean[] newArray(int size) {
                    // Returns an array of nulls of the given size for the unparceling code to
                    // fill.
                    return new BookingListBean[size];
                }
            };
        }
    }
}
