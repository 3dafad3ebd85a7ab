/*
 * Presenter for a single booking's detail screen. It turns view actions into HTTP calls through
 * HttpRequest.INSTANCE and passes each parsed reply to a method of the attached view. Every
 * request wraps a SubscriberOnNextListener in a ProgressSubscriber built with the Activity, and
 * only onNext is handled here, so anything on error is left to ProgressSubscriber. attachView must
 * run before any method that touches view, and detachView sets it back to null. The confirm and
 * step methods call the view directly with no network work, and sharing goes through MUtil with
 * the Activity.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;

import com.cyrotor.reservation.bean.BookingInfoBean;
import com.cyrotor.reservation.bean.ResultBean;
import com.cyrotor.reservation.contract.ReservationDetailContract;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.service.http.HttpRequest;
import com.cyrotor.reservation.service.progress.ProgressSubscriber;
import com.cyrotor.reservation.service.progress.SubscriberOnNextListener;
import com.cyrotor.reservation.util.MUtil;

import javax.inject.Inject;

public class ReservationDetailPresenter implements ReservationDetailContract.Presenter {

    /**
     * Activity injected once and passed to every ProgressSubscriber and to the share call.
     */
    private Activity mActivity;

    /**
     * Current view: null until attachView is called and null again after detachView.
     */
    private ReservationDetailContract.View view;

    @Inject
    public ReservationDetailPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(ReservationDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 修改预约
     *
     * @param bookingNo  预约编号
     * @param restDate   预约日期
     * @param restMemo   场地名称
     * @param vipCount   参与人数
     * @param restTime   预约时间
     * @param vipName    联系人姓名
     * @param vipPhone   联系人电话
     * @param vipRequest 备注
     * @param requestGrp 男2 女1
     * @param changeType 是否提交修改 是-1 否-0
     */
    @Override
    public void edit(String bookingNo, String restDate, String restMemo, String vipCount, String restTime, String vipName, String vipPhone, String vipRequest, String requestGrp, String changeType) {
        // All ten arguments go to editBooking unchanged and in the same order. The view receives
        // only the boolean from ResultBean.isResult(), not the bean itself, and the callback reads
        // the view field when the reply arrives, not when the request is made.
        HttpRequest.INSTANCE.editBooking(new ProgressSubscriber<ResultBean>(mActivity, new SubscriberOnNextListener<ResultBean>() {
            @Override
            public void onNext(ResultBean bean) {
                view.showEdit(bean.isResult());
            }
        }), bookingNo, restDate, restMemo, vipCount, restTime, vipName, vipPhone, vipRequest, requestGrp, changeType);
    }

    /**
     * 取消预约
     *
     * @param bookingNo 预约编号
     * @param userId    用户id
     * @param reason    取消原因
     */
    @Override
    public void cancel(String bookingNo, String userId, String reason) {
        // Same pattern as edit: only the isResult() flag of the reply reaches showCancel.
        HttpRequest.INSTANCE.cancelBooking(new ProgressSubscriber<ResultBean>(mActivity, new SubscriberOnNextListener<ResultBean>() {
            @Override
            public void onNext(ResultBean bean) {
                view.showCancel(bean.isResult());
            }
        }), bookingNo, userId, reason);
    }

    /**
     * 询问取消预约
     */
    @Override
    public void cancelConfirm() {
        view.showCancelConfirmDialog();
    }

    /**
     * 编辑预约传送数据后询问是否提交
     */
    @Override
    public void editConfirm() {
        view.showEditConfirmFragment();
    }

    /**
     * 获取详细预约信息
     *
     * @param bookingNo 预约编号
     */
    @Override
    public void getBookingInfo(String bookingNo) {
        // The whole BookingInfoBean is handed to the view without any check.
        HttpRequest.INSTANCE.getBookingInfo(new ProgressSubscriber<BookingInfoBean>(mActivity, new SubscriberOnNextListener<BookingInfoBean>() {
            @Override
            public void onNext(BookingInfoBean bean) {
                view.showBookingInfo(bean);
            }
        }), bookingNo);
    }

    /**
     * 下一步
     *
     * @param reservationFragment
     */
    @Override
    public void next(ReservationFragment reservationFragment) {
        // Date, venue, number and times are read from the fragment at call time and forwarded to
        // showNext in that order; no network request is made.
        view.showNext(reservationFragment.getDate(), reservationFragment.getVenue(), reservationFragment.getNumber(), reservationFragment.getTimes());
    }

    /**
     * 跳转上一步
     */
    @Override
    public void last() {
        view.showLast();
    }

    /**
     * 通知好友预约
     *
     * @param date      预约日期
     * @param venue     预约项目
     * @param number    预约人数
     * @param time      预约时段
     * @param bookingNo 预约编号
     */
    @Override
    public void noticeFriend(String date, String venue, String number, String time, String bookingNo) {
        // Sharing is delegated to MUtil's shared instance, with the Activity as the last argument.
        MUtil.getInstance().shareReservation(date, venue, number, time, bookingNo, mActivity);
    }
}
