/*
 * Contract for restaurant booking. The View opens date and site pickers and receives an array of
 * status flags from getTimes. The presenter also gives it the server date and a booking count.
 */
package com.cyrotor.reservation.contract;

import com.cyrotor.reservation.base.BasePresenter;
import com.cyrotor.reservation.base.BaseView;

/**
 *aim:餐厅预订
 */

public interface RestaurantReservationContract {

    interface View extends BaseView {
        void showDatePick();

        void showSitePick();

        void showTimesStatus(boolean[] status);

        void showServerTime(String date);

        void showBookingTimes(int times);
    }

    interface Presenter extends BasePresenter<View> {
        void selectDate();

        void selectSite();

        void getTimes(String registerDate, String registerStore, String bookingIsFilter);

        void getServerTime();

        void queryBookingTimes(String bookingDate, String bookingStore);
    }

}
