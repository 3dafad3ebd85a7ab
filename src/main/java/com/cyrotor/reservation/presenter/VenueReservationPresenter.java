package com.cyrotor.reservation.presenter;

import android.app.Activity;

import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.contract.VenueReservationContract;
import com.cyrotor.reservation.service.http.HttpRequest;
import com.cyrotor.reservation.service.progress.ProgressSubscriber;
import com.cyrotor.reservation.service.progress.SubscriberOnNextListener;

import javax.inject.Inject;

/**
 * Presenter for the venue-booking list screen.
 */
public class VenueReservationPresenter implements VenueReservationContract.Presenter {

    private Activity mActivity;

    private VenueReservationContract.View view;

    @Inject
    public VenueReservationPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(VenueReservationContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 查询可进行场地预约的场地列表
     *
     * @param locale the language of the list, as in the reservation module's "locale" setting
     */
    @Override
    public void getVenueList(String locale) {
        // locale is sent as the only request argument, through the same getVenueList call that
        // ReservationPresenter uses.
        HttpRequest.INSTANCE.getVenueList((new ProgressSubscriber<VenueBean>(mActivity, new SubscriberOnNextListener<VenueBean>() {
            @Override
            public void onNext(VenueBean bean) {
                // The whole VenueBean goes to the view unfiltered.
                view.showVenues(bean);
            }
        })), locale);
    }


}
