/*
 * Pairs the View and Presenter of the reservation home screen. The presenter asks for server time,
 * records, booking counts, section lists, the restaurant menu and venue details, and the View has
 * a callback for each kind of result.
 */
package com.cyrotor.reservation.contract;

import android.content.Intent;

import com.cyrotor.reservation.base.BasePresenter;
import com.cyrotor.reservation.base.BaseView;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.bean.SectionBean;
import com.cyrotor.reservation.bean.VenueBean;

/**
 *aim:预订主页
 */

public interface ReservationContract {

    interface View extends BaseView {
        void showReservationRecord(ReservationDetailBean recordList);

        void showUseRecord(ReservationDetailBean recordList);

        void showServerTime(String date);

        void showBookingCount(int count);

        void showSectionList(SectionBean.SectionListBean sectionListBean);

        /**
         * The navigation callbacks receive a finished Intent, so the View only has to start it.
         */
        void intentToVenue(Intent i);

        void intentToRestaurant(Intent i);

        void intentToMenu(Intent i);

        void saveVenueDetail(VenueBean bean);

        void showDialog(String msg);

        /**
         * Takes no argument, so the View learns that the record query failed but not why.
         */
        void getRecordError();
    }

    interface Presenter extends BasePresenter<View> {

        void getServerTime();

        /**
         * Every filter is passed as a String, including the booking status and the filter flag.
         */
        void queryRecord(String memberNo, String registerDate, String bookingStatus, String needFilter);

        void queryBookingCount(String date);

        void restaurantReservation(String date);

        void getSectionList(String type);

        void getRestaurantMenu();

        void venueReservation(String venueId);

        void getVenueDetail(String venueId);
    }

}
