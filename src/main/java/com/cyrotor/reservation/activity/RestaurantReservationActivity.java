/*
 * Runs a restaurant booking as three steps, shown one at a time in a single FrameLayout: a
 * selection fragment, a confirmation fragment and a success fragment, all injected along with the
 * step presenter. Next, back and confirm taps go to the presenter, which answers through showNext,
 * showLast and showConfirm; those swap fragments and flip which step buttons are visible. The
 * selections stored by showNext and the booking ids from showConfirm are exposed through public
 * getters, and the component is kept for getComponent. A badge shows the member's booking count,
 * queried again on each resume, and the title bar's right button opens ReservationRecordActivity.
 */
package com.cyrotor.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.R2;
import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.bean.BookingNoBean;
import com.cyrotor.reservation.component.DaggerRestaurantReservationComponent;
import com.cyrotor.reservation.component.RestaurantReservationComponent;
import com.cyrotor.reservation.contract.ReservationStepContract;
import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.fragment.ReservationSuccessFragment;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.HasComponent;
import com.cyrotor.reservation.presenter.ReservationStepPresenter;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.cyrotor.reservation.util.ToastUtil;

import javax.inject.Inject;

public class RestaurantReservationActivity extends BaseActivity implements HasComponent<RestaurantReservationComponent>, ReservationStepContract.View {

    @BindView(R2.id.iv_next_step)
    ImageView ivNextStep;
    @BindView(R2.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R2.id.fl_fragment)
    FrameLayout flFragment;
    @BindView(R2.id.iv_last_step)
    ImageView ivLastStep;
    @BindView(R2.id.tv_last_step)
    TextView tvLastStep;
    @BindView(R2.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R2.id.tv_back_to_home)
    TextView tvBackToHome;
    @Inject
    ReservationFragment fmRestaurantReservation;
    @Inject
    ReservationConfirmFragment confirmFragment;
    @Inject
    ReservationSuccessFragment successFragment;
    @Inject
    ReservationStepPresenter mPresenter;
    /**
     * Built in initInjector and returned by getComponent; null until initInjector has run.
     */
    private RestaurantReservationComponent mComponent;
    private FragmentManager fragmentManager;
    /**
     * date, site, number and times are set only by showNext, each once it and every earlier
     * selection are non-empty; they stay null until then.
     */
    private String date;
    private String site;
    private String number;
    private String times;
    private String venue;
    private String bookingId;
    private String memberNumber;
    private String bookingNo;
    /**
     * Last count from showBookingCount, increased locally by showConfirm.
     */
    private int count;
    /**
     * Used when opening the records screen; a result code of 100 for it closes this activity.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_reservation);
        ButterKnife.bind(this);
        init();
    }

    public String getDate() {
        return date;
    }

    public String getSite() {
        return site;
    }

    public String getNumber() {
        return number;
    }

    public String getTimes() {
        return times;
    }

    /**
     * Derives the label from site rather than the venue field: "C" gives one venue name and any
     * other code gives the other. site is null until showNext stores it, so this must not be
     * called before then.
     */
    public String getVenue() {
        return site.equals("C")?"銅鑼灣":"尖沙咀";
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    /**
     * Keeps the component for getComponent, then injects the presenter and the three step
     * fragments.
     */
    @Override
    protected void initInjector() {
        mComponent = DaggerRestaurantReservationComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
        mComponent.inject(this);
    }

    private void init() {
        mPresenter.attachView(this);
        memberNumber = SharedPreFerencesUtil.getString(this, "memberNo", "");
        tvTitle.setText(R.string.restaurant_reservation);
        flRight.setVisibility(View.VISIBLE);
        // Started for a result so that a 100 result from the records screen closes this screen
        // too.
        flRight.setOnClickListener(view -> startActivityForResult(new Intent(this, ReservationRecordActivity.class), REQUEST_CODE));
        // 创建一个Fragment管理对象
        fragmentManager = getSupportFragmentManager();
        // 开启Fragment事物
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 向容器内加入Fragment
        transaction.replace(R.id.fl_fragment, fmRestaurantReservation);
        // 提交修改
        transaction.commit();
        MUtil.getInstance().addAnalytics("RestaurantReservation", "餐飲預訂", "RestaurantReservationActivity", this);
    }

    /**
     * Queried on every resume so the badge is refreshed whenever this screen comes back to the
     * foreground, including after the records screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.queryBookingCount(memberNumber);
    }

    @Override
    public RestaurantReservationComponent getComponent() {
        return mComponent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == 100) {
            finish();
        }
    }

    @OnClick({R2.id.tv_next_step, R2.id.iv_next_step, R2.id.tv_last_step, R2.id.iv_last_step, R2.id.tv_confirm, R2.id.iv_confirm, R2.id.tv_back_to_home})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_next_step || id == R.id.iv_next_step) {
            // When the selection fragment reports two or more booking times, a popup is shown and
            // the flow stays on the selection step.
            if (fmRestaurantReservation.getBookingTimes() >= 2) {
                MUtil.getInstance().showPopupDialog(this, tvNextStep, false, R.string.reservation_more_than_twice_in_one_day, "");
            } else {
                mPresenter.next(fmRestaurantReservation);
            }
        } else if (id == R.id.tv_last_step || id == R.id.iv_last_step) {
            mPresenter.last();
        } else if (id == R.id.tv_confirm || id == R.id.iv_confirm) {
            // Checks run in order: empty, shorter than 8 characters, terms not accepted; the first
            // failure shows its message and returns. For example, "1234567" passes the empty check
            // but gets the not-right message.
            String telephone = confirmFragment.getTelephone();
            if (telephone.equals("")) {
                MUtil.getInstance().toastDialog(this, R.string.telephone_not_null);
                return;
            }
            if (telephone.length() < 8) {
                MUtil.getInstance().toastDialog(this, R.string.telephone_not_right);
                return;
            }
            if (!confirmFragment.isAccept()) {
                MUtil.getInstance().toastDialog(this, R.string.select_please);
                return;
            }
            String remarks = confirmFragment.getRemarks();
            String langType = MUtil.getInstance().getLangType(this);
            // times is split by position: "12:00-14:00" gives a start of "12:00" and an end of
            // "14:00", skipping the character at index 5, so times needs at least 11 characters.
            mPresenter.confirm(MUtil.getInstance().getBookingDate(date),times.substring(0,5),times.substring(6,11),number,remarks,memberNumber,site,telephone,langType);
        } else if (id == R.id.tv_back_to_home) {
            finish();
        }
    }

    /**
     * A count of 0 uses INVISIBLE, so the badge keeps its space in the layout.
     */
    @Override
    public void showBookingCount(int count) {
        this.count = count;
        if (count == 0) {
            tvNumber.setVisibility(View.INVISIBLE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(count + "");
        }
    }

    @Override
    public void showNext(String date, String site, String number, String times) {
        // Checks date, site, number and times in that order and toasts only for the first empty
        // one. Each value is stored as soon as it passes, so a date with no site still updates
        // date.
        if (StringUtil.isEmpty(date)) {
            ToastUtil.showToast(R.string.select_date_please);
        } else {
            this.date = date;
            if (StringUtil.isEmpty(site)) {
                ToastUtil.showToast(R.string.select_site_first);
            } else {
                this.site = site;
                if (StringUtil.isEmpty(number)) {
                    ToastUtil.showToast(R.string.select_number_please);
                } else {
                    this.number = number;
                    if (StringUtil.isEmpty(times)) {
                        ToastUtil.showToast(R.string.select_times_please);
                    } else {
                        this.times = times;
                        // The selection fragment is hidden, not removed, so the same instance can
                        // be shown again by showLast, and the confirm fragment is added over it.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(fmRestaurantReservation);
                        transaction.add(R.id.fl_fragment, confirmFragment);
                        transaction.commit();
                        tvNextStep.setVisibility(View.INVISIBLE);
                        ivNextStep.setVisibility(View.INVISIBLE);
                        tvLastStep.setVisibility(View.VISIBLE);
                        ivLastStep.setVisibility(View.VISIBLE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        ivConfirm.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * Removes the confirm fragment so the next showNext can add it again without a second copy in
     * the container, then shows the hidden selection fragment and restores the next-step buttons.
     */
    @Override
    public void showLast() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(confirmFragment);
        transaction.show(fmRestaurantReservation);
        transaction.commit();
        tvNextStep.setVisibility(View.VISIBLE);
        ivNextStep.setVisibility(View.VISIBLE);
        tvLastStep.setVisibility(View.INVISIBLE);
        ivLastStep.setVisibility(View.INVISIBLE);
        tvConfirm.setVisibility(View.INVISIBLE);
        ivConfirm.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showConfirm(BookingNoBean bookingNoBean) {
        // Stored for getBookingId and getBookingNo before the success fragment takes the confirm
        // step's place.
        bookingId = bookingNoBean.getBookingId();
        bookingNo = bookingNoBean.getBookingNo();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(confirmFragment);
        transaction.add(R.id.fl_fragment, successFragment);
        transaction.commit();
        // Next-step buttons become GONE, not INVISIBLE, so they no longer take space once
        // back-to-home appears.
        tvNextStep.setVisibility(View.GONE);
        ivNextStep.setVisibility(View.GONE);
        tvLastStep.setVisibility(View.INVISIBLE);
        ivLastStep.setVisibility(View.INVISIBLE);
        tvConfirm.setVisibility(View.INVISIBLE);
        ivConfirm.setVisibility(View.INVISIBLE);
        tvBackToHome.setVisibility(View.VISIBLE);
        tvNumber.setVisibility(View.VISIBLE);
        // The badge is increased locally rather than queried again, so a count of 1 shows as 2; it
        // is made visible because a count of 0 had hidden it.
        tvNumber.setText((++count) + "");
    }

}
