/*
 * Butter Knife view binding for PrivilegesFragment. The constructor looks up the three required
 * views by id in source and stores them in the fragment's package-private fields, and unbind sets
 * them back to null.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class PrivilegesFragment_ViewBinding implements Unbinder {
  private PrivilegesFragment target;

  @UiThread
  public PrivilegesFragment_ViewBinding(PrivilegesFragment target, View source) {
    this.target = target;

    target.rvPrivileges = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvPrivileges'", RecyclerView.class);
    target.flDetails = Utils.findRequiredViewAsType(source, R.id.fl_details, "field 'flDetails'", FrameLayout.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegesFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPrivileges = null;
    target.flDetails = null;
    target.flBg = null;
  }
}
