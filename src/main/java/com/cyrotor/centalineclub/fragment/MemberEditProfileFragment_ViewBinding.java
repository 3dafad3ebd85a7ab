/*
 * Connects MemberEditProfileFragment's annotated view fields to the views of an inflated layout
 * and later releases them. The constructor looks up each of the sixteen ids in the source view and
 * assigns it, cast to the field's type, directly to the fragment's package-visible fields. unbind
 * sets those same sixteen fields back to null, so the fragment no longer holds the views.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;

public class MemberEditProfileFragment_ViewBinding implements Unbinder {
  private MemberEditProfileFragment target;

  /**
   * Each lookup is required: findRequiredViewAsType throws, naming the field, if an id is missing
   * or its view has another type, so the layout must contain all sixteen views.
   */
  public MemberEditProfileFragment_ViewBinding(MemberEditProfileFragment target, View source) {
    this.target = target;

    target.svForm = Utils.findRequiredViewAsType(source, R.id.sv_form_container, "field 'svForm'", ScrollView.class);
    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
    target.iFormResponse = Utils.findRequiredViewAsType(source, R.id.i_form_response, "field 'iFormResponse'", ConstraintLayout.class);
    target.regionCodeTv = Utils.findRequiredViewAsType(source, R.id.region_code_tv, "field 'regionCodeTv'", TextView.class);
    target.submitMsgTv = Utils.findRequiredViewAsType(source, R.id.submit_msg_tv, "field 'submitMsgTv'", TextView.class);
    target.fieldEmail = Utils.findRequiredViewAsType(source, R.id.field_email, "field 'fieldEmail'", EditTextWithInfo.class);
    target.delAccountTv = Utils.findRequiredViewAsType(source, R.id.del_account_tv, "field 'delAccountTv'", TextView.class);
    target.fieldCheckBox = Utils.findRequiredViewAsType(source, R.id.field_checkbox, "field 'fieldCheckBox'", CheckBoxWithInfo.class);
    target.fieldDirectSellingCheckbox = Utils.findRequiredViewAsType(source, R.id.field_direct_selling_checkbox, "field 'fieldDirectSellingCheckbox'", CheckBoxWithInfo.class);
    target.fieldNewsletterCheckbox = Utils.findRequiredViewAsType(source, R.id.field_newsletter_checkbox, "field 'fieldNewsletterCheckbox'", CheckBoxWithInfo.class);
    target.fieldActivityInfoCheckbox = Utils.findRequiredViewAsType(source, R.id.field_activity_info_checkbox, "field 'fieldActivityInfoCheckbox'", CheckBoxWithInfo.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.submitBt = Utils.findRequiredViewAsType(source, R.id.submit_bt, "field 'submitBt'", Button.class);
    target.resetBt = Utils.findRequiredViewAsType(source, R.id.reset_bt, "field 'resetBt'", Button.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'backBt'", Button.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
  }

  /**
   * A second call throws because target was cleared by the first; clearing it before the fields
   * also leaves this binding with no reference to the fragment.
   */
  @Override
  public void unbind() {
    MemberEditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svForm = null;
    target.llFormContainer = null;
    target.iFormResponse = null;
    target.regionCodeTv = null;
    target.submitMsgTv = null;
    target.fieldEmail = null;
    target.delAccountTv = null;
    target.fieldCheckBox = null;
    target.fieldDirectSellingCheckbox = null;
    target.fieldNewsletterCheckbox = null;
    target.fieldActivityInfoCheckbox = null;
    target.mobileTv = null;
    target.submitBt = null;
    target.resetBt = null;
    target.backBt = null;
    target.remarkTv = null;
  }
}
