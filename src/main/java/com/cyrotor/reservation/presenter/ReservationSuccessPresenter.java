/*
 * Presenter for the screen shown after a booking succeeds. Its one action, noticeFriend, makes no
 * network call and passes the booking details together with the Activity to MUtil's shared
 * instance for sharing.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import com.cyrotor.reservation.contract.ReservationSuccessContract;
import com.cyrotor.reservation.util.MUtil;

import javax.inject.Inject;

public class ReservationSuccessPresenter implements ReservationSuccessContract.Presenter {

    /**
     * Activity given to the share call.
     */
    private Activity mActivity;

    private ReservationSuccessContract.View view;

    @Inject
    public ReservationSuccessPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(ReservationSuccessContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 通知好友预约
     *
     * @param date      预约日期
     * @param venue     预约项目
     * @param number    预约人数
     * @param time      预约时段
     * @param bookingNo 预约号
     */
    @Override
    public void noticeFriend(String date, String venue, String number, String time, String bookingNo) {
        // Arguments are passed on unchanged, with the Activity appended last.
        MUtil.getInstance().shareReservation(date, venue, number, time, bookingNo, mActivity);
    }
}
