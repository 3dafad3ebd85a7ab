/*
 * Presenter for the booking-record list. queryRecord fetches one user's bookings for a date range
 * through HttpRequest.INSTANCE and hands the reply to the attached view. Only onNext is handled,
 * so failures are not passed on to the view here.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.contract.ReservationRecordContract;
import com.cyrotor.reservation.service.http.HttpRequest;
import com.cyrotor.reservation.service.progress.ProgressSubscriber;
import com.cyrotor.reservation.service.progress.SubscriberOnNextListener;

import javax.inject.Inject;

public class ReservationRecordPresenter implements ReservationRecordContract.Presenter {

    private Activity mActivity;

    private ReservationRecordContract.View view;

    @Inject
    public ReservationRecordPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(ReservationRecordContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }


    /**
     * @param userId        用户id
     * @param startDate     查询开始时间
     * @param endDate       查询结束时间
     * @param presentStatus 预约状态
     */
    @Override
    public void queryRecord(String userId, String startDate, String endDate, String presentStatus) {
        HttpRequest.INSTANCE.getBookingList(new ProgressSubscriber<ReservationDetailBean>(mActivity, new SubscriberOnNextListener<ReservationDetailBean>() {
            @Override
            public void onNext(ReservationDetailBean bean) {
                // presentStatus picks the view method: "1" calls showReservationRecord, "2" calls
                // showUseRecord, and any other value leaves the view untouched. A null status
                // would throw on equals.
                if (presentStatus.equals("1")) {
                    view.showReservationRecord(bean);
                }

                if (presentStatus.equals("2")) {
                    view.showUseRecord(bean);
                }
            }
        }), userId, startDate, endDate, presentStatus);
    }
}
