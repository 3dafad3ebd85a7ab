/*
 * Gives the app one place to start reservation API calls. Each public method packs its string
 * arguments into a JSONObject under the server's field names, calls the matching ApiURL method,
 * and passes the resulting Observable to toSubScribe. toSubScribe runs the request on the IO
 * scheduler and delivers results to the caller's Subscriber on the Android main thread. The ApiURL
 * proxy is built once, when the enum constant is first used, and that first use also initialises
 * RetrofitClient and, through it, OkHttpFactory. Methods return at once; results and errors reach
 * the caller only through the subscriber.
 */
package com.cyrotor.reservation.service.http;

import com.alibaba.fastjson.JSONObject;
import com.cyrotor.reservation.bean.BlockingInfoBean;
import com.cyrotor.reservation.bean.BookingCountBean;
import com.cyrotor.reservation.bean.BookingInfoBean;
import com.cyrotor.reservation.bean.BookingNoBean;
import com.cyrotor.reservation.bean.BookingTimesBean;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.bean.ResultBean;
import com.cyrotor.reservation.bean.SeatBean;
import com.cyrotor.reservation.bean.SectionBean;
import com.cyrotor.reservation.bean.ServerTimeBean;
import com.cyrotor.reservation.bean.VenueBean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网路请求
 */
public enum HttpRequest {
    /**
     * An enum singleton: the JVM creates this one instance lazily and thread-safely on first
     * access.
     */
    INSTANCE;

    private final ApiURL apiURL;

    HttpRequest() {
        // Building the proxy in the constructor means this enum's first use also triggers
        // RetrofitClient's construction.
        apiURL = RetrofitClient.INSTANCE.getRetrofit().create(ApiURL.class);
    }

    /**
     * Every value is put as a String, so RowCount, PageCount and PresentStatus travel as JSON
     * strings, not numbers.
     */
    public void getBookingList(Subscriber<ReservationDetailBean> subscriber, String memberNumber, String rowCount,
                               String pageCount, String presentStatus) {
        JSONObject parameters = new JSONObject();
        parameters.put("MemberNumber", memberNumber);
        parameters.put("RowCount", rowCount);
        parameters.put("PageCount", pageCount);
        parameters.put("PresentStatus", presentStatus);
        toSubScribe(apiURL.getBookingList(parameters), subscriber);
    }

    public void getBlockingInfo(Subscriber<BlockingInfoBean> subscriber, String memberNumber) {
        JSONObject parameters = new JSONObject();
        parameters.put("MemberNumber", memberNumber);
        toSubScribe(apiURL.getBlockingInfo(parameters), subscriber);
    }

    /**
     * The venueId argument is sent under the key Venue, the same key addBookingInfo and
     * editBooking use.
     */
    public void getSeatInfo(Subscriber<SeatBean> subscriber, String venueId, String PeopleCount, String bookingDate) {
        JSONObject parameters = new JSONObject();
        parameters.put("Venue", venueId);
        parameters.put("PeopleCount", PeopleCount);
        parameters.put("BookingDate", bookingDate);
        toSubScribe(apiURL.getSeatInfo(parameters), subscriber);
    }

    /**
     * Calls the MemberBookingCount endpoint through getBookingCount with only the member number;
     * the blacklist check is getBlockingInfo.
     */
    public void getBlockingCount(Subscriber<BookingCountBean> subscriber, String memberNumber) {
        JSONObject parameters = new JSONObject();
        parameters.put("MemberNumber", memberNumber);
        toSubScribe(apiURL.getBookingCount(parameters), subscriber);
    }

    /**
     * Creates a booking, and the reply carries a BookingNoBean. The request uses the same keys as
     * editBooking except BookingId.
     */
    public void addBookingInfo(Subscriber<BookingNoBean> subscriber, String bookingDate, String startTime, String endTime,
                               String peopleCount, String remarks, String memberNumber, String venue,
                               String bookingTel, String langType) {

        JSONObject parameters = new JSONObject();
        parameters.put("BookingDate", bookingDate);
        parameters.put("StartTime", startTime);
        parameters.put("EndTime", endTime);
        parameters.put("PeopleCount", peopleCount);
        parameters.put("Remarks", remarks);
        parameters.put("MemberNumber", memberNumber);
        parameters.put("Venue", venue);
        parameters.put("BookingTel", bookingTel);
        parameters.put("LangType", langType);
        toSubScribe(apiURL.addBookingInfo(parameters), subscriber);
    }

    /**
     * The bookingNo argument is sent under BookingId, the key that editBooking and getBookingInfo
     * also use for a booking.
     */
    public void cancelBooking(Subscriber<ResultBean> subscriber, String bookingNo, String memberNumber, String LangType) {

        JSONObject parameters = new JSONObject();
        parameters.put("BookingId", bookingNo);
        parameters.put("MemberNumber", memberNumber);
        parameters.put("LangType", LangType);
        toSubScribe(apiURL.cancelBooking(parameters), subscriber);
    }

    /**
     * Takes the same fields as addBookingInfo plus BookingId, but in a different parameter order:
     * remarks comes after venue here, but after peopleCount there. Callers must follow each
     * signature exactly, because every argument is a String and a swap would not be caught at
     * compile time.
     */
    public void editBooking(Subscriber<ResultBean> subscriber, String bookingID, String bookingDate, String startTime,
                            String endTime, String peopleCount, String memberNumber, String venue,
                            String remarks, String bookingTel, String langType) {

        JSONObject parameters = new JSONObject();
        parameters.put("BookingId", bookingID);
        parameters.put("BookingDate", bookingDate);
        parameters.put("StartTime", startTime);
        parameters.put("EndTime", endTime);
        parameters.put("PeopleCount", peopleCount);
        parameters.put("MemberNumber", memberNumber);
        parameters.put("Venue", venue);
        parameters.put("Remarks", remarks);
        parameters.put("BookingTel", bookingTel);
        parameters.put("LangType", langType);
        toSubScribe(apiURL.editBooking(parameters), subscriber);
    }

    public void queryBookingTimes(Subscriber<BookingTimesBean> subscriber, String bookingDate, String memberNumber) {

        JSONObject parameters = new JSONObject();
        parameters.put("BookingDate", bookingDate);
        parameters.put("MemberNumber", memberNumber);
        toSubScribe(apiURL.queryBookingTimes(parameters), subscriber);
    }

    public void getBookingInfo(Subscriber<BookingInfoBean> subscriber, String bookingID) {

        JSONObject parameters = new JSONObject();
        parameters.put("BookingId", bookingID);
        toSubScribe(apiURL.getBookingInfo(parameters), subscriber);
    }

    /**
     * The GET endpoints need no body, so these methods hand the Observable straight to
     * toSubScribe.
     */
    public void getServerTime(Subscriber<ServerTimeBean> subscriber) {

        toSubScribe(apiURL.getServerTime(), subscriber);
    }

    public void getVenueList(Subscriber<VenueBean> subscriber, String locale) {

        toSubScribe(apiURL.getVenueList(locale), subscriber);
    }

    public void getSectionList(Subscriber<SectionBean> subscriber, String locale) {

        toSubScribe(apiURL.getSectionList(locale), subscriber);
    }

    public void getStartUrl(Subscriber<String> subscriber) {

        toSubScribe(apiURL.getStartUrl(), subscriber);
    }

    /**
     * subscribeOn(io) runs the HTTP call on an IO thread, and unsubscribeOn(io) keeps the teardown
     * off the main thread. observeOn(mainThread) lets onNext and onError update views directly.
     * The Subscription returned by subscribe is not kept, so a caller cancels by unsubscribing the
     * Subscriber it passed in.
     */
    private <T> void toSubScribe(Observable<T> api, Subscriber<T> subscriber) {
        api.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
