/*
 * Contract for the booking detail screen, where an existing booking is shown, stepped through with
 * next and last, edited or cancelled. Cancel and edit each have a separate confirm call, and the
 * View has a matching confirm dialog or fragment for each.
 */
package com.cyrotor.reservation.contract;

import com.cyrotor.reservation.base.BasePresenter;
import com.cyrotor.reservation.base.BaseView;
import com.cyrotor.reservation.bean.BookingInfoBean;
import com.cyrotor.reservation.fragment.ReservationFragment;

/**
 *aim:预订详情
 */

public interface ReservationDetailContract {

    interface View extends BaseView {
        void showBookingInfo(BookingInfoBean bookingInfo);

        void showCancel(boolean cancel);

        void showEdit(boolean edit);

        void showNext( String date, String time, String times,String number);

        void showLast();

        void showCancelConfirmDialog();

        void showEditConfirmFragment();
    }

    interface Presenter extends BasePresenter<View> {

        void getBookingInfo(String venue);

        /**
         * Takes the same fields as ReservationStepContract's confirm, plus the bookingNo of the
         * booking to change.
         */
        void edit(String date,String venue,String time,String times,String number,
                  String remarks,String memberName,String phoneNumber,String areaCode,String bookingNo);

        void noticeFriend( String timesRemarks, String memberPhone, String bookingDate,
                           String bookingTime, String number);

        /**
         * Receives the fragment of the current step itself, not the values entered in it.
         */
        void next(ReservationFragment fragment);

        void last();

        void cancel(String bookingNo,String sprice,String venueName);

        void cancelConfirm();

        void editConfirm();
    }

}
