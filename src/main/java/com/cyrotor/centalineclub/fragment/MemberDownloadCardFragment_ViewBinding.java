/*
 * Fills MemberDownloadCardFragment's llFormContainer from a root view and sets it back to null on
 * unbind. The lookup requires a LinearLayout with that id.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class MemberDownloadCardFragment_ViewBinding implements Unbinder {
  private MemberDownloadCardFragment target;

  public MemberDownloadCardFragment_ViewBinding(MemberDownloadCardFragment target, View source) {
    this.target = target;

    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberDownloadCardFragment target = this.target;
    // target is null after a first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFormContainer = null;
  }
}
