/*
 * Fills MemberChangePasswordFragment's four bound view fields from a root view and sets them back
 * to null on unbind. Each lookup requires a view with that id and type, and the quoted field name
 * is used in the error text when it fails.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.EditTextWithInfo;

public class MemberChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MemberChangePasswordFragment target;

  public MemberChangePasswordFragment_ViewBinding(MemberChangePasswordFragment target, View source) {
    this.target = target;

    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
    target.fieldPassword = Utils.findRequiredViewAsType(source, R.id.field_password, "field 'fieldPassword'", EditTextWithInfo.class);
    target.fieldNewPassword = Utils.findRequiredViewAsType(source, R.id.field_new_password, "field 'fieldNewPassword'", EditTextWithInfo.class);
    target.fieldNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.field_new_password_confrim, "field 'fieldNewPasswordConfirm'", EditTextWithInfo.class);
  }

  @Override
  public void unbind() {
    MemberChangePasswordFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFormContainer = null;
    target.fieldPassword = null;
    target.fieldNewPassword = null;
    target.fieldNewPasswordConfirm = null;
  }
}
