/*
 * Contract for the booking success page: the presenter's noticeFriend takes times, tables and
 * date, and the View's only callback is showShare.
 */
package com.cyrotor.reservation.contract;

import com.cyrotor.reservation.base.BasePresenter;
import com.cyrotor.reservation.base.BaseView;

/**
 *aim:预约成功页面
 */

public interface ReservationSuccessContract {

    interface View extends BaseView {
        void showShare();

    }

    interface Presenter extends BasePresenter<View> {

        void noticeFriend(String startTime, String endTime, String tables, String date, String times);
    }

}
