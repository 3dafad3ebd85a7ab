/*
 * Contract for the booking steps screen. The presenter moves between steps with next and last and
 * checks the booking count for a date. Its confirm sends date, venue, time, times, number, remarks
 * and contact details, and the View receives the result as a BookingNoBean.
 */
package com.cyrotor.reservation.contract;

import com.cyrotor.reservation.base.BasePresenter;
import com.cyrotor.reservation.base.BaseView;
import com.cyrotor.reservation.bean.BookingNoBean;
import com.cyrotor.reservation.fragment.ReservationFragment;

/**
 *aim:预订步骤
 */

public interface ReservationStepContract {

    interface View extends BaseView {
        void showBookingCount(int bookingCount);

        void showNext(String date, String time, String times, String number);

        void showLast();

        void showConfirm(BookingNoBean bookingNo);

    }

    interface Presenter extends BasePresenter<View> {

        void queryBookingCount(String date);

        void confirm(String date, String venue, String time, String times, String number,
                     String remarks, String memberName, String phoneNumber,String areaCode);

        void next(ReservationFragment fragment);

        void last();
    }

}
