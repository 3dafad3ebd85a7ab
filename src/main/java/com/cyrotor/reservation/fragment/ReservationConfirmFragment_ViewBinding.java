/*
 * ButterKnife binding for ReservationConfirmFragment. The constructor finds each bound view by id
 * in the inflated layout and assigns it to the fragment's field. Binding fails if a view is
 * missing or has the wrong type. It also wires the area code icon's click to onViewClicked. unbind
 * undoes this by nulling every field and removing the click listener, and it works only once.
 */
package com.cyrotor.reservation.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.ui.HorizontalTextLayout;

public class ReservationConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ReservationConfirmFragment target;

  /**
   * Kept apart from target.ivAreaCode so that unbind can still remove the click listener after
   * that field has been nulled.
   */
  private View ivAreaCodeView;

  /**
   * source is the root view inflated in onCreateView. Each findRequiredViewAsType throws if the id
   * is absent or the view is not the given class, and the quoted text names the field in that
   * error.
   */
  public ReservationConfirmFragment_ViewBinding(final ReservationConfirmFragment target,
      View source) {
    this.target = target;

    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tvStep2'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvLeftLine = Utils.findRequiredViewAsType(source, R.id.tv_left_line, "field 'tvLeftLine'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.cbAccept = Utils.findRequiredViewAsType(source, R.id.cb_accept, "field 'cbAccept'", CheckBox.class);
    target.htlMemberName = Utils.findRequiredViewAsType(source, R.id.htl_member_name, "field 'htlMemberName'", HorizontalTextLayout.class);
    target.htlMemberNo = Utils.findRequiredViewAsType(source, R.id.htl_member_no, "field 'htlMemberNo'", HorizontalTextLayout.class);
    target.etMemberPhone = Utils.findRequiredViewAsType(source, R.id.et_member_phone, "field 'etMemberPhone'", EditText.class);
    target.tvTimesRemark = Utils.findRequiredViewAsType(source, R.id.tv_times_remark, "field 'tvTimesRemark'", TextView.class);
    target.llRules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'llRules'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivStepLeft = Utils.findRequiredViewAsType(source, R.id.iv_step_left, "field 'ivStepLeft'", ImageView.class);
    target.ivStepRight = Utils.findRequiredViewAsType(source, R.id.iv_step_right, "field 'ivStepRight'", ImageView.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.tvMobileRemind = Utils.findRequiredViewAsType(source, R.id.tv_mobile_remind, "field 'tvMobileRemind'", TextView.class);
    target.rlAreaCode = Utils.findRequiredViewAsType(source, R.id.rl_area_code, "field 'rlAreaCode'", RelativeLayout.class);
    target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'etAreaCode'", EditText.class);
    // The icon is fetched untyped first because it serves both a field and a click method;
    // castView then checks that it is an ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_area_code, "field 'ivAreaCode' and method 'onViewClicked'");
    target.ivAreaCode = Utils.castView(view, R.id.iv_area_code, "field 'ivAreaCode'", ImageView.class);
    ivAreaCodeView = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Throws if already cleared. target is nulled before the fields, so a second call always fails.
   */
  @Override
  public void unbind() {
    ReservationConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvReservation = null;
    target.tvSure = null;
    target.tvLeftLine = null;
    target.etRemark = null;
    target.cbAccept = null;
    target.htlMemberName = null;
    target.htlMemberNo = null;
    target.etMemberPhone = null;
    target.tvTimesRemark = null;
    target.llRules = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvSite = null;
    target.tvNumber = null;
    target.ivStepLeft = null;
    target.ivStepRight = null;
    target.tvAreaCode = null;
    target.tvMobileRemind = null;
    target.rlAreaCode = null;
    target.etAreaCode = null;
    target.ivAreaCode = null;

    // The listener is removed through the saved view, because target.ivAreaCode was nulled above.
    ivAreaCodeView.setOnClickListener(null);
    ivAreaCodeView = null;
  }
}
