/*
 * Shows the last step of a restaurant booking, with every value read from the host
 * RestaurantReservationActivity. After the layout is inflated and bound, setup styles a three-step
 * progress bar with the final step active. It then draws a QR code from the booking id and member
 * number, shows a check-in notice in the chosen language with an inline icon, and fills in the
 * booking details. The presenter is attached to this fragment during setup, and a tap on the
 * notify-friend row passes the stored booking fields to it.
 */
package com.cyrotor.reservation.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.activity.RestaurantReservationActivity;
import com.cyrotor.reservation.contract.ReservationSuccessContract;
import com.cyrotor.reservation.presenter.ReservationSuccessPresenter;
import com.cyrotor.reservation.ui.CenterAlignImageSpan;
import com.cyrotor.reservation.ui.HorizontalTextLayout;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.ZXingUtils;

import javax.inject.Inject;

/**
 * 预约成功
 */

public class ReservationSuccessFragment extends Fragment implements ReservationSuccessContract.View {

    /**
     * Holds the binding returned in onCreateView; onDestroyView unbinds it, and unbinding the same
     * binding a second time throws.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_step_1)
    TextView tvStep1;
    @BindView(R.id.tv_step_2)
    TextView tvStep2;
    @BindView(R.id.tv_step_3)
    TextView tvStep3;
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.tv_left_line)
    TextView tvLeftLine;
    @BindView(R.id.tv_right_line)
    TextView tvRigtvine;
    @BindView(R.id.tv_code_attention)
    TextView tvCodeAttention;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_notice_friend)
    LinearLayout llNoticeFriend;
    @BindView(R.id.htl_booking_no)
    HorizontalTextLayout htlBookingNo;
    @BindView(R.id.tv_times_remark)
    TextView tvTimesRemark;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_step_left)
    ImageView ivStepLeft;
    @BindView(R.id.iv_step_right)
    ImageView ivStepRight;
    /**
     * Set by the members injector before the fragment is used; init attaches this fragment to it
     * as its view.
     */
    @Inject
    ReservationSuccessPresenter mPresenter;
    /**
     * Assigned in initCode and read again by initReservationInfo; both assume the host activity is
     * a RestaurantReservationActivity.
     */
    private RestaurantReservationActivity activity;
    /**
     * Filled by initReservationInfo and reused by onViewClicked, so a tap sends the same values
     * that are on screen.
     */
    private String date, site, number, times, bookingNo;

    @Inject
    public ReservationSuccessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reservation_success, container, false);
        // Binding must come before init, because every setup step writes to the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        init();
        return v;
    }

    /**
     * Order matters: initCode assigns activity and initReservationInfo then reads it, so
     * initReservationInfo must stay after initCode.
     */
    private void init() {
        mPresenter.attachView(this);
        initStepColor();
        initCode();
        initCodeAttention();
        initReservationInfo();
    }

    /**
     * 初始化二维码
     */
    private void initCode() {
        activity = (RestaurantReservationActivity) getActivity();
        // The QR payload is the booking id and member number joined by a semicolon, so 123 and 456
        // give "123;456". The bitmap is square, with 200dp converted to pixels for both sides.
        Bitmap bitmap = ZXingUtils.createQRImage(activity.getBookingId() + ";" + activity.getMemberNumber(),
                DisplayUtil.dip2px(activity, 200), DisplayUtil.dip2px(activity, 200));
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * 初始化预约信息
     */
    private void initReservationInfo() {
        date = activity.getDate();
        site = activity.getSite();
        number = activity.getNumber();
        times = MUtil.getInstance().getTimesRemarks(activity.getTimes());
        bookingNo = activity.getBookingNo();
        // Values are also kept in fields for onViewClicked. Site is shown only after
        // MUtil.getDetailVenue converts it, and number goes through the R.string.person format
        // resource.
        htlBookingNo.setContent(bookingNo);
        tvDate.setText(date);
        tvSite.setText(MUtil.getInstance().getDetailVenue(site));
        tvNumber.setText(getString(R.string.person, number));
        tvTime.setText(times);
        // Hands the converted times and the remark view to MUtil, which decides that view's state.
        MUtil.getInstance().setTimesRemarkVisible(times, tvTimesRemark);
    }

    /**
     * 初始化二维码注意事项
     */
    private void initCodeAttention() {
        Drawable draw = getResources().getDrawable(R.drawable.icon_reservation_dining_my_booking);
        // Bounds must be set before the drawable goes into a span, or it has no size to draw; here
        // it uses its own minimum size.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(draw);
        SpannableString spannableString;
        // Only the exact value zh-HK selects the Chinese text. The default is also zh-HK, so a
        // missing preference gets Chinese, and any other value gets English.
        String aString = SharedPreFerencesUtil.getString(getContext(), "locale", "zh-HK");
        if (aString.equals("zh-HK")) {
            spannableString = new SpannableString("必須憑此QR code入座（可於頁面右上方「   」我的預訂打開）");
            // Offset 23 is the middle of the three spaces inside 「 」 (index 21 is 「 and 22 to 24
            // are the spaces), so the icon replaces that one character. Any edit to the text means
            // recounting this offset.
            spannableString.setSpan(span, 23, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString("Please check-in with this QR code.(Click top right icon \" \u3000 \" to recall your booking )");
            spannableString.setSpan(span, 58, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvCodeAttention.setText(spannableString);
    }

    /**
     * 设置步骤栏颜色
     */
    private void initStepColor() {
        // Steps one and two are drawn as finished, with step_over labels and connector lines. Step
        // three gets a filled circle and its label the red colour, marking this as the current
        // stage.
        int stepOver = getResources().getColor(R.color.step_over);
        int stepDoing = getResources().getColor(R.color.reservation_status_red);
        int white = getResources().getColor(R.color.white);
        tvStep1.setBackgroundResource(R.drawable.reservation_thin_red_circle);
        tvReservation.setTextColor(stepOver);
        tvLeftLine.setBackgroundResource(R.color.step_over);
        tvStep2.setBackgroundResource(R.drawable.reservation_thin_red_circle);
        tvStep2.setTextColor(white);
        tvSure.setTextColor(stepOver);
        tvRigtvine.setBackgroundResource(R.color.step_over);
        tvStep3.setBackgroundResource(R.drawable.reservation_red_circle);
        tvStep3.setTextColor(white);
        tvOver.setTextColor(stepDoing);
        ivStepLeft.setImageResource(R.drawable.icon_dining_booking_steps_arrow_lightpink);
        ivStepRight.setImageResource(R.drawable.icon_dining_booking_steps_arrow_lightpink);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and the click listener, so no view may be touched after
        // this point.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_notice_friend)
    public void onViewClicked() {
        // Uses the fields set in initReservationInfo; site goes through MUtil twice, once for the
        // detailed venue and once for getVenueSub.
        mPresenter.noticeFriend(bookingNo, MUtil.getInstance().getDetailVenue(site), date, times, MUtil.getInstance().getVenueSub(site));
    }

    @Override
    public void showShare() {

    }
}
