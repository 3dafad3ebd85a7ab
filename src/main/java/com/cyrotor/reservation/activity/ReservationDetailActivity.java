/*
 * Shows one booking record in detail and lets the member edit or cancel it. init reads the booking
 * passed in the Intent, builds a BookingRecordBean for display, picks which action buttons to show
 * and asks the presenter for extra booking info. Editing runs as two steps inside
 * fl_reservation_detail. First the detail fragment is replaced by a reservation fragment, then a
 * confirm fragment is layered over it. showNext and showLast move between these steps and swap the
 * step controls. The confirm click checks the phone, the acceptance flag and the time slot, then
 * sends the edit through the presenter; a successful edit or cancel returns result code 200 and
 * finishes.
 */
package com.cyrotor.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.bean.BookingInfoBean;
import com.cyrotor.reservation.bean.BookingRecordBean;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.component.DaggerReservationDetailComponent;
import com.cyrotor.reservation.component.ReservationDetailComponent;
import com.cyrotor.reservation.contract.ReservationDetailContract;
import com.cyrotor.reservation.fragment.ReservationConfirmFragment;
import com.cyrotor.reservation.fragment.ReservationDetailFragment;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.module.HasComponent;
import com.cyrotor.reservation.presenter.ReservationDetailPresenter;
import com.cyrotor.reservation.ui.MyConfirmDialog;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.cyrotor.reservation.util.ToastUtil;

import javax.inject.Inject;

/**
 * 预约记录详情
 * 可编辑
 */
public class ReservationDetailActivity extends BaseActivity implements ReservationDetailContract.View, HasComponent<ReservationDetailComponent> {
    @BindView(R.id.fl_reservation_detail)
    FrameLayout flReservationDetail;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_edit_confirm)
    Button btnEditConfirm;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.iv_next_step)
    ImageView ivNextStep;
    @BindView(R.id.tv_last_step)
    TextView tvLastStep;
    @BindView(R.id.iv_last_step)
    ImageView ivLastStep;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.cl_edit)
    ConstraintLayout clEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;

    /**
     * Built in initInjector and handed out through getComponent; it is null until injection runs.
     */
    private ReservationDetailComponent mComponent;
    private FragmentManager fragmentManager;
    @Inject
    ReservationDetailPresenter mPresenter;

    /**
     * Display model built once by initDada and read through getBookingRecord.
     */
    private BookingRecordBean mBookingRecord;
    private String bookingId;
    private String bookingType;
    private int peopleCount;
    private String venue;
    /**
     * Starts as the record's time interval, converted in init for category D, and is replaced by
     * the slot passed to showNext.
     */
    private String times;
    private String memberNumber;
    /**
     * date, number and site stay null until showNext receives a non-empty value for each; an empty
     * value leaves the previous one in place.
     */
    private String date;
    private String number;
    private String site;
    /**
     * Taken from the "isUsed" Intent extra, false when absent; a used booking shows only the back
     * button.
     */
    private boolean IsUsed;
    /**
     * remarks and BookingTel are first set by showBookingInfo and are overwritten with the confirm
     * fragment's input when the confirm control is pressed.
     */
    private String remarks;
    private String BookingTel;


    private static final int BACK_RESULT_CODE = 100;
    /**
     * Result code set by backAndRefresh after a successful edit or cancel.
     */
    private static final int CANCEL_AND_EDIT_RESULT_CODE = 200;
    /**
     * The three fragments are injected once and reused. All go into fl_reservation_detail:
     * detailFragment first, and the other two only while editing.
     */
    @Inject
    ReservationConfirmFragment confirmFragment;
    @Inject
    ReservationFragment reservationFragment;
    @Inject
    ReservationDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; init then relies on both the bound views and the injected presenter.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Attached first so the presenter has its view before getBookingInfo is requested at the
        // end of init.
        mPresenter.attachView(this);
        tvTitle.setText(R.string.reservation_and_use_record);
        // memberNumber is "" when no member number was saved; it is later sent with cancel and
        // edit requests.
        memberNumber =  SharedPreFerencesUtil.getString(this,"memberNo","");
        Intent intent = getIntent();
        // The record must be in the Intent under "bookingRecordBean"; a missing extra makes the
        // next getter call throw NullPointerException.
        ReservationDetailBean.MemberBooklistBean.BookingListBean bookingRecordBean = intent.getParcelableExtra("bookingRecordBean");
        IsUsed = intent.getBooleanExtra("isUsed", false);
        bookingId = bookingRecordBean.getBookId();
        times = bookingRecordBean.getTimeInterval();
        peopleCount = bookingRecordBean.getPeopleCount();
        String bookNumber = bookingRecordBean.getBookingNo();
        // Keeps the first ten characters of the booking date; a shorter string throws
        // StringIndexOutOfBoundsException.
        String BookingDate = bookingRecordBean.getBookingDate().substring(0, 10);
        String type = bookingRecordBean.getVenue();
        bookingType = bookingRecordBean.getBookingCategory();
        // A switch on a String needs bookingCategory to be non-null. Only category D rewrites
        // times, replacing the raw interval with the text from getTimesRemarks; any category other
        // than V, T or D passes through unchanged.
        switch (bookingType) {
            case "V":
                //VIP包场
                bookingType = "V";
                break;
            case "T":
                //预约包场
                bookingType = "T";
                break;
            case "D":
                //预约记录
                bookingType = "D";
                times = MUtil.getInstance().getTimesRemarks(times);
                break;
        }
        initDada(bookingRecordBean, bookNumber, BookingDate, type);
        //不能修改与取消：已使用、VIP订位、超过8人或BookingType不为A
        if (IsUsed|| bookingType.equals("V")|| peopleCount>8||!bookingRecordBean.getBookingType().equals("A")) {
            btnEdit.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
        }

        // Kept for the later transactions in showEditConfirmFragment, showNext and showLast.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_reservation_detail, detailFragment);
        fragmentTransaction.commit();
        // Requested after the detail fragment is added; the fetched data is stored by
        // showBookingInfo.
        mPresenter.getBookingInfo(bookingId);
    }

    /**
     * Maps the raw booking fields to resource ids and text for BookingRecordBean. Venue "C" picks
     * site_of_tongluowan and every other value picks site_of_jianshazui. Status is decided in
     * order: cancelled wins over attendance, then present must equal "True" or "False" exactly,
     * and any other text counts as confirmed. present must be non-null whenever the booking is not
     * cancelled.
     */
    private void initDada(ReservationDetailBean.MemberBooklistBean.BookingListBean bookingRecord, String bookNumber, String BookingDate, String type) {
        int placeName = 0;
        if (type.equals("C")) {
            placeName = R.string.site_of_tongluowan;
        } else {
            placeName = R.string.site_of_jianshazui;
        }

        // peopleCount is turned into text and formatted with R.string.person.
        String numberOfPeople = getString(R.string.person, peopleCount + "");
        int state = 0;
        int imageNum = 0;
        boolean isCancelled = bookingRecord.getIsCancelled();
        String present = bookingRecord.getPresent();
        if (isCancelled) {
            state = R.string.cancel_already;
            imageNum = R.drawable.icon_reservation_my_booking_cancelled;

        } else if (present.equals("True")) {
            state = R.string.attend_already;
            imageNum = R.drawable.gif_reservation_dining_success;

        } else if (present.equals("False")) {
            state = R.string.absent;
            imageNum = R.drawable.icon_reservation_my_booking_cancelled;

        } else {
            state = R.string.confirm_already;
            imageNum = R.drawable.gif_reservation_dining_success;
        }
        // The stored locale, "zh-HK" by default, sets the language of the weekday text built from
        // the date and dayOfWeek.
        String language = SharedPreFerencesUtil.getString(this, "locale", "zh-HK");
        int dayOfWeek = bookingRecord.getDayOfWeek();
        //需要转换
        String weekDay = MUtil.getInstance().getWeekDate(BookingDate, dayOfWeek, language);
        mBookingRecord = new BookingRecordBean(placeName, numberOfPeople, state,
                imageNum, weekDay, times, bookNumber,bookingId,
                type,peopleCount,BookingDate);

    }


    /**
     * Builds the Dagger component from the application component plus an ActivityModule for this
     * activity, then injects the presenter and the three fragments. This must happen before init,
     * which calls mPresenter straight away.
     */
    @Override
    protected void initInjector() {
        mComponent = DaggerReservationDetailComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();
        mComponent.inject(this);
    }

    /**
     * These accessors return fields as last set, so their values are meaningful only after init
     * has run.
     */
    public BookingRecordBean getBookingRecord() {
        return mBookingRecord;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getBookingType() {
        return bookingType;
    }

    public boolean isUsed() {
        return this.IsUsed;
    }

    /**
     * 编辑返回
     */
    @Override
    public void showEdit(boolean isSuccess) {
        // On success it toasts and leaves through backAndRefresh; on failure it only toasts and
        // keeps the screen open so the user can try again.
        if (isSuccess) {
            ToastUtil.showToast(R.string.edit_success);
            backAndRefresh();
        } else {
            ToastUtil.showToast(R.string.edit_failure);
        }
    }

    /**
     * 取消返回
     */
    @Override
    public void showCancel(boolean isSuccess) {
        // As with editing, a failed cancel only toasts and the activity stays open.
        if (isSuccess) {
            ToastUtil.showToast(R.string.cancel_success);
            backAndRefresh();

        } else {
            ToastUtil.showToast(R.string.cancel_failure);
        }
    }

    /**
     * 编辑/取消后返回预约记录列表并刷新
     */
    private void backAndRefresh() {
        // The empty Intent carries no data; only the result code reports the change.
        setResult(CANCEL_AND_EDIT_RESULT_CODE, new Intent());
        finish();
    }

    /**
     * 询问是否取消
     */
    @Override
    public void showCancelConfirmDialog() {
        // The left button confirms and the right one cancels, so doConfirm matches
        // R.string.confirm.
        int contentId = R.string.sure_cancel_reservation;
        int leftBtn = R.string.confirm;
        int rightBtn = R.string.cancel;
        MyConfirmDialog confirmDialog = new MyConfirmDialog(this, contentId, leftBtn, rightBtn);
        confirmDialog.show();
        confirmDialog.setDialogClickListener(new MyConfirmDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                // Sends the cancel with the booking id, the member number and the current language
                // type, after the dialog is already dismissed.
                mPresenter.cancel(bookingId, memberNumber, MUtil.getInstance().getLangType(ReservationDetailActivity.this));
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void showEditConfirmFragment() {
        //大于8人不能修改
        if(peopleCount >8){
            ToastUtil.showToast(R.string.cannot_edit);
        }else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace takes detailFragment out of the container; after that, the step controls in
            // clEdit take the place of the action buttons in llEdit.
            fragmentTransaction.replace(R.id.fl_reservation_detail, reservationFragment);
            fragmentTransaction.commit();
            llEdit.setVisibility(View.GONE);
            clEdit.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showNext(String date, String siteNum, String peopleNum, String times) {
        // An empty time ends the step with a toast and leaves the fragments and stored values
        // untouched.
        if (StringUtil.isEmpty(times)) {
            ToastUtil.showToast(R.string.select_times_please);
            return;
        } else {
            this.times = times;
            if (!StringUtil.isEmpty(date)) {
                this.date = date;
            }
            if (!StringUtil.isEmpty(peopleNum)) {
                this.number = peopleNum;
            }
            if (!StringUtil.isEmpty(siteNum)) {
                this.site = siteNum;
            }
            //进入confirmFragment
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Hiding rather than removing keeps reservationFragment and its selections alive.
            // showLast shows it again, and the confirm click reads its booking data.
            ft.hide(reservationFragment);
            ft.add(R.id.fl_reservation_detail, confirmFragment);
            ft.commit();

            // The next control goes invisible while back and confirm appear; INVISIBLE keeps their
            // layout space, so nothing shifts.
            tvNextStep.setVisibility(View.INVISIBLE);
            ivNextStep.setVisibility(View.INVISIBLE);
            tvLastStep.setVisibility(View.VISIBLE);
            ivLastStep.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            ivConfirm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLast() {
        // Removing confirmFragment lets showNext add it again on the next forward step; the
        // controls go back to their first-step state.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(confirmFragment);
        ft.show(reservationFragment);
        ft.commit();
        tvNextStep.setVisibility(View.VISIBLE);
        ivNextStep.setVisibility(View.VISIBLE);
        tvLastStep.setVisibility(View.INVISIBLE);
        ivLastStep.setVisibility(View.INVISIBLE);
        tvConfirm.setVisibility(View.INVISIBLE);
        ivConfirm.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBookingInfo(BookingInfoBean bookingInfo) {
        // Both values come from the fetched booking info and are exposed through getRemarks and
        // getBookingTel.
        remarks = bookingInfo.getRemarks();
        BookingTel = bookingInfo.getBookingTel();
    }

    @Override
    public ReservationDetailComponent getComponent() {
        return mComponent;
    }

    @OnClick({R.id.btn_edit, R.id.btn_cancel, R.id.btn_back, R.id.btn_edit_confirm, R.id.tv_next_step, R.id.iv_next_step, R.id.tv_last_step, R.id.iv_last_step, R.id.tv_confirm, R.id.iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit://编辑
                // Only category D can enter the edit flow; category T still shows the edit button
                // but gets the cannot_edit toast.
                if (bookingType.equals("D")) {
                    mPresenter.editConfirm();
                } else {
                    ToastUtil.showToast(R.string.cannot_edit);
                }
                break;
            case R.id.btn_cancel://取消
                mPresenter.cancelConfirm();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_next_step:
            case R.id.iv_next_step:
                mPresenter.next(reservationFragment);
                break;
            case R.id.tv_last_step:
            case R.id.iv_last_step:
                mPresenter.last();
                break;
            case R.id.tv_confirm:
            case R.id.iv_confirm:
                // Checks run in a fixed order and stop at the first failure: an empty phone, a
                // phone shorter than 8 characters (for example "1234567", which has 7), terms not
                // accepted, and finally no time slot. The edit is sent only when all of them pass.
                BookingTel = confirmFragment.getTelephone();
                if (BookingTel.equals("")) {
                    MUtil.getInstance().toastDialog(this, R.string.telephone_not_null);
                } else if (BookingTel.length() < 8) {
                    MUtil.getInstance().toastDialog(this, R.string.telephone_not_right);
                } else {
                    boolean accept = confirmFragment.isAccept();
                    if (!accept) {
                        MUtil.getInstance().toastDialog(this, R.string.select_please);
                    } else {
                        remarks = confirmFragment.getRemarks();
                        boolean timeSelected = reservationFragment.isTimeSelected();
                        if (!timeSelected) {
                            ToastUtil.showToast(R.string.select_times_please);
                        } else {
                            BookingRecordBean data = reservationFragment.getBookingRecordBean();
                            //编辑的完整的confirm信息
                            mPresenter.edit(bookingId, data.getBookingDate(), data.getStartTime(),data.getEndTime(), data.getPeopleCount() + "",
                                    memberNumber, data.getVenue(), remarks, BookingTel,MUtil.getInstance().getLangType(this));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 告知朋友
     */
    public void noticeFriend(String cardNo, String memberNo, String imei, String mobileSystem, String appType) {
        // Passes the arguments unchanged to the presenter.
        mPresenter.noticeFriend(cardNo, memberNo, imei, mobileSystem, appType);
    }

    /**
     * Null until showNext stores a non-empty date.
     */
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

    public String getRemarks() {
        return remarks;
    }

    public String getBookingTel() {
        return BookingTel;
    }
}
