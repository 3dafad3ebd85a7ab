/*
 * Connects the form fragment's view fields to views found by id in the inflated layout, and wires
 * the member-number button to onForgotMemberNumberClick. unbind reverses this by nulling each
 * field and removing the click listener, and it can run only once.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept so that unbind can remove the click listener set below.
   */
  private View view7f0a0075;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
    target.fieldId = Utils.findRequiredViewAsType(source, R.id.field_id, "field 'fieldId'", EditTextWithInfo.class);
    view = Utils.findRequiredView(source, R.id.bn_forgot_member_number, "field 'bnForgotMemberNumber' and method 'onForgotMemberNumberClick'");
    target.bnForgotMemberNumber = Utils.castView(view, R.id.bn_forgot_member_number, "field 'bnForgotMemberNumber'", Button.class);
    view7f0a0075 = view;
    // The debouncing listener drops clicks that arrive before the main thread runs again, so a
    // quick double tap pushes only one fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotMemberNumberClick(p0);
      }
    });
    target.fieldNameChin = Utils.findRequiredViewAsType(source, R.id.field_name_chin, "field 'fieldNameChin'", EditTextWithInfo.class);
    target.fieldNameEng = Utils.findRequiredViewAsType(source, R.id.field_name_eng, "field 'fieldNameEng'", EditTextWithInfo.class);
    target.fieldMobile = Utils.findRequiredViewAsType(source, R.id.field_mobile, "field 'fieldMobile'", EditTextWithInfo.class);
    target.fieldRegionCode = Utils.findRequiredViewAsType(source, R.id.field_region_code, "field 'fieldRegionCode'", SingleChoiceTextView.class);
    target.fieldAreaCode = Utils.findRequiredViewAsType(source, R.id.field_area_code, "field 'fieldAreaCode'", EditTextWithInfo.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFormContainer = null;
    target.fieldId = null;
    target.bnForgotMemberNumber = null;
    target.fieldNameChin = null;
    target.fieldNameEng = null;
    target.fieldMobile = null;
    target.fieldRegionCode = null;
    target.fieldAreaCode = null;
    target.tvContent = null;

    // Removing the listener also drops its reference to the fragment.
    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
  }
}
