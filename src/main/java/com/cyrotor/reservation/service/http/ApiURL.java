/*
 * Declares the reservation web API as a Retrofit service interface, where each method maps to one
 * endpoint relative to the base URL. The GET calls either take no arguments or put a locale into
 * the path. The POST calls send a fastjson JSONObject as the request body, built by HttpRequest.
 * Each method returns an rx Observable that performs the request once subscribed, and the response
 * is parsed into the bean named by its type parameter.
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit implements this interface at runtime through create in HttpRequest. The paths have no
 * leading slash, so they are appended under the base URL's api path rather than replacing it.
 * getStartUrl is the one method whose reply is parsed as a plain String instead of a bean.
 */
public interface ApiURL {

    //获取附件地址
    @GET("Booking/GetAttachmentUrl")
    Observable<String> getStartUrl();

    //获取地址列表
    @GET("LanguageType/GetAddressInfoList/{locale}")
    Observable<VenueBean> getVenueList(@Path("locale") String locale);

    //获取预约地区列表
    @GET("LanguageType/GetLanInfoList/{locale}")
    Observable<SectionBean> getSectionList(@Path("locale") String locale);

    //获取系统时间
    @GET("Booking/GetServerTime")
    Observable<ServerTimeBean> getServerTime();

    //预约次数查询
    @POST("Booking/BookingTimes")
    Observable<BookingTimesBean> queryBookingTimes(@Body JSONObject params);

    //获取预约详情
    @POST(("Booking/BookingInfo"))
    Observable<BookingInfoBean> getBookingInfo(@Body JSONObject params);

    //新增预约
    @POST("Booking/BookingRecordInfo")
    Observable<BookingNoBean> addBookingInfo(@Body JSONObject params);

    //预约取消
    @POST("Booking/CancelledBookingRecordInfo")
    Observable<ResultBean> cancelBooking(@Body JSONObject params);

    //修改预约
    @POST("Booking/EditBookingRecordInfo")
    Observable<ResultBean> editBooking(@Body JSONObject params);

    //会员预约次数
    @POST("Booking/MemberBookingCount")
    Observable<BookingCountBean> getBookingCount(@Body JSONObject params);

    //是否被列入黑名单
    @POST("Booking/BlockingInfo")
    Observable<BlockingInfoBean> getBlockingInfo(@Body JSONObject params);

    //Seat页面库存查询
    @POST("Booking/IsAllFacilityInfo")
    Observable<SeatBean> getSeatInfo(@Body JSONObject params);

    //预约列表
    @POST("Booking/MemberBookingList")
    Observable<ReservationDetailBean> getBookingList(@Body JSONObject params);

}
