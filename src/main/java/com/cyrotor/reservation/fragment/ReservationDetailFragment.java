/*
 * Shows one booking's details: onCreateView inflates the layout, binds the view fields, then init
 * fills them from the host activity's booking record. The filled content is a QR code, the status
 * text and animated image, the date, time, venue and count, and, for booking types other than "V",
 * a list of rule lines. The host must be a ReservationDetailActivity. init caches the booking
 * number, date, times and venue strings so the notice-friend tap can pass them back to the
 * activity. View fields are valid only between onCreateView and onDestroyView.
 */
package com.cyrotor.reservation.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.R2;
import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.base.BaseFragment;
import com.cyrotor.reservation.bean.BookingRecordBean;
import com.cyrotor.reservation.component.ReservationDetailComponent;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.ZXingUtils;

import javax.inject.Inject;

import pl.droidsonroids.gif.GifImageView;

public class ReservationDetailFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields below are only
     * usable in between.
     */
    Unbinder unbinder;
    @BindView(R2.id.iv_code)
    ImageView ivCode;
    @BindView(R2.id.tv_booking_no)
    TextView tvBookingNo;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.gv_status)
    GifImageView gvStatus;
    @BindView(R2.id.ll_notice_friend)
    LinearLayout llNoticeFriend;
    @BindView(R2.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R2.id.ll_rules)
    LinearLayout llRules;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_site)
    TextView tvSite;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.gv_status_en)
    GifImageView gvStatusEn;
    @BindView(R2.id.tv_status_en)
    TextView tvStatusEn;
    @BindView(R2.id.rl_status_en)
    RelativeLayout rlStatusEn;
    /**
     * Cached by init and read by onViewClicked, so the click handler needs no second record
     * lookup.
     */
    private ReservationDetailActivity activity;
    private String bookingNo;
    private String date;
    private String venueDetail;
    private String times;
    private String venueSub;

    @Inject
    public ReservationDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_detail, container, false);
        // Binding must come before init, because init writes to every bound view and they would
        // otherwise still be null.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (ReservationDetailActivity) getActivity();
        // The notice-friend entry is offered only while the booking is not marked used.
        if (activity.isUsed()) {
            llNoticeFriend.setVisibility(View.GONE);
        } else {
            llNoticeFriend.setVisibility(View.VISIBLE);
        }
        BookingRecordBean bookingRecord = activity.getBookingRecord();
        String bookingId = bookingRecord.getBookingId();
        bookingNo = bookingRecord.getBookingNo();
        date = bookingRecord.getDate();
        String venue = bookingRecord.getVenue();
        // The raw venue value is turned into two display strings, the detail shown on screen and
        // the sub text passed on by onViewClicked.
        venueDetail = MUtil.getInstance().getDetailVenue(venue);
        venueSub = MUtil.getInstance().getVenueSub(venue);
        times = bookingRecord.getTimes();
        // The QR payload joins the booking id and member number with a semicolon, e.g. id "A1" and
        // member "M2" give "A1;M2". Each side is 200dp converted to pixels for this device.
        Bitmap bitmap = ZXingUtils.createQRImage(bookingId + ";" + activity.getMemberNumber(), DisplayUtil.dip2px(activity, 200), DisplayUtil.dip2px(activity, 200));
        ivCode.setImageBitmap(bitmap);
        tvBookingNo.setText(getString(R.string.reservation_seat_no_s, bookingNo));
        // With no stored value, the locale falls back to "zh-HK". Only that exact string selects
        // the single-line status views; any other value shows the rl_status_en group instead.
        String locale = SharedPreFerencesUtil.getString(activity, "locale", "zh-HK");
        int statusId = bookingRecord.getStatusId();
        int textId = bookingRecord.getTextId();
        if (locale.equals("zh-HK")) {
            rlStatusEn.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            gvStatus.setVisibility(View.VISIBLE);
            // textId is a string resource id, so the setText(int) overload looks up the localized
            // text.
            tvStatus.setText(textId);
        } else {
            rlStatusEn.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
            gvStatus.setVisibility(View.GONE);
            tvStatusEn.setText(textId);
        }
        // Both GIF views get the image whichever group is visible, so switching visibility alone
        // would still show the right status.
        gvStatus.setImageResource(statusId);
        gvStatusEn.setImageResource(statusId);
        tvDate.setText(date);
        tvSite.setText(venueDetail);
        tvNumber.setText(bookingRecord.getNumStr());
        tvTime.setText(times);
        MUtil.getInstance().setTimesRemarkVisible(times, tvRemarks);
        if (activity.getBookingType().equals("V")) {
            llRules.setVisibility(View.GONE);
        } else {
            llRules.setVisibility(View.VISIBLE);
            // A single LayoutParams with a 6dp top margin is shared by every rule view added
            // below.
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.setMargins(0, DisplayUtil.dip2px(activity, 6), 0, 0);
            // One TextView per entry in BaseConfig.ruleList, in list order, at 16dp black text. An
            // empty list leaves the visible container with no children.
            for (String rule : BaseConfig.ruleList) {
                TextView textView = new TextView(activity);
                textView.setText(rule);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTextColor(getResources().getColor(R.color.black));
                llRules.addView(textView, llParams);
            }
        }
    }

    @Override
    protected void initInjector() {
        getComponent(ReservationDetailComponent.class).inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them until the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick(R2.id.ll_notice_friend)
    public void onViewClicked() {
        // These values come from the last init call, which always runs before the layout can
        // receive a click.
        activity.noticeFriend(bookingNo, venueDetail, date, times, venueSub);
    }
}
