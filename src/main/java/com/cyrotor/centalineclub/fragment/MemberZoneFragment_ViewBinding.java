/*
 * Binds the fragment's RecyclerView field by resource id and clears it on unbind. The lookup fails
 * if the view is missing or is not a RecyclerView. Unbind nulls its own target first, so calling
 * it twice throws.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class MemberZoneFragment_ViewBinding implements Unbinder {
  private MemberZoneFragment target;

  @UiThread
  public MemberZoneFragment_ViewBinding(MemberZoneFragment target, View source) {
    this.target = target;

    target.rvMemberZone = Utils.findRequiredViewAsType(source, R.id.rv_member_zone, "field 'rvMemberZone'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberZoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMemberZone = null;
  }
}
