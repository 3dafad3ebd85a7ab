/*
 * Presenter for the restaurant booking screen. Through HttpRequest.INSTANCE it loads booking time
 * slots for a district and date, the seat status of a venue, and the server time, and it asks the
 * view to open its date and site pickers. Each request wraps a SubscriberOnNextListener in a
 * ProgressSubscriber tied to the Activity, and the callback passes the unpacked result to the
 * attached view. getTimes converts its date with MUtil before sending it, whereas
 * queryBookingTimes sends the date as given.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import com.cyrotor.reservation.bean.BookingTimesBean;
import com.cyrotor.reservation.bean.SeatBean;
import com.cyrotor.reservation.bean.ServerTimeBean;
import com.cyrotor.reservation.contract.RestaurantReservationContract;
import com.cyrotor.reservation.service.http.HttpRequest;
import com.cyrotor.reservation.service.progress.ProgressSubscriber;
import com.cyrotor.reservation.service.progress.SubscriberOnNextListener;
import com.cyrotor.reservation.util.MUtil;

import javax.inject.Inject;

public class RestaurantReservationPresenter implements RestaurantReservationContract.Presenter {

    private Activity mActivity;

    private RestaurantReservationContract.View view;

    @Inject
    public RestaurantReservationPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(RestaurantReservationContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 查询某一天的预约时段
     *
     * @param districtCode 场地编号
     * @param bookingDate  预约日期
     */
    @Override
    public void queryBookingTimes(String districtCode, String bookingDate) {
        HttpRequest.INSTANCE.queryBookingTimes(
                new ProgressSubscriber<BookingTimesBean>(mActivity, new SubscriberOnNextListener<BookingTimesBean>() {
                    @Override
                    public void onNext(BookingTimesBean bean) {
                        // Only the bookingTimes part of the reply reaches the view.
                        view.showBookingTimes(bean.getBookingTimes());
                    }
                }), districtCode, bookingDate);
    }

    /**
     * 选择日期
     */
    @Override
    public void selectDate() {
        view.showDatePick();
    }

    /**
     * 选择区域
     */
    @Override
    public void selectSite() {
        view.showSitePick();
    }

    /**
     * 标记当天预约时段状态
     *
     * @param venueDyCode 场地类型
     * @param venueCode   场地编码
     * @param date        预约日期
     */
    @Override
    public void getTimes(String venueDyCode, String venueCode, String date) {
        // Eight slots, one for each isAll flag of SeatBean. The array is final so the callback can
        // fill it, and a new one is made on every getTimes call.
        final boolean[] times = new boolean[8];
        // The request uses the date as converted by MUtil.getBookingDate, not the raw argument.
        String bookingDate = MUtil.getInstance().getBookingDate(date);
        HttpRequest.INSTANCE.getSeatInfo(new ProgressSubscriber<SeatBean>(mActivity, new SubscriberOnNextListener<SeatBean>() {
            @Override
            public void onNext(SeatBean bean) {
                // Index i holds flag i+1: for example, times[0] comes from isIsAll1 and times[7]
                // from isIsAll8. The array reaches the view only after all eight entries are set.
                times[0] = bean.isIsAll1();
                times[1] = bean.isIsAll2();
                times[2] = bean.isIsAll3();
                times[3] = bean.isIsAll4();
                times[4] = bean.isIsAll5();
                times[5] = bean.isIsAll6();
                times[6] = bean.isIsAll7();
                times[7] = bean.isIsAll8();

                view.showTimesStatus(times);
            }
        }), venueDyCode, venueCode, bookingDate);
    }

    /**
     * 获取服务器时间
     */
    @Override
    public void getServerTime() {
        HttpRequest.INSTANCE.getServerTime(new ProgressSubscriber<ServerTimeBean>(mActivity, new SubscriberOnNextListener<ServerTimeBean>() {
            @Override
            public void onNext(ServerTimeBean bean) {
                // Only the time field of the reply is passed on.
                view.showServerTime(bean.getServerTime());
            }
        }));
    }
}
