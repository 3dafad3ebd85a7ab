/*
 * Connects the promote-member form's views to the PromoteMemberFragment fields and wires its back
 * button, then undoes both. The constructor looks up each view in the source hierarchy by id and
 * casts it to the field's type, so the fragment can use those fields only after construction and
 * until unbind. unbind clears the target reference first, then nulls every view field and detaches
 * the click listener, which releases the views when the fragment's view is torn down.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

public class PromoteMemberFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private PromoteMemberFragment target;

  /**
   * The back button is kept so unbind can remove the click listener the constructor set on it.
   */
  private View view7f0a0065;

  public PromoteMemberFragment_ViewBinding(final PromoteMemberFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
    target.svForm = Utils.findRequiredViewAsType(source, R.id.sv_form_container, "field 'svForm'", ScrollView.class);
    target.iFormResponse = Utils.findRequiredViewAsType(source, R.id.i_form_response, "field 'iFormResponse'", ConstraintLayout.class);
    target.fieldPropertyAddress = Utils.findRequiredViewAsType(source, R.id.field_property_address, "field 'fieldPropertyAddress'", EditTextWithInfo.class);
    target.fieldPropertyBelongTo = Utils.findRequiredViewAsType(source, R.id.field_property_belong_to, "field 'fieldPropertyBelongTo'", SingleChoiceTextView.class);
    target.fieldPropertyCompanyName = Utils.findRequiredViewAsType(source, R.id.field_property_company_name, "field 'fieldPropertyCompanyName'", EditTextWithInfo.class);
    target.fieldPropertyMarket = Utils.findRequiredViewAsType(source, R.id.field_property_market, "field 'fieldPropertyMarket'", SingleChoiceTextView.class);
    target.fieldPropertyType = Utils.findRequiredViewAsType(source, R.id.field_property_type, "field 'fieldPropertyType'", SingleChoiceTextView.class);
    target.fieldTradingYear = Utils.findRequiredViewAsType(source, R.id.field_trading_year, "field 'fieldTradingYear'", EditTextWithInfo.class);
    target.fieldTradingFormat = Utils.findRequiredViewAsType(source, R.id.field_trading_format, "field 'fieldTradingFormat'", SingleChoiceTextView.class);
    target.fieldTradingCurrency = Utils.findRequiredViewAsType(source, R.id.field_trading_currency, "field 'fieldTradingCurrency'", SingleChoiceTextView.class);
    target.fieldTradingPrice = Utils.findRequiredViewAsType(source, R.id.field_trading_price, "field 'fieldTradingPrice'", EditTextWithInfo.class);
    target.nominatorAgentLicenceNumber = Utils.findRequiredViewAsType(source, R.id.nominator_agent_licence_number, "field 'nominatorAgentLicenceNumber'", EditTextWithInfo.class);
    target.nominatorSurNameTc = Utils.findRequiredViewAsType(source, R.id.nominator_sur_name_tc, "field 'nominatorSurNameTc'", EditTextWithInfo.class);
    target.nominatorFirstNameTc = Utils.findRequiredViewAsType(source, R.id.nominator_first_name_tc, "field 'nominatorFirstNameTc'", EditTextWithInfo.class);
    target.nominatorSurNameEn = Utils.findRequiredViewAsType(source, R.id.nominator_sur_name_en, "field 'nominatorSurNameEn'", EditTextWithInfo.class);
    target.nominatorFirstNameEn = Utils.findRequiredViewAsType(source, R.id.nominator_first_name_en, "field 'nominatorFirstNameEn'", EditTextWithInfo.class);
    target.nominatorSalutations = Utils.findRequiredViewAsType(source, R.id.nominator_salutations, "field 'nominatorSalutations'", SingleChoiceTextView.class);
    target.nominatorMobileCountry = Utils.findRequiredViewAsType(source, R.id.nominator_mobile_country, "field 'nominatorMobileCountry'", SingleChoiceTextView.class);
    target.nominatorMobileNo = Utils.findRequiredViewAsType(source, R.id.nominator_mobile_no, "field 'nominatorMobileNo'", EditTextWithInfo.class);
    target.checkBoxOne = Utils.findRequiredViewAsType(source, R.id.field_checkbox_one, "field 'checkBoxOne'", CheckBoxWithInfo.class);
    target.submitSuccessTv = Utils.findRequiredViewAsType(source, R.id.submit_success_tv, "field 'submitSuccessTv'", TextView.class);
    target.submitMsgTv = Utils.findRequiredViewAsType(source, R.id.submit_msg_tv, "field 'submitMsgTv'", TextView.class);
    // The back button is looked up as a plain View because only its click listener is needed; the
    // quoted text names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onViewClicked'");
    view7f0a0065 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
    // pending, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so onViewClicked can tell which view fired.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PromoteMemberFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above catches any later call.
    this.target = null;

    target.llFormContainer = null;
    target.svForm = null;
    target.iFormResponse = null;
    target.fieldPropertyAddress = null;
    target.fieldPropertyBelongTo = null;
    target.fieldPropertyCompanyName = null;
    target.fieldPropertyMarket = null;
    target.fieldPropertyType = null;
    target.fieldTradingYear = null;
    target.fieldTradingFormat = null;
    target.fieldTradingCurrency = null;
    target.fieldTradingPrice = null;
    target.nominatorAgentLicenceNumber = null;
    target.nominatorSurNameTc = null;
    target.nominatorFirstNameTc = null;
    target.nominatorSurNameEn = null;
    target.nominatorFirstNameEn = null;
    target.nominatorSalutations = null;
    target.nominatorMobileCountry = null;
    target.nominatorMobileNo = null;
    target.checkBoxOne = null;
    target.submitSuccessTv = null;
    target.submitMsgTv = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which the
    // button would otherwise keep holding.
    view7f0a0065.setOnClickListener(null);
    view7f0a0065 = null;
  }
}
