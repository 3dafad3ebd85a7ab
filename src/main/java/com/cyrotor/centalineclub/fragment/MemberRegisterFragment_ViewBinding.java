/*
 * Binds the online registration form's view fields on a MemberRegisterFragment to views found
 * under a root view, and later clears them. The constructor looks up each view by id with Utils,
 * which checks that the view exists and has the expected class, and uses the quoted field
 * description in the error if it doesn't. The terms-and-conditions button also gets a debounced
 * click listener that calls goToTncSection on the fragment. Call unbind exactly once after
 * construction: it nulls every bound field, detaches the listener, and throws on a second call.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.RadioGroupChoice;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

public class MemberRegisterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and unbind uses it as its
   * "already cleared" flag.
   */
  private MemberRegisterFragment target;

  /**
   * Holds the terms button's View on its own, because unbind nulls target.bnTnc before it removes
   * the click listener from this same instance.
   */
  private View bnTncView;

  /**
   * Runs on the main thread, since it reads views and attaches a click listener. The lookups run
   * one at a time, so if an id is missing the constructor throws partway through and fields bound
   * before it stay assigned.
   */
  @UiThread
  public MemberRegisterFragment_ViewBinding(final MemberRegisterFragment target, View source) {
    this.target = target;

    // Kept only for the terms button, which needs the raw View both for the typed field and for
    // the listener.
    View view;
    // Each required lookup either returns a view of the requested class or fails with a message
    // naming the quoted field, so a layout without this id fails at bind time rather than with a
    // later NullPointerException.
    target.svForm = Utils.findRequiredViewAsType(source, R.id.sv_form_container, "field 'svForm'", ScrollView.class);
    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
    target.fieldChinSurname = Utils.findRequiredViewAsType(source, R.id.field_chin_surname, "field 'fieldChinSurname'", EditTextWithInfo.class);
    target.fieldChinGivenName = Utils.findRequiredViewAsType(source, R.id.field_chin_given_name, "field 'fieldChinGivenName'", EditTextWithInfo.class);
    target.fieldEngSurname = Utils.findRequiredViewAsType(source, R.id.field_eng_surname, "field 'fieldEngSurname'", EditTextWithInfo.class);
    target.fieldEngGivenName = Utils.findRequiredViewAsType(source, R.id.field_eng_given_name, "field 'fieldEngGivenName'", EditTextWithInfo.class);
    target.fieldSalutations = Utils.findRequiredViewAsType(source, R.id.field_salutations, "field 'fieldSalutations'", RadioGroupChoice.class);
    target.fieldIdentityId = Utils.findRequiredViewAsType(source, R.id.field_identity_id, "field 'fieldIdentityId'", EditTextWithInfo.class);
    target.fieldIssuer = Utils.findRequiredViewAsType(source, R.id.field_issuer, "field 'fieldIssuer'", RadioGroupChoice.class);
    target.fieldIssuerOther = Utils.findRequiredViewAsType(source, R.id.field_issuer_other, "field 'fieldIssuerOther'", EditTextWithInfo.class);
    target.fieldRegionCode = Utils.findRequiredViewAsType(source, R.id.field_region_code, "field 'fieldRegionCode'", SingleChoiceTextView.class);
    target.fieldMobile = Utils.findRequiredViewAsType(source, R.id.field_mobile, "field 'fieldMobile'", EditTextWithInfo.class);
    target.fieldEmail = Utils.findRequiredViewAsType(source, R.id.field_email, "field 'fieldEmail'", EditTextWithInfo.class);
    target.fieldCompanyStaff = Utils.findRequiredViewAsType(source, R.id.field_company_staff, "field 'fieldCompanyStaff'", RadioGroupChoice.class);
    target.fieldFamilyCompanyStaff = Utils.findRequiredViewAsType(source, R.id.field_family_company_staff, "field 'fieldFamilyCompanyStaff'", RadioGroupChoice.class);
    target.fieldFamilyCompanyStaffName = Utils.findRequiredViewAsType(source, R.id.field_family_company_staff_name, "field 'fieldFamilyCompanyStaffName'", EditTextWithInfo.class);
    target.fieldAddressUnit = Utils.findRequiredViewAsType(source, R.id.field_address_unit, "field 'fieldAddressUnit'", EditTextWithInfo.class);
    target.fieldAddressHouse = Utils.findRequiredViewAsType(source, R.id.field_address_house, "field 'fieldAddressHouse'", EditTextWithInfo.class);
    target.fieldAddressEstate = Utils.findRequiredViewAsType(source, R.id.field_address_estate, "field 'fieldAddressEstate'", EditTextWithInfo.class);
    target.fieldAddressStreet = Utils.findRequiredViewAsType(source, R.id.field_address_street, "field 'fieldAddressStreet'", EditTextWithInfo.class);
    target.fieldAddressRegion = Utils.findRequiredViewAsType(source, R.id.field_address_region, "field 'fieldAddressRegion'", EditTextWithInfo.class);
    target.fieldAddressDistrict = Utils.findRequiredViewAsType(source, R.id.field_address_district, "field 'fieldAddressDistrict'", RadioGroupChoice.class);
    target.fieldClubType = Utils.findRequiredViewAsType(source, R.id.field_club_type, "field 'fieldClubType'", RadioGroupChoice.class);
    // The layout id and the field name differ here; the quoted description uses the field name,
    // which is what an error message will show.
    target.llOptionalFieldsForGoldenMember = Utils.findRequiredViewAsType(source, R.id.ll_option_fields_for_golden_member, "field 'llOptionalFieldsForGoldenMember'", LinearLayout.class);
    target.fieldPropertyAddress = Utils.findRequiredViewAsType(source, R.id.field_property_address, "field 'fieldPropertyAddress'", EditTextWithInfo.class);
    target.fieldPropertyBelongTo = Utils.findRequiredViewAsType(source, R.id.field_property_belong_to, "field 'fieldPropertyBelongTo'", RadioGroupChoice.class);
    target.fieldPropertyCompanyName = Utils.findRequiredViewAsType(source, R.id.field_property_company_name, "field 'fieldPropertyCompanyName'", EditTextWithInfo.class);
    target.fieldPropertyMarket = Utils.findRequiredViewAsType(source, R.id.field_property_market, "field 'fieldPropertyMarket'", RadioGroupChoice.class);
    target.fieldPropertyType = Utils.findRequiredViewAsType(source, R.id.field_property_type, "field 'fieldPropertyType'", RadioGroupChoice.class);
    target.fieldTradingYear = Utils.findRequiredViewAsType(source, R.id.field_trading_year, "field 'fieldTradingYear'", EditTextWithInfo.class);
    target.fieldTradingFormat = Utils.findRequiredViewAsType(source, R.id.field_trading_format, "field 'fieldTradingFormat'", RadioGroupChoice.class);
    target.fieldTradingCurrency = Utils.findRequiredViewAsType(source, R.id.field_trading_currency, "field 'fieldTradingCurrency'", SingleChoiceTextView.class);
    target.fieldTradingPrice = Utils.findRequiredViewAsType(source, R.id.field_trading_price, "field 'fieldTradingPrice'", EditTextWithInfo.class);
    target.checkBoxOne = Utils.findRequiredViewAsType(source, R.id.field_checkbox_one, "field 'checkBoxOne'", CheckBoxWithInfo.class);
    target.checkBoxTwo = Utils.findRequiredViewAsType(source, R.id.field_checkbox_two, "field 'checkBoxTwo'", CheckBoxWithInfo.class);
    target.checkBoxThree = Utils.findRequiredViewAsType(source, R.id.field_checkbox_three, "field 'checkBoxThree'", CheckBoxWithInfo.class);
    // The description names both the field and the click method, since both depend on this one
    // view being found.
    view = Utils.findRequiredView(source, R.id.bn_tnc, "field 'bnTnc' and method 'goToTncSection'");
    // The found view is cast to Button separately, so a wrong widget class is reported against the
    // field alone.
    target.bnTnc = Utils.castView(view, R.id.bn_tnc, "field 'bnTnc'", Button.class);
    bnTncView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // doesn't open the terms section twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls straight into the fragment through the captured target, so the fragment's
        // goToTncSection must not depend on bindings that unbind may already have cleared.
        target.goToTncSection();
      }
    });
    target.nominatorAgentLicenceNumber = Utils.findRequiredViewAsType(source, R.id.nominator_agent_licence_number, "field 'nominatorAgentLicenceNumber'", EditTextWithInfo.class);
    target.nominatorSurNameTc = Utils.findRequiredViewAsType(source, R.id.nominator_sur_name_tc, "field 'nominatorSurNameTc'", EditTextWithInfo.class);
    target.nominatorFirstNameTc = Utils.findRequiredViewAsType(source, R.id.nominator_first_name_tc, "field 'nominatorFirstNameTc'", EditTextWithInfo.class);
    target.nominatorSurNameEn = Utils.findRequiredViewAsType(source, R.id.nominator_sur_name_en, "field 'nominatorSurNameEn'", EditTextWithInfo.class);
    target.nominatorFirstNameEn = Utils.findRequiredViewAsType(source, R.id.nominator_first_name_en, "field 'nominatorFirstNameEn'", EditTextWithInfo.class);
    target.nominatorSalutations = Utils.findRequiredViewAsType(source, R.id.nominator_salutations, "field 'nominatorSalutations'", RadioGroupChoice.class);
    target.nominatorMobileCountry = Utils.findRequiredViewAsType(source, R.id.nominator_mobile_country, "field 'nominatorMobileCountry'", SingleChoiceTextView.class);
    target.nominatorMobileNo = Utils.findRequiredViewAsType(source, R.id.nominator_mobile_no, "field 'nominatorMobileNo'", EditTextWithInfo.class);
    target.submitMsgTv = Utils.findRequiredViewAsType(source, R.id.submit_msg_tv, "field 'submitMsgTv'", TextView.class);
    target.iSubmitSuccess = Utils.findRequiredViewAsType(source, R.id.i_submit_success, "field 'iSubmitSuccess'", ConstraintLayout.class);
    target.submitBt = Utils.findRequiredViewAsType(source, R.id.submit_bt, "field 'submitBt'", Button.class);
    target.resetBt = Utils.findRequiredViewAsType(source, R.id.reset_bt, "field 'resetBt'", Button.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'backBt'", Button.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields and the listener still
   * get released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first. After that, any second call
    // finds null and throws instead of nulling the fragment's fields again.
    MemberRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy. From
    // here on, fragment code that reads these fields gets null until the next bind.
    target.svForm = null;
    target.llFormContainer = null;
    target.fieldChinSurname = null;
    target.fieldChinGivenName = null;
    target.fieldEngSurname = null;
    target.fieldEngGivenName = null;
    target.fieldSalutations = null;
    target.fieldIdentityId = null;
    target.fieldIssuer = null;
    target.fieldIssuerOther = null;
    target.fieldRegionCode = null;
    target.fieldMobile = null;
    target.fieldEmail = null;
    target.fieldCompanyStaff = null;
    target.fieldFamilyCompanyStaff = null;
    target.fieldFamilyCompanyStaffName = null;
    target.fieldAddressUnit = null;
    target.fieldAddressHouse = null;
    target.fieldAddressEstate = null;
    target.fieldAddressStreet = null;
    target.fieldAddressRegion = null;
    target.fieldAddressDistrict = null;
    target.fieldClubType = null;
    target.llOptionalFieldsForGoldenMember = null;
    target.fieldPropertyAddress = null;
    target.fieldPropertyBelongTo = null;
    target.fieldPropertyCompanyName = null;
    target.fieldPropertyMarket = null;
    target.fieldPropertyType = null;
    target.fieldTradingYear = null;
    target.fieldTradingFormat = null;
    target.fieldTradingCurrency = null;
    target.fieldTradingPrice = null;
    target.checkBoxOne = null;
    target.checkBoxTwo = null;
    target.checkBoxThree = null;
    target.bnTnc = null;
    target.nominatorAgentLicenceNumber = null;
    target.nominatorSurNameTc = null;
    target.nominatorFirstNameTc = null;
    target.nominatorSurNameEn = null;
    target.nominatorFirstNameEn = null;
    target.nominatorSalutations = null;
    target.nominatorMobileCountry = null;
    target.nominatorMobileNo = null;
    target.submitMsgTv = null;
    target.iSubmitSuccess = null;
    target.submitBt = null;
    target.resetBt = null;
    target.backBt = null;

    // The listener is removed through the saved View because target.bnTnc is already null. The
    // reference is then dropped so this binding holds no view.
    bnTncView.setOnClickListener(null);
    bnTncView = null;
  }
}
