/*
 * Attaches the form views of AddInfoFragment to the views with matching ids in a given root view.
 * These include the scroll view and container, the name, identity, contact, address and club
 * fields, three checkboxes, the nominator fields and a response layout. The terms button and the
 * back button also get debounced click listeners. Both listeners call the fragment's onViewClicked
 * with the clicked view, so that method must tell the two apart by id. unbind clears every field
 * and both listeners, and it may run only once.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

public class AddInfoFragment_ViewBinding implements Unbinder {
  private AddInfoFragment target;

  /**
   * Kept so that unbind can remove the listener from the terms button.
   */
  private View bnTncClickView;

  /**
   * Kept for the back button, which has no matching field in the fragment and is reachable only
   * here.
   */
  private View backBtClickView;

  /**
   * target is final because the anonymous listeners capture it and call onViewClicked on it.
   */
  public AddInfoFragment_ViewBinding(final AddInfoFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here throws when the id is absent or the view has another type, and the message
    // names the field, so the form layout must contain all of these views.
    target.svForm = Utils.findRequiredViewAsType(source, R.id.sv_form_container, "field 'svForm'", ScrollView.class);
    target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
    target.fieldChinSurname = Utils.findRequiredViewAsType(source, R.id.field_chin_surname, "field 'fieldChinSurname'", EditTextWithInfo.class);
    target.fieldChinGivenName = Utils.findRequiredViewAsType(source, R.id.field_chin_given_name, "field 'fieldChinGivenName'", EditTextWithInfo.class);
    target.fieldEngSurname = Utils.findRequiredViewAsType(source, R.id.field_eng_surname, "field 'fieldEngSurname'", EditTextWithInfo.class);
    target.fieldEngGivenName = Utils.findRequiredViewAsType(source, R.id.field_eng_given_name, "field 'fieldEngGivenName'", EditTextWithInfo.class);
    target.fieldSalutations = Utils.findRequiredViewAsType(source, R.id.field_salutations, "field 'fieldSalutations'", SingleChoiceTextView.class);
    target.fieldIdentityId = Utils.findRequiredViewAsType(source, R.id.field_identity_id, "field 'fieldIdentityId'", EditTextWithInfo.class);
    target.fieldIssuer = Utils.findRequiredViewAsType(source, R.id.field_issuer, "field 'fieldIssuer'", SingleChoiceTextView.class);
    target.fieldIssuerOther = Utils.findRequiredViewAsType(source, R.id.field_issuer_other, "field 'fieldIssuerOther'", EditTextWithInfo.class);
    target.fieldRegionCode = Utils.findRequiredViewAsType(source, R.id.field_region_code, "field 'fieldRegionCode'", SingleChoiceTextView.class);
    target.fieldMobile = Utils.findRequiredViewAsType(source, R.id.field_mobile, "field 'fieldMobile'", EditTextWithInfo.class);
    target.fieldEmail = Utils.findRequiredViewAsType(source, R.id.field_email, "field 'fieldEmail'", EditTextWithInfo.class);
    target.fieldCompanyStaff = Utils.findRequiredViewAsType(source, R.id.field_company_staff, "field 'fieldCompanyStaff'", SingleChoiceTextView.class);
    target.fieldFamilyCompanyStaff = Utils.findRequiredViewAsType(source, R.id.field_family_company_staff, "field 'fieldFamilyCompanyStaff'", SingleChoiceTextView.class);
    target.fieldFamilyCompanyStaffName = Utils.findRequiredViewAsType(source, R.id.field_family_company_staff_name, "field 'fieldFamilyCompanyStaffName'", EditTextWithInfo.class);
    target.fieldAddressUnit = Utils.findRequiredViewAsType(source, R.id.field_address_unit, "field 'fieldAddressUnit'", EditTextWithInfo.class);
    target.fieldAddressHouse = Utils.findRequiredViewAsType(source, R.id.field_address_house, "field 'fieldAddressHouse'", EditTextWithInfo.class);
    target.fieldAddressEstate = Utils.findRequiredViewAsType(source, R.id.field_address_estate, "field 'fieldAddressEstate'", EditTextWithInfo.class);
    target.fieldAddressStreet = Utils.findRequiredViewAsType(source, R.id.field_address_street, "field 'fieldAddressStreet'", EditTextWithInfo.class);
    target.fieldAddressRegion = Utils.findRequiredViewAsType(source, R.id.field_address_region, "field 'fieldAddressRegion'", EditTextWithInfo.class);
    target.fieldAddressDistrict = Utils.findRequiredViewAsType(source, R.id.field_address_district, "field 'fieldAddressDistrict'", SingleChoiceTextView.class);
    target.fieldClubType = Utils.findRequiredViewAsType(source, R.id.field_club_type, "field 'fieldClubType'", EditTextWithInfo.class);
    target.checkBoxOne = Utils.findRequiredViewAsType(source, R.id.field_checkbox_one, "field 'checkBoxOne'", CheckBoxWithInfo.class);
    target.checkBoxTwo = Utils.findRequiredViewAsType(source, R.id.field_checkbox_two, "field 'checkBoxTwo'", CheckBoxWithInfo.class);
    target.checkBoxThree = Utils.findRequiredViewAsType(source, R.id.field_checkbox_three, "field 'checkBoxThree'", CheckBoxWithInfo.class);
    // Looked up as a plain View first, so the same object serves both the bnTnc field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.bn_tnc, "field 'bnTnc' and method 'onViewClicked'");
    target.bnTnc = Utils.castView(view, R.id.bn_tnc, "field 'bnTnc'", Button.class);
    bnTncClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, across all such listeners,
    // until the main thread re-enables them, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nominatorAgentLicenceNumber = Utils.findRequiredViewAsType(source, R.id.nominator_agent_licence_number, "field 'nominatorAgentLicenceNumber'", EditTextWithInfo.class);
    target.nominatorSurNameTc = Utils.findRequiredViewAsType(source, R.id.nominator_sur_name_tc, "field 'nominatorSurNameTc'", EditTextWithInfo.class);
    target.nominatorFirstNameTc = Utils.findRequiredViewAsType(source, R.id.nominator_first_name_tc, "field 'nominatorFirstNameTc'", EditTextWithInfo.class);
    target.nominatorSurNameEn = Utils.findRequiredViewAsType(source, R.id.nominator_sur_name_en, "field 'nominatorSurNameEn'", EditTextWithInfo.class);
    target.nominatorFirstNameEn = Utils.findRequiredViewAsType(source, R.id.nominator_first_name_en, "field 'nominatorFirstNameEn'", EditTextWithInfo.class);
    target.nominatorSalutations = Utils.findRequiredViewAsType(source, R.id.nominator_salutations, "field 'nominatorSalutations'", SingleChoiceTextView.class);
    target.nominatorMobileCountry = Utils.findRequiredViewAsType(source, R.id.nominator_mobile_country, "field 'nominatorMobileCountry'", SingleChoiceTextView.class);
    target.nominatorMobileNo = Utils.findRequiredViewAsType(source, R.id.nominator_mobile_no, "field 'nominatorMobileNo'", EditTextWithInfo.class);
    target.iFormResponse = Utils.findRequiredViewAsType(source, R.id.i_form_response, "field 'iFormResponse'", ConstraintLayout.class);
    // back_bt gets only a click handler; no field in the fragment stores it.
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onViewClicked'");
    backBtClickView = view;
    // Uses the same handler as the terms button; onViewClicked receives the clicked view p0 and
    // must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddInfoFragment target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no references to the torn-down view tree.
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
    target.iFormResponse = null;

    // Removing the listeners drops the anonymous classes, which reach the fragment through target.
    bnTncClickView.setOnClickListener(null);
    bnTncClickView = null;
    backBtClickView.setOnClickListener(null);
    backBtClickView = null;
  }
}
