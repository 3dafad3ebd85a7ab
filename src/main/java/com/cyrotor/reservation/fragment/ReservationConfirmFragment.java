/*
 * Shows the second, confirm step of a booking. init copies the date, site, number and times chosen
 * earlier from the host activity, which is either a RestaurantReservationActivity or a
 * ReservationDetailActivity. It adds the member name and number from shared preferences and one
 * row per rule from BaseConfig.ruleList. The area code is picked from a popup list or typed into
 * etAreaCode, and areaNum holds the picked code. The entered values are read back through
 * getRemarks, isAccept, getTelephone and getAreaCode, which need the views bound in onCreateView
 * and not yet cleared by onDestroyView.
 */
package com.cyrotor.reservation.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.R2;
import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.activity.RestaurantReservationActivity;
import com.cyrotor.reservation.adapter.DateAndSiteSelectAdapter;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.ui.HorizontalTextLayout;
import com.cyrotor.reservation.ui.RecyclerItemClickListener;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 *aim:预订确认
 */

public class ReservationConfirmFragment extends Fragment {

    @BindView(R2.id.tv_step_1)
    TextView tvStep1;
    @BindView(R2.id.tv_step_2)
    TextView tvStep2;
    @BindView(R2.id.tv_reservation)
    TextView tvReservation;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.tv_left_line)
    TextView tvLeftLine;
    @BindView(R2.id.et_remark)
    EditText etRemark;
    @BindView(R2.id.cb_accept)
    CheckBox cbAccept;
    @BindView(R2.id.htl_member_name)
    HorizontalTextLayout htlMemberName;
    @BindView(R2.id.htl_member_no)
    HorizontalTextLayout htlMemberNo;
    @BindView(R2.id.et_member_phone)
    EditText etMemberPhone;
    @BindView(R2.id.tv_times_remark)
    TextView tvTimesRemark;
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
    @BindView(R2.id.iv_step_left)
    ImageView ivStepLeft;
    @BindView(R2.id.iv_step_right)
    ImageView ivStepRight;
    @BindView(R2.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R2.id.tv_mobile_remind)
    TextView tvMobileRemind;
    @BindView(R2.id.rl_area_code)
    RelativeLayout rlAreaCode;
    @BindView(R2.id.et_area_code)
    EditText etAreaCode;
    @BindView(R2.id.iv_area_code)
    ImageView ivAreaCode;

    /**
     * Only one of these two is set, the one matching the host's type; the other stays null.
     */
    private RestaurantReservationActivity restaurantReservationActivity;
    private ReservationDetailActivity reservationDetailActivity;
    /**
     * Cached in init before initPopup and the data methods run, since they use it as Context.
     */
    private Activity activity;
    /**
     * Labels from R.array.area_code. Indexes 0 to 2 line up with DEFAULT_AREAS, and any later
     * popup row switches to typing a code.
     */
    private String[] areaCodes;
    private PopupWindow popupWindow;
    Unbinder unbinder;
    /**
     * Numeric code matching the label in tvAreaCode; getAreaCode returns it only while tvAreaCode
     * is visible.
     */
    private String areaNum;
    /**
     * Numeric codes matched by index with the first three labels in areaCodes.
     */
    private static final String[] DEFAULT_AREAS = {"852", "853", "86"};

    /**
     * Empty constructor that ReservationConfirmFragment_Factory uses to create the fragment.
     */
    @Inject
    public ReservationConfirmFragment() {
    }

    /**
     * Returned as typed, untrimmed, unlike getTelephone.
     */
    public String getRemarks() {
        return etRemark.getText().toString();
    }

    public boolean isAccept() {
        return cbAccept.isChecked();
    }

    public String getTelephone() {
        return etMemberPhone.getText().toString().trim();
    }

    /**
     * A hidden tvAreaCode means typed-code mode, so the raw etAreaCode text is returned. Otherwise
     * areaNum is returned; for example, picking popup row 1 sets areaNum to "853", and that is
     * returned.
     */
    public String getAreaCode() {
        if (tvAreaCode.getVisibility()==View.GONE){
            return etAreaCode.getText().toString();
        }else {
            return areaNum;
        }
    }


    /**
     * Views must be bound before init, because init writes to them; unbinder is kept for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_confirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Order matters: activity and areaCodes are set before initPopup, which builds its list from
     * areaCodes, and before the data methods, which index areaCodes. If the host is neither
     * activity type, timesRemarks stays "" and the date, site, number and time views are not
     * filled.
     */
    private void init() {
        Context context = getContext();
        String memberName = SharedPreFerencesUtil.getString(context, "memberName", "");
        String memberNo = SharedPreFerencesUtil.getString(getContext(), "memberNo", "");
        String timesRemarks = "";
        initStatus();
        activity = getActivity();
        areaCodes = getResources().getStringArray(R.array.area_code);
        initPopup();
        if (activity instanceof RestaurantReservationActivity) {
            timesRemarks = initReservationData();
        } else if (activity instanceof ReservationDetailActivity) {
            timesRemarks = initDetailData();
        }
        initCommonData( memberName, memberNo, timesRemarks);

    }

    /**
     * Adds one 16dp black TextView per entry in BaseConfig.ruleList, each with a 6dp top margin,
     * using one shared layoutParams object; an empty list adds no rows.
     */
    private void initCommonData( String memberName, String memberNo, String timesRemarks) {
        showMobileRemind();
        MUtil.getInstance().setTimesRemarkVisible(timesRemarks, tvTimesRemark);
        htlMemberName.setContent(memberName);
        htlMemberNo.setContent(memberNo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtil.dip2px(activity, 6), 0, 0);
        List<String> contents = BaseConfig.ruleList;
        for (String content : contents) {
            TextView textView = new TextView(activity);
            textView.setText(content);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(getResources().getColor(R.color.black));
            llRules.addView(textView, layoutParams);
        }
    }

    /**
     * Fills the summary from the booking being edited and splits bookingTel on a space. Example:
     * "853 123" gives areaNum "853", label areaCodes[1] and phone "123". "999 123" hides the label
     * and puts "999" in etAreaCode. A bookingTel with no space uses the first default code, and
     * the whole string becomes the phone.
     */
    private String initDetailData() {
        reservationDetailActivity = (ReservationDetailActivity) activity;
        tvDate.setText(reservationDetailActivity.getDate());
        tvSite.setText(MUtil.getInstance().getDetailVenue(reservationDetailActivity.getSite()));
        tvNumber.setText(getString(R.string.person, reservationDetailActivity.getNumber()));
        String timesRemarks = MUtil.getInstance().getTimesRemarks(reservationDetailActivity.getTimes());
        tvTime.setText(timesRemarks);
        etRemark.setText(reservationDetailActivity.getRemarks());
        String bookingTel = reservationDetailActivity.getBookingTel();
        // Only split[0] and split[1] are used; any text after a second space is not shown.
        if (bookingTel.contains(" ")) {
            String[] split = bookingTel.split(" ");
            areaNum = split[0];
            if (areaNum.equals(DEFAULT_AREAS[0])) {
                tvAreaCode.setText(areaCodes[0]);
            } else if (areaNum.equals(DEFAULT_AREAS[1])) {
                tvAreaCode.setText(areaCodes[1]);
            } else if (areaNum.equals(DEFAULT_AREAS[2])) {
                tvAreaCode.setText(areaCodes[2]);
            } else {
                // Unknown code: switch to typed-code mode so that getAreaCode returns the
                // etAreaCode text.
                etAreaCode.setVisibility(View.VISIBLE);
                tvAreaCode.setVisibility(View.GONE);
                etAreaCode.setText(areaNum);
            }
            etMemberPhone.setText(split[1]);
        } else {
            tvAreaCode.setText(areaCodes[0]);
            areaNum = DEFAULT_AREAS[0];
            etMemberPhone.setText(bookingTel);
        }
        return timesRemarks;
    }

    /**
     * Copies the choices from the restaurant booking activity and always starts with the first
     * default area code; remarks and phone are not filled here.
     */
    private String initReservationData() {
        restaurantReservationActivity = (RestaurantReservationActivity) activity;
        tvDate.setText(restaurantReservationActivity.getDate());
        tvSite.setText(MUtil.getInstance().getDetailVenue(restaurantReservationActivity.getSite()));
        tvNumber.setText(getString(R.string.person, restaurantReservationActivity.getNumber()));
        String timesRemarks = MUtil.getInstance().getTimesRemarks(restaurantReservationActivity.getTimes());
        tvTime.setText(timesRemarks);
        tvAreaCode.setText(areaCodes[0]);
        areaNum = DEFAULT_AREAS[0];
        return timesRemarks;
    }

    /**
     * Marks step one as done, with a thin circle and step_over colours, and step two as current,
     * with a filled red circle, white number and red label; the arrow images are set to match.
     */
    private void initStatus() {
        tvStep1.setBackgroundResource(R.drawable.reservation_thin_red_circle);
        tvReservation.setTextColor(getResources().getColor(R.color.step_over));
        tvLeftLine.setBackgroundResource(R.color.step_over);

        tvStep2.setBackgroundResource(R.drawable.reservation_red_circle);
        tvStep2.setTextColor(getResources().getColor(R.color.white));
        tvSure.setTextColor(getResources().getColor(R.color.reservation_status_red));
        ivStepLeft.setImageResource(R.drawable.icon_dining_booking_steps_arrow_lightpink);
        ivStepRight.setImageResource(R.drawable.icon_dining_booking_steps_arrow_pink);
    }

    /**
     * Builds the area code popup over areaCodes. It is focusable because of the true argument, and
     * with outside touch enabled and a background set, a tap outside dismisses it.
     */
    private void initPopup() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_select_date_or_site, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_select_list);
        recyclerView.setAdapter(new DateAndSiteSelectAdapter(activity,
                R.layout.item_select_date_or_site, Arrays.asList(areaCodes)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Rows 0 to 2 pick a preset and switch back to the label; later rows only show etAreaCode
        // and leave areaNum unchanged. Example: tapping row 2 shows areaCodes[2] and sets areaNum
        // to "86".
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, (view1, position) -> {
            popupWindow.dismiss();
            if (position < 3) {
                if (tvAreaCode.getVisibility() == View.GONE) {
                    tvAreaCode.setVisibility(View.VISIBLE);
                    etAreaCode.setVisibility(View.GONE);
                }
                tvAreaCode.setText(areaCodes[position]);
                areaNum = DEFAULT_AREAS[position];
            } else {
                etAreaCode.setVisibility(View.VISIBLE);
                tvAreaCode.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Passes R.string.mobile_remind, the colour #E51473 and fixed span offsets to
     * MUtil.toSpannableString. "zh-HK", also the default when no locale is stored, uses 3 to 10
     * and every other locale uses 15 to 36, so the offsets must follow any change to the string
     * text.
     */
    private void showMobileRemind() {
        int start, end;
        String locale = SharedPreFerencesUtil.getString(getContext(), "locale", "zh-HK");
        if (locale.equals("zh-HK")) {
            start = 3;
            end = 10;
        } else {
            start = 15;
            end = 36;
        }
        tvMobileRemind.setText(MUtil.getInstance().toSpannableString(
                getResources().getString(R.string.mobile_remind), Color.parseColor("#E51473"), start, end));
    }

    /**
     * unbind nulls every bound view, so the getters above must not be called after this; a second
     * unbind throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Opens the popup 1dp below the area code row; the isShowing check stops a second tap from
     * showing it again while it is open.
     */
    @OnClick(R2.id.iv_area_code)
    public void onViewClicked() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(rlAreaCode, 0, DisplayUtil.dip2px(activity, 1));
        }
    }
}
