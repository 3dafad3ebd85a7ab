/*
 * Presenter for the step-by-step booking form. Through HttpRequest.INSTANCE it loads the day's
 * booking count and submits a new booking, and it moves between steps. Network replies arrive in
 * SubscriberOnNextListener callbacks wrapped in a ProgressSubscriber tied to the Activity, and
 * they go straight to the attached view. next reads the current choices from a ReservationFragment
 * and hands them to the view, while last only tells the view to go back.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import com.cyrotor.reservation.bean.BookingCountBean;
import com.cyrotor.reservation.bean.BookingNoBean;
import com.cyrotor.reservation.contract.ReservationStepContract;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.service.http.HttpRequest;
import com.cyrotor.reservation.service.progress.ProgressSubscriber;
import com.cyrotor.reservation.service.progress.SubscriberOnNextListener;

import javax.inject.Inject;

public class ReservationStepPresenter implements ReservationStepContract.Presenter {

    /**
     * Activity handed to each ProgressSubscriber.
     */
    private Activity mActivity;

    /**
     * Current view: null until attachView and again after detachView.
     */
    private ReservationStepContract.View view;

    @Inject
    public ReservationStepPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(ReservationStepContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 查询当天订餐/场地预约人数
     *
     * @param date 预约日期
     */
    @Override
    public void queryBookingCount(String date) {
        // Only the count field of the reply reaches showBookingCount.
        HttpRequest.INSTANCE.getBlockingCount(new ProgressSubscriber<BookingCountBean>(mActivity, new SubscriberOnNextListener<BookingCountBean>() {
            @Override
            public void onNext(BookingCountBean bean) {
                view.showBookingCount(bean.getBookingCount());
            }
        }), date);
    }

    /**
     * 下一步
     *
     * @param reservationFragment
     */
    @Override
    public void next(ReservationFragment reservationFragment) {
        // The fragment is read when next is called, in the order date, venue, number and times,
        // and no request is sent.
        view.showNext(reservationFragment.getDate(), reservationFragment.getVenue(), reservationFragment.getNumber(), reservationFragment.getTimes());
    }

    /**
     * 上一步
     */
    @Override
    public void last() {
        view.showLast();
    }

    /**
     * 确认预约
     *
     * @param date       预约日期
     * @param restMemo   预约项目
     * @param vipCount   预约人数
     * @param restTime   预约时段
     * @param vipName    联系人
     * @param vipPhone   联系人电话
     * @param vipRequest 备注
     * @param requestGrp 男2女1
     * @param companyId  公司id
     */
    @Override
    public void confirm(String date, String restMemo, String vipCount, String restTime, String vipName, String vipPhone, String vipRequest, String requestGrp, final String companyId) {
        // The nine form values go to addBookingInfo unchanged and in the same order, and the whole
        // BookingNoBean reply is handed to showConfirm.
        HttpRequest.INSTANCE.addBookingInfo(new ProgressSubscriber<BookingNoBean>(mActivity, new SubscriberOnNextListener<BookingNoBean>() {
            @Override
            public void onNext(BookingNoBean bean) {
                view.showConfirm(bean);
            }
        }), date, restMemo, vipCount, restTime, vipName, vipPhone, vipRequest, requestGrp, companyId);
    }
}
