/*
 * Connects five views of the member card layout to a MemberCardFragment's fields and nulls them
 * again on unbind. There are no click bindings here, so unbind has no listeners to detach.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class MemberCardFragment_ViewBinding implements Unbinder {
  private MemberCardFragment target;

  public MemberCardFragment_ViewBinding(MemberCardFragment target, View source) {
    this.target = target;

    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
    target.ivMemberCard = Utils.findRequiredViewAsType(source, R.id.iv_memberCard, "field 'ivMemberCard'", ImageView.class);
    // bnDownload is bound as a plain View, with no type cast and no click binding; the fragment
    // attaches its own listener.
    target.bnDownload = Utils.findRequiredView(source, R.id.bn_download, "field 'bnDownload'");
  }

  @Override
  public void unbind() {
    MemberCardFragment target = this.target;
    // A repeated unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBadge = null;
    target.tvMemberName = null;
    target.tvMemberNumber = null;
    target.ivMemberCard = null;
    target.bnDownload = null;
  }
}
