/*
 * Connects a ReservationDetailFragment's view fields to views in an inflated layout and routes
 * taps on the notice-friend layout to the fragment's onViewClicked. The constructor looks up every
 * view by id and fails if one is missing or has the wrong type. unbind reverses all of this and
 * can succeed only once per binding.
 */
package com.cyrotor.reservation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;

import pl.droidsonroids.gif.GifImageView;

public class ReservationDetailFragment_ViewBinding implements Unbinder {
  private ReservationDetailFragment target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View noticeFriendView;

  public ReservationDetailFragment_ViewBinding(final ReservationDetailFragment target,
      View source) {
    this.target = target;

    target.ivCode = Utils.findRequiredViewAsType(source, 
        R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvBookingNo = Utils.findRequiredViewAsType(source, 
        R.id.tv_booking_no, "field 'tvBookingNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, 
        R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.gvStatus = Utils.findRequiredViewAsType(source, 
        R.id.gv_status, "field 'gvStatus'", GifImageView.class);
    View view;
    // The view is fetched untyped first because it serves both as a field and as the click source;
    // the cast to LinearLayout follows.
    view = Utils.findRequiredView(source, R.id.ll_notice_friend, "field 'llNoticeFriend' and method 'onViewClicked'");
    target.llNoticeFriend = Utils.castView(view, R.id.ll_notice_friend, "field 'llNoticeFriend'", LinearLayout.class);
    noticeFriendView = view;
    // The debouncing listener keeps rapid repeated taps from each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRemarks = Utils.findRequiredViewAsType(source, 
        R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.llRules = Utils.findRequiredViewAsType(source, 
        R.id.ll_rules, "field 'llRules'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, 
        R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, 
        R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, 
        R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, 
        R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.gvStatusEn = Utils.findRequiredViewAsType(source, 
        R.id.gv_status_en, "field 'gvStatusEn'", GifImageView.class);
    target.tvStatusEn = Utils.findRequiredViewAsType(source, 
        R.id.tv_status_en, "field 'tvStatusEn'", TextView.class);
    target.rlStatusEn = Utils.findRequiredViewAsType(source, 
        R.id.rl_status_en, "field 'rlStatusEn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReservationDetailFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.tvBookingNo = null;
    target.tvStatus = null;
    target.gvStatus = null;
    target.llNoticeFriend = null;
    target.tvRemarks = null;
    target.llRules = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvSite = null;
    target.tvNumber = null;
    target.gvStatusEn = null;
    target.tvStatusEn = null;
    target.rlStatusEn = null;

    // Removing the listener drops its captured reference to the fragment, so the view no longer
    // keeps the fragment alive.
    noticeFriendView.setOnClickListener(null);
    noticeFriendView = null;
  }
}
