/*
 * Presenter for the reservation home screen. It routes the user to restaurant, venue or menu
 * screens, and through HttpRequest.INSTANCE it fetches booking counts, venue details, section
 * lists, booking records and the server time. Each request wraps a listener in a
 * ProgressSubscriber built with the Activity, and that listener passes the unpacked result to the
 * attached view. One Intent is created in the constructor and handed to every navigation method of
 * the view, so anything the view puts into it carries over to later calls. The record query is the
 * only call here that also reports failure to the view.
 */
package com.cyrotor.reservation.presenter;

import android.app.Activity;
import android.content.Intent;

import com.cyrotor.reservation.bean.BlockingInfoBean;
import com.cyrotor.reservation.bean.BookingCountBean;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.bean.SectionBean;
import com.cyrotor.reservation.bean.ServerTimeBean;
import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.contract.ReservationContract;
import com.cyrotor.reservation.service.http.HttpRequest;
import com.cyrotor.reservation.service.progress.ProgressSubscriber;
import com.cyrotor.reservation.service.progress.SubscriberOnNextListener;
import com.cyrotor.reservation.service.progress.SubscriberResultListener;
import com.cyrotor.reservation.util.MUtil;

import javax.inject.Inject;

public class ReservationPresenter implements ReservationContract.Presenter {

    /**
     * Activity passed to every ProgressSubscriber and to nothing else in this class.
     */
    private Activity mActivity;
    /**
     * Shared Intent; created once and never replaced, so all navigation calls receive the same
     * object.
     */
    private Intent intent;
    /**
     * Current view: set by attachView and cleared to null by detachView.
     */
    private ReservationContract.View view;

    @Inject
    public ReservationPresenter(Activity mActivity) {
        this.mActivity = mActivity;
        intent = new Intent();
    }

    @Override
    public void attachView(ReservationContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 点击去餐厅预约
     *
     * @param date 预约日期
     */
    @Override
    public void restaurantReservation(String date) {
        // Asks getBlockingInfo for the given date; navigation depends on the reply, so nothing
        // happens until it arrives.
        HttpRequest.INSTANCE.getBlockingInfo(new ProgressSubscriber<BlockingInfoBean>(mActivity, new SubscriberOnNextListener<BlockingInfoBean>() {
            @Override
            public void onNext(BlockingInfoBean bean) {
                // If blockStatus is false, the restaurant screen opens with the shared Intent. If
                // it is true, the view shows a dialog with the unblock day from the same reply:
                // for example, blockStatus true with unBlockDay X leads to showDialog(X).
                boolean status = bean.isBlockStatus();
                MUtil.getInstance().logI("status", status);
                String time = bean.getUnBlockDay();
                if (!status) {
                    view.intentToRestaurant(intent);
                } else {
                    view.showDialog(time);
                }
            }
        }), date);
    }

    /**
     * 点击去场地预约
     *
     * @param date 预约日期
     */
    @Override
    public void venueReservation(String date) {
        // Navigates at once with the shared Intent; unlike restaurantReservation, no blocking
        // check is made.
        view.intentToVenue(intent);
    }

    /**
     * 连接服务器请求用户当天进行的预约
     *
     * @param date 预约日期
     */
    @Override
    public void queryBookingCount(String date) {
        // Only the count field of the BookingCountBean reaches the view.
        HttpRequest.INSTANCE.getBlockingCount(new ProgressSubscriber<BookingCountBean>(mActivity, new SubscriberOnNextListener<BookingCountBean>() {
            @Override
            public void onNext(BookingCountBean bean) {
                view.showBookingCount(bean.getBookingCount());
            }
        }), date);
    }


    /**
     * 点击跳转我的业务-查看菜单
     */
    @Override
    public void getRestaurantMenu() {
        view.intentToMenu(intent);
    }

    @Override
    public void getVenueDetail(String userId) {
        // The userId is the only request argument, and the whole VenueBean goes to saveVenueDetail
        // for the view to keep.
        HttpRequest.INSTANCE.getVenueList(new ProgressSubscriber<VenueBean>(mActivity, new SubscriberOnNextListener<VenueBean>() {
            @Override
            public void onNext(VenueBean bean) {
                view.saveVenueDetail(bean);
            }
        }), userId);
    }

    /**
     * 请求可供选择选项
     *
     * @param venueId 场地id
     */
    @Override
    public void getSectionList(String venueId) {
        // Only the list inside the SectionBean is passed on, not the bean.
        HttpRequest.INSTANCE.getSectionList(new ProgressSubscriber<SectionBean>(mActivity, new SubscriberOnNextListener<SectionBean>() {
            @Override
            public void onNext(SectionBean bean) {
                view.showSectionList(bean.getSectionList());
            }
        }), venueId);
    }

    /**
     * 预约记录
     *
     * @param userId        用户id
     * @param startDate     查询开始时间
     * @param endDate       查询结束时间
     * @param presentStatus 预约状态
     */
    @Override
    public void queryRecord(String userId, String startDate, String endDate, String presentStatus) {
        // Uses SubscriberResultListener instead of SubscriberOnNextListener so that failures can
        // be reported to the view as well as results.
        HttpRequest.INSTANCE.getBookingList(new ProgressSubscriber<ReservationDetailBean>(mActivity, new SubscriberResultListener<ReservationDetailBean>() {
            @Override
            public void onNext(ReservationDetailBean bean) {
                // presentStatus selects the view method: "1" goes to showReservationRecord, "2"
                // goes to showUseRecord, and any other value leaves the view untouched. Because
                // equals is called on presentStatus itself, it must not be null.
                if (presentStatus.equals("1")) {
                    view.showReservationRecord(bean);
                }
                if (presentStatus.equals("2")) {
                    view.showUseRecord(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The superclass handling runs first, then the view is told the record load
                // failed.
                super.onError(e);
                view.getRecordError();
            }
        }), userId, startDate, endDate, presentStatus);
    }

    /**
     * 获取服务器时间
     */
    @Override
    public void getServerTime() {
        // The only argument is the subscriber; just the time field of the reply reaches the view.
        HttpRequest.INSTANCE.getServerTime(new ProgressSubscriber<ServerTimeBean>(mActivity, new SubscriberOnNextListener<ServerTimeBean>() {
            @Override
            public void onNext(ServerTimeBean bean) {
                view.showServerTime(bean.getServerTime());
            }
        }));
    }

}
