/*
 * Connects a ReservationSuccessFragment to its inflated layout. The constructor finds each view by
 * id, checks its type and stores it in the matching fragment field, then wires the notify-friend
 * row to onViewClicked. unbind reverses this by nulling every field and removing the listener, and
 * it may run only once per binding.
 */
package com.cyrotor.reservation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.ui.HorizontalTextLayout;

public class ReservationSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the binding as already cleared.
   */
  private ReservationSuccessFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
   */
  private View llNoticeFriendView;

  public ReservationSuccessFragment_ViewBinding(final ReservationSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has another type,
    // so layout ids and field types must stay in step.
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step_3, "field 'tvStep3'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
    target.tvLeftLine = Utils.findRequiredViewAsType(source, R.id.tv_left_line, "field 'tvLeftLine'", TextView.class);
    target.tvRigtvine = Utils.findRequiredViewAsType(source, R.id.tv_right_line, "field 'tvRigtvine'", TextView.class);
    target.tvCodeAttention = Utils.findRequiredViewAsType(source, R.id.tv_code_attention, "field 'tvCodeAttention'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    // This one view is looked up once and serves both the llNoticeFriend field and the
    // onViewClicked listener.
    view = Utils.findRequiredView(source, R.id.ll_notice_friend, "field 'llNoticeFriend' and method 'onViewClicked'");
    target.llNoticeFriend = Utils.castView(view, R.id.ll_notice_friend, "field 'llNoticeFriend'", LinearLayout.class);
    llNoticeFriendView = view;
    // The debouncing listener drops a tap that comes too soon after the previous one, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.htlBookingNo = Utils.findRequiredViewAsType(source, R.id.htl_booking_no, "field 'htlBookingNo'", HorizontalTextLayout.class);
    target.tvTimesRemark = Utils.findRequiredViewAsType(source, R.id.tv_times_remark, "field 'tvTimesRemark'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivStepLeft = Utils.findRequiredViewAsType(source, R.id.iv_step_left, "field 'ivStepLeft'", ImageView.class);
    target.ivStepRight = Utils.findRequiredViewAsType(source, R.id.iv_step_right, "field 'ivStepRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReservationSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    this.target = null;

    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.tvReservation = null;
    target.tvSure = null;
    target.tvOver = null;
    target.tvLeftLine = null;
    target.tvRigtvine = null;
    target.tvCodeAttention = null;
    target.ivCode = null;
    target.llNoticeFriend = null;
    target.htlBookingNo = null;
    target.tvTimesRemark = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvSite = null;
    target.tvNumber = null;
    target.ivStepLeft = null;
    target.ivStepRight = null;

    // Removing the listener drops the reference from the view back to the fragment.
    llNoticeFriendView.setOnClickListener(null);
    llNoticeFriendView = null;
  }
}
