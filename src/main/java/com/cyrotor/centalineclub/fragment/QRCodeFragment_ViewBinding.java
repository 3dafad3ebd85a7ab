/*
 * Fills QRCodeFragment's view fields from the inflated layout and clears them again on unbind. The
 * constructor looks up each id in source and casts it, throwing when a view is absent or of the
 * wrong type. unbind nulls the target reference first, so a second call throws, and then nulls
 * every field. No listeners are set here, so unbinding only drops references.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets it to null so a repeated unbind can be detected.
   */
  private QRCodeFragment target;

  public QRCodeFragment_ViewBinding(QRCodeFragment target, View source) {
    this.target = target;

    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQRCode'", ImageView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
    target.ivMemberCard = Utils.findRequiredViewAsType(source, R.id.iv_memberCard, "field 'ivMemberCard'", ImageView.class);
    // bnDownload is looked up without a cast because the field is a plain View and only needs a
    // click listener.
    target.bnDownload = Utils.findRequiredView(source, R.id.bn_download, "field 'bnDownload'");
    target.ivMemberCardBack = Utils.findRequiredViewAsType(source, R.id.iv_memberCard_back, "field 'ivMemberCardBack'", ImageView.class);
    target.flMember = Utils.findRequiredViewAsType(source, R.id.fl_member, "field 'flMember'", FrameLayout.class);
    target.tvMemberCardName = Utils.findRequiredViewAsType(source, R.id.tv_member_card_name, "field 'tvMemberCardName'", TextView.class);
    target.tvMemberCardCode = Utils.findRequiredViewAsType(source, R.id.tv_member_card_code, "field 'tvMemberCardCode'", TextView.class);
    target.ivBarCode = Utils.findRequiredViewAsType(source, R.id.iv_bar_code, "field 'ivBarCode'", ImageView.class);
    target.tvBarCodeVisible = Utils.findRequiredViewAsType(source, R.id.tv_bar_code_visible, "field 'tvBarCodeVisible'", TextView.class);
    target.ivMemberCardNew = Utils.findRequiredViewAsType(source, R.id.iv_member_card_new, "field 'ivMemberCardNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    QRCodeFragment target = this.target;
    // The first unbind nulled target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.ivQRCode = null;
    target.tvBadge = null;
    target.tvMemberName = null;
    target.tvMemberNumber = null;
    target.ivMemberCard = null;
    target.bnDownload = null;
    target.ivMemberCardBack = null;
    target.flMember = null;
    target.tvMemberCardName = null;
    target.tvMemberCardCode = null;
    target.ivBarCode = null;
    target.tvBarCodeVisible = null;
    target.ivMemberCardNew = null;
  }
}
