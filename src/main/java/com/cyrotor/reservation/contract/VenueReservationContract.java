/*
 * Contract for venue booking: the presenter loads the venue list for a locale string and the View
 * shows it as one VenueBean.
 */
package com.cyrotor.reservation.contract;

import com.cyrotor.reservation.base.BasePresenter;
import com.cyrotor.reservation.base.BaseView;
import com.cyrotor.reservation.bean.VenueBean;

/**
 *aim:场地预约
 */

public interface VenueReservationContract {

    interface View extends BaseView {
        void showVenues(VenueBean venue);
    }

    interface Presenter extends BasePresenter<View> {
        void getVenueList(String locale);
    }

}
