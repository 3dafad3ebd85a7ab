/*
 * Contract for the reservation record screen. The presenter's only query takes member number,
 * date, status and filter flag, and the View has two callbacks that each take a
 * ReservationDetailBean.
 */
package com.cyrotor.reservation.contract;

import com.cyrotor.reservation.base.BasePresenter;
import com.cyrotor.reservation.base.BaseView;
import com.cyrotor.reservation.bean.ReservationDetailBean;

/**
 *aim:预约记录
 */

public interface ReservationRecordContract {

    interface View extends BaseView {
        void showReservationRecord(ReservationDetailBean recordList);

        void showUseRecord(ReservationDetailBean recordList);

    }

    interface Presenter extends BasePresenter<View> {

        void queryRecord(String memberNo, String registerDate, String bookingStatus, String needFilter);
    }

}
