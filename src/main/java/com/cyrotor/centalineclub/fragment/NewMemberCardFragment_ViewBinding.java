/*
 * Connects NewMemberCardFragment to its layout. The constructor looks up each required view by id
 * in the inflated source and writes it into the fragment's package-visible fields. It also
 * attaches a debounced click listener to the Google Pay icon that forwards to onViewClicked.
 * unbind reverses both steps.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class NewMemberCardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * cleared.
   */
  private NewMemberCardFragment target;

  /**
   * Kept only so unbind can detach the click listener after the fragment's field has been nulled.
   */
  private View googlePayView;

  public NewMemberCardFragment_ViewBinding(final NewMemberCardFragment target, View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.vpMemberCard = Utils.findRequiredViewAsType(source, R.id.vp_member_card, "field 'vpMemberCard'", ViewPager.class);
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.iv_google_pay, "field 'ivGooglePay' and method 'onViewClicked'");
    target.ivGooglePay = Utils.castView(view, R.id.iv_google_pay, "field 'ivGooglePay'", ImageView.class);
    googlePayView = view;
    // The debouncing listener drops rapid repeat taps, so saveToAndroid is not started twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMemberCard = Utils.findRequiredViewAsType(source, R.id.iv_member_card, "field 'ivMemberCard'", ImageView.class);
    target.llPagerIndicate = Utils.findRequiredViewAsType(source, R.id.ll_pager_indicate, "field 'llPagerIndicate'", LinearLayout.class);
    target.nameTcTV = Utils.findRequiredViewAsType(source, R.id.name_tc_tv, "field 'nameTcTV'", TextView.class);
    target.nameEnTV = Utils.findRequiredViewAsType(source, R.id.name_en_tv, "field 'nameEnTV'", TextView.class);
    target.registrationIssueTV = Utils.findRequiredViewAsType(source, R.id.registration_issue_tv, "field 'registrationIssueTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTV'", TextView.class);
    target.emailTV = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTV'", TextView.class);
    target.clubTypeTV = Utils.findRequiredViewAsType(source, R.id.club_type_tv, "field 'clubTypeTV'", TextView.class);
    target.emailApprovedTv = Utils.findRequiredViewAsType(source, R.id.email_approved_tv, "field 'emailApprovedTv'", TextView.class);
    target.icSuccessIv = Utils.findRequiredViewAsType(source, R.id.ic_success_iv, "field 'icSuccessIv'", ImageView.class);
    target.emailApprovedLl = Utils.findRequiredViewAsType(source, R.id.email_approved_ll, "field 'emailApprovedLl'", LinearLayout.class);
    target.sendVerificationCl = Utils.findRequiredViewAsType(source, R.id.send_verification_cl, "field 'sendVerificationCl'", ConstraintLayout.class);
    target.llMemberCard = Utils.findRequiredViewAsType(source, R.id.ll_member_card, "field 'llMemberCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewMemberCardFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.vpMemberCard = null;
    target.ivGooglePay = null;
    target.ivMemberCard = null;
    target.llPagerIndicate = null;
    target.nameTcTV = null;
    target.nameEnTV = null;
    target.registrationIssueTV = null;
    target.phoneTV = null;
    target.emailTV = null;
    target.clubTypeTV = null;
    target.emailApprovedTv = null;
    target.icSuccessIv = null;
    target.emailApprovedLl = null;
    target.sendVerificationCl = null;
    target.llMemberCard = null;

    // Detaching the listener stops the view from calling back into a fragment whose bindings are
    // gone.
    googlePayView.setOnClickListener(null);
    googlePayView = null;
  }
}
