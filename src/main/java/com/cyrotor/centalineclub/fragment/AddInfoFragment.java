/*
 * Shows a member-information form, fills it from the server, and sends the edited values back.
 * After the views are bound, a chain of requests runs: public key, then server time, then a
 * signing template, then its hash, and finally the member data. Each step starts the next only on
 * success, and a failure just hides the loading dialog. When the data arrives, updateFormData
 * fills the fields, wires the pickers and adds the submit and reset buttons. Submit runs
 * formValidation and then uploadMemberInfo, which reuses the hash and timestamp and RSA-encrypts
 * the phone numbers and email.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.interfaces.TextChanged;
import com.cyrotor.centalineclub.model.AddMemberInfoForm;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.DialogUtil;
import com.cyrotor.centalineclub.utils.EncrytionUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * apiClient, mActivity, TAG and the loading-dialog helpers are not declared here and come from
 * BaseFragment.
 */
public class AddInfoFragment extends BaseFragment {
    /**
     * After a successful upload this container is hidden and iFormResponse is shown instead;
     * updateFormData also appends the button row and a note to it.
     */
    @BindView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    @BindView(R.id.sv_form_container)
    ScrollView svForm;
    @BindView(R.id.i_form_response)
    ConstraintLayout iFormResponse;


    @BindView(R.id.field_chin_surname)
    EditTextWithInfo fieldChinSurname;
    @BindView(R.id.field_chin_given_name)
    EditTextWithInfo fieldChinGivenName;
    @BindView(R.id.field_eng_surname)
    EditTextWithInfo fieldEngSurname;
    @BindView(R.id.field_eng_given_name)
    EditTextWithInfo fieldEngGivenName;
    @BindView(R.id.field_salutations)
    SingleChoiceTextView fieldSalutations;
    @BindView(R.id.field_identity_id)
    EditTextWithInfo fieldIdentityId;
    @BindView(R.id.field_issuer)
    SingleChoiceTextView fieldIssuer;
    /**
     * Visible only when the free-text issuer choice is active; its visibility also decides whether
     * upload sends its text or fieldIssuerKey.
     */
    @BindView(R.id.field_issuer_other)
    EditTextWithInfo fieldIssuerOther;
    @BindView(R.id.field_region_code)
    SingleChoiceTextView fieldRegionCode;
    @BindView(R.id.field_mobile)
    EditTextWithInfo fieldMobile;
    @BindView(R.id.field_email)
    EditTextWithInfo fieldEmail;
    /**
     * Disabled once the loaded membership type matches an entry in memberTypes.
     */
    @BindView(R.id.field_club_type)
    EditTextWithInfo fieldClubType;
    @BindView(R.id.field_company_staff)
    SingleChoiceTextView fieldCompanyStaff;
    @BindView(R.id.field_family_company_staff)
    SingleChoiceTextView fieldFamilyCompanyStaff;
    /**
     * Shown only when the first companyStaffs entry is chosen for the family question; validation
     * then requires a value.
     */
    @BindView(R.id.field_family_company_staff_name)
    EditTextWithInfo fieldFamilyCompanyStaffName;
    //address
    @BindView(R.id.field_address_unit)
    EditTextWithInfo fieldAddressUnit;
    @BindView(R.id.field_address_house)
    EditTextWithInfo fieldAddressHouse;
    @BindView(R.id.field_address_estate)
    EditTextWithInfo fieldAddressEstate;

    @BindView(R.id.field_address_street)
    EditTextWithInfo fieldAddressStreet;
    @BindView(R.id.field_address_region)
    EditTextWithInfo fieldAddressRegion;
    @BindView(R.id.field_address_district)
    SingleChoiceTextView fieldAddressDistrict;
    @BindView(R.id.field_checkbox_one)
    CheckBoxWithInfo checkBoxOne;
    @BindView(R.id.field_checkbox_two)
    CheckBoxWithInfo checkBoxTwo;
    @BindView(R.id.field_checkbox_three)
    CheckBoxWithInfo checkBoxThree;
    @BindView(R.id.bn_tnc)
    Button bnTnc;
    //nominator
    @BindView(R.id.nominator_agent_licence_number)
    EditTextWithInfo nominatorAgentLicenceNumber;

    @BindView(R.id.nominator_sur_name_tc)
    EditTextWithInfo nominatorSurNameTc;
    @BindView(R.id.nominator_first_name_tc)
    EditTextWithInfo nominatorFirstNameTc;
    @BindView(R.id.nominator_sur_name_en)
    EditTextWithInfo nominatorSurNameEn;
    @BindView(R.id.nominator_first_name_en)
    EditTextWithInfo nominatorFirstNameEn;
    @BindView(R.id.nominator_salutations)
    SingleChoiceTextView nominatorSalutations;
    @BindView(R.id.nominator_mobile_country)
    SingleChoiceTextView nominatorMobileCountry;
    @BindView(R.id.nominator_mobile_no)
    EditTextWithInfo nominatorMobileNo;


    /**
     * memberNo and displayName come from shared preferences. publicKey, timestamp and hashKey are
     * set by the startup request chain and reused by fetchData and uploadMemberInfo.
     */
    private String memberNo, displayName, publicKey, timestamp, hashKey, md5Str;
    /**
     * When true, the nominator block is validated even if every nominator field is blank.
     */
    private boolean isMemberGolden;
    private AddMemberInfoForm addMemberInfoForm;
    /**
     * Server keys sent on upload in place of the text shown in the pickers. fieldClubTypeKey stays
     * null if no member type matches.
     */
    private String fieldSalutationsKey, fieldIssuerKey, nominatorSalutationsKey, fieldClubTypeKey, fieldCompanyStaffKey, fieldAddressDistrictKey;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_info, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, because initView and every later step use the bound
        // fields.
        ButterKnife.bind(this, view);
        apiClient = new ApiClient(getActivity());
        initView();
        // Starts the request chain. The form stays unfilled, and has no submit button, until the
        // last request succeeds.
        fetchPublicKey();
    }

    private void initView() {
        // Each of the three reads uses the default preferences helper. memberNo feeds the signing
        // template and both member requests.
        memberNo = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();
        displayName = SharePreferenceHelper.defaultHelper(getActivity()).getMemberName();
        isMemberGolden = SharePreferenceHelper.defaultHelper(getActivity()).isMemberGolden();

        // The form container is forced to the full screen width, with height matching its parent.
        ViewGroup.LayoutParams layoutParams = llFormContainer.getLayoutParams();
        layoutParams.width = AppUtil.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llFormContainer.setLayoutParams(layoutParams);

        fieldEngSurname.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        fieldEngGivenName.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // A limit of 4 together with the length check in formValidation means the identity field
        // must hold exactly four digits.
        fieldIdentityId.setMaxLength(4);
        fieldIdentityId.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The mobile number comes from the loaded data and is not editable, but formValidation
        // still checks it with ValidateUtil.isValidMobile.
        fieldMobile.setEnabled(false);
        fieldEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        nominatorSurNameEn.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nominatorFirstNameEn.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nominatorMobileNo.setInputType(InputType.TYPE_CLASS_PHONE);
        nominatorMobileNo.setMaxLength(13);
        fieldChinSurname.setHint(R.string.member_registration_chinese_surname);
        fieldChinGivenName.setHint(R.string.member_registration_chinese_given_name);
        fieldEngSurname.setHint(R.string.member_registration_english_surname);
        fieldEngGivenName.setHint(R.string.member_registration_english_given_name);
        fieldSalutations.setHint(R.string.member_add_info_salutations);
        fieldIdentityId.setHint(R.string.member_registration_identity_id);
        fieldRegionCode.setHint(R.string.member_registration_region_code);
        fieldMobile.setHint(R.string.member_registration_mobile_number);
        fieldEmail.setHint(R.string.member_registration_email);
        fieldAddressUnit.setHint(R.string.member_registration_address_unit);
        fieldAddressHouse.setHint(R.string.member_registration_address_house);
        fieldAddressEstate.setHint(R.string.member_registration_address_estate);
        fieldAddressStreet.setHint(R.string.member_registration_address_street);
        fieldAddressRegion.setHint(R.string.member_registration_address_region);
        fieldIssuer.setHint(R.string.member_add_info_place_of_issue);
        fieldIssuerOther.setHint(R.string.member_registration_issue_other);
        fieldIssuerOther.setVisibility(View.GONE);

        // Choices for the nominator's mobile prefix. The picker writes the chosen text straight
        // into the field, and upload sends that text as is.
        String[] codes = {"852", "853", "86", "Other"};
        fieldRegionCode.setHint(R.string.member_registration_region_code);
        nominatorMobileCountry.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), codes, i -> nominatorMobileCountry.setText(codes[i])).show());

        nominatorAgentLicenceNumber.setHint(R.string.member_nominator_agent_licence_number);
        nominatorSurNameTc.setHint(R.string.member_nominator_sur_name_tc);
        nominatorFirstNameTc.setHint(R.string.member_nominator_first_name_tc);
        nominatorSurNameEn.setHint(R.string.member_nominator_sur_name_en);
        nominatorFirstNameEn.setHint(R.string.member_nominator_first_name_en);
        nominatorSalutations.setHint(R.string.member_add_info_salutations);
        fieldFamilyCompanyStaff.setHint(R.string.member_add_info_select_browser_please);
        fieldFamilyCompanyStaffName.setHint(R.string.member_registration_company_staff_name);
        fieldFamilyCompanyStaffName.setVisibility(View.GONE);
        fieldCompanyStaff.setHint(R.string.member_add_info_select_browser_please);
        nominatorMobileCountry.setHint(R.string.member_nominator_mobile_country);
        nominatorMobileNo.setHint(R.string.member_nominator_mobile_no);

        // Emptying the nominator's Chinese surname clears all nominator warnings, so leftover
        // errors vanish when the user starts clearing that block.
        nominatorSurNameTc.setTextChanged(new TextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) hideNominatorWarning();
            }
        });
    }

    /**
     * bnTnc is only made visible with text by updateFormData when terms data exists. Its handler
     * reads addMemberInfoForm directly.
     */
    @OnClick({R.id.back_bt, R.id.bn_tnc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                mActivity.backToHome();
                break;
            case R.id.bn_tnc:
                // Passes the terms object's key and value to AppUtil.openWebView; the key is also
                // the text shown on bnTnc.
                AppUtil.openWebView(mActivity, addMemberInfoForm.termsAndConditions.getKey(), addMemberInfoForm.termsAndConditions.getValue());
                break;
        }
    }

    private void updateFormData() {
        // A null body from fetchData lands here, and the form is then left empty with no submit
        // button.
        if (addMemberInfoForm == null) return;

        fieldChinSurname.setText(addMemberInfoForm.memberInfoResponse.surnametc);
        fieldChinGivenName.setText(addMemberInfoForm.memberInfoResponse.givennametc);
        fieldEngSurname.setText(addMemberInfoForm.memberInfoResponse.surnameen);
        fieldEngGivenName.setText(addMemberInfoForm.memberInfoResponse.givennameen);
        fieldSalutations.setText(addMemberInfoForm.memberInfoResponse.title);
        // The prefilled salutation key is the raw title from the response; a picker choice later
        // replaces it with a key from salutations.
        fieldSalutationsKey = addMemberInfoForm.memberInfoResponse.title;
        fieldIdentityId.setText(addMemberInfoForm.memberInfoResponse.identityid);

        KeyValueObj keyValueObj = null;
        // Looks up the stored place of issue by key. If no entry matches, the last entry is used,
        // and the code treats that last entry as the free-text choice.
        for (KeyValueObj obj : addMemberInfoForm.issueses) {
            if (obj.key.equals(addMemberInfoForm.memberInfoResponse.placeofissue)) {
                keyValueObj = obj;
                break;
            }
        }
        if (keyValueObj == null) {
            keyValueObj = addMemberInfoForm.issueses.get(addMemberInfoForm.issueses.size() - 1);
        }
        fieldIssuer.setText(keyValueObj.value);
        fieldIssuerKey = keyValueObj.key;
        // When the matched key is "0", the stored place of issue is copied into the free-text
        // field and that field is shown, so upload sends the text.
        if ("0".equals(keyValueObj.key)) {
            fieldIssuerOther.setVisibility(View.VISIBLE);
            fieldIssuerOther.setText(addMemberInfoForm.memberInfoResponse.placeofissue);
        }

        fieldRegionCode.setText(addMemberInfoForm.memberInfoResponse.phoneprefix);
        fieldMobile.setText(addMemberInfoForm.memberInfoResponse.phone);
        fieldEmail.setText(addMemberInfoForm.memberInfoResponse.email);
        // Index 0 of companyStaffs stands for "Y" and index 1 for any other value. Upload turns
        // the displayed text back into "Y"/"N" by comparing it with index 0.
        fieldCompanyStaff.setText("Y".equals(addMemberInfoForm.memberInfoResponse.isstaffwork) ? addMemberInfoForm.companyStaffs.get(0).value : addMemberInfoForm.companyStaffs.get(1).value);
        fieldFamilyCompanyStaff.setText("Y".equals(addMemberInfoForm.memberInfoResponse.isRelativeWork) ? addMemberInfoForm.companyStaffs.get(0).value : addMemberInfoForm.companyStaffs.get(1).value);
        fieldFamilyCompanyStaffName.setText(addMemberInfoForm.memberInfoResponse.relativeName);
        fieldFamilyCompanyStaffName.setVisibility("Y".equals(addMemberInfoForm.memberInfoResponse.isRelativeWork) ? View.VISIBLE : View.GONE);
        // There is no break, so if several entries match, the last one sets the text and key. With
        // no match the field stays editable and fieldClubTypeKey stays unset.
        for (KeyValueObj obj : addMemberInfoForm.memberTypes) {
            if (obj.key.equals(addMemberInfoForm.memberInfoResponse.membershiptype)) {
                fieldClubType.setText(obj.value);
                fieldClubType.setEnabled(false);
                fieldClubTypeKey = obj.key;
            }
        }

        // Display texts for the district picker, in the same order as addMemberInfoForm.districts,
        // so a picker index maps straight back to a key.
        String[] districts = new String[addMemberInfoForm.districts.size()];
        for (int i = 0; i < addMemberInfoForm.districts.size(); i++) {
            districts[i] = addMemberInfoForm.districts.get(i).value;
        }
        fieldAddressUnit.setText(addMemberInfoForm.memberInfoResponse.addressflat);
        fieldAddressHouse.setText(addMemberInfoForm.memberInfoResponse.addressblock);
        fieldAddressEstate.setText(addMemberInfoForm.memberInfoResponse.addressbuildingestate);
        fieldAddressStreet.setText(addMemberInfoForm.memberInfoResponse.addressstreet);
        fieldAddressRegion.setText(addMemberInfoForm.memberInfoResponse.addressdistrict);
        // Maps the state code to a fixed position in districts: HK→0, KL→1, NT→2, ISLAND→3. Any
        // other code leaves the district text and key unset.
        switch (addMemberInfoForm.memberInfoResponse.addressstate) {
            case "HK":
                fieldAddressDistrict.setText(addMemberInfoForm.districts.get(0).value);
                fieldAddressDistrictKey = addMemberInfoForm.districts.get(0).key;
                break;
            case "KL":
                fieldAddressDistrict.setText(addMemberInfoForm.districts.get(1).value);
                fieldAddressDistrictKey = addMemberInfoForm.districts.get(1).key;
                break;
            case "NT":
                fieldAddressDistrict.setText(addMemberInfoForm.districts.get(2).value);
                fieldAddressDistrictKey = addMemberInfoForm.districts.get(2).key;
                break;
            case "ISLAND":
                fieldAddressDistrict.setText(addMemberInfoForm.districts.get(3).value);
                fieldAddressDistrictKey = addMemberInfoForm.districts.get(3).key;
                break;
        }
        nominatorAgentLicenceNumber.setText(addMemberInfoForm.memberInfoResponse.nomineelicenseno);
        nominatorSurNameTc.setText(addMemberInfoForm.memberInfoResponse.nomineesurnametc);
        nominatorFirstNameTc.setText(addMemberInfoForm.memberInfoResponse.nomineegivennametc);
        nominatorSurNameEn.setText(addMemberInfoForm.memberInfoResponse.nomineesurnameen);
        nominatorFirstNameEn.setText(addMemberInfoForm.memberInfoResponse.nomineegivennameen);
        nominatorSalutations.setText(addMemberInfoForm.memberInfoResponse.nomineetitle);
        nominatorSalutationsKey = addMemberInfoForm.memberInfoResponse.nomineetitle;
        nominatorMobileCountry.setText(addMemberInfoForm.memberInfoResponse.nomineephoneprefix);
        nominatorMobileNo.setText(addMemberInfoForm.memberInfoResponse.nomineephone);

        // One salutation label array serves both the member and nominator pickers, and each keeps
        // its own key field.
        String[] salutations = new String[addMemberInfoForm.salutations.size()];
        for (int i = 0; i < addMemberInfoForm.salutations.size(); i++) {
            salutations[i] = addMemberInfoForm.salutations.get(i).value;
        }
        // The prefill above sets the salutation, district and issuer keys sent on upload; the
        // picker callbacks change them.
        fieldSalutations.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), salutations, i -> {
            fieldSalutationsKey = addMemberInfoForm.salutations.get(i).key;
            fieldSalutations.setText(salutations[i]);
            fieldSalutations.showWarningMsg(null);
        }).show());
        // Unlike the prefill switch above, a picked district takes its key directly from the list
        // at the same index.
        fieldAddressDistrict.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), districts, i -> {
            fieldAddressDistrictKey = addMemberInfoForm.districts.get(i).key;
            fieldAddressDistrict.setText(districts[i]);
            fieldAddressDistrict.showWarningMsg(null);
        }).show());
        nominatorSalutations.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), salutations, i -> {
            nominatorSalutationsKey = addMemberInfoForm.salutations.get(i).key;
            nominatorSalutations.setText(salutations[i]);
            nominatorSalutations.showWarningMsg(null);
        }).show());

        String[] issuers = new String[addMemberInfoForm.issueses.size()];
        for (int i = 0; i < addMemberInfoForm.issueses.size(); i++) {
            issuers[i] = addMemberInfoForm.issueses.get(i).value;
        }
        // Choosing the last issuer (i == issuers.length - 1) shows the free-text field; any other
        // choice hides it, so upload sends fieldIssuerKey.
        fieldIssuer.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), issuers, i -> {
            fieldIssuerKey = addMemberInfoForm.issueses.get(i).key;
            fieldIssuerOther.setVisibility(i == issuers.length - 1 ? View.VISIBLE : View.GONE);
            fieldIssuer.setText(issuers[i]);
            fieldIssuer.showWarningMsg(null);
        }).show());

        String[] staffs = new String[addMemberInfoForm.companyStaffs.size()];
        for (int i = 0; i < addMemberInfoForm.companyStaffs.size(); i++) {
            staffs[i] = addMemberInfoForm.companyStaffs.get(i).value;
        }
        // fieldCompanyStaffKey is set here, but upload derives the Y/N flag from the displayed
        // text, not from this key.
        fieldCompanyStaff.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), staffs, i -> {
            fieldCompanyStaffKey = addMemberInfoForm.companyStaffs.get(i).key;
            fieldCompanyStaff.setText(staffs[i]);
            fieldCompanyStaff.showWarningMsg(null);
        }).show());
        fieldFamilyCompanyStaff.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), staffs, i -> {
            // Index 0 reveals the relative's name field. Because the text was just set to
            // staffs[i], the check below holds exactly when i == 0; it then clears the name and
            // shows a prompt.
            fieldFamilyCompanyStaffName.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            fieldFamilyCompanyStaff.setText(staffs[i]);
            fieldFamilyCompanyStaff.showWarningMsg(null);

            if (addMemberInfoForm.companyStaffs.get(0).value.equals(fieldFamilyCompanyStaff.getValue())) {
                fieldFamilyCompanyStaffName.setText("");
                fieldFamilyCompanyStaffName.showErrMsg(getString(R.string.member_registration_form_please_input));
            }
        }).show());

        // Labels are applied only when there are at least two messages. The first three go to
        // checkBoxOne to checkBoxThree in order, and any extra ones are only logged.
        List<String> accepts = addMemberInfoForm.accepts;
        if (accepts != null && accepts.size() > 1) {
            int index = 0;
            for (String msg : accepts) {
                if (index == 0) {
                    checkBoxOne.setTextColor(getResources().getColor(R.color.text_black));
                    checkBoxOne.setText(msg);

                } else if (index == 1) {
                    checkBoxTwo.setTextColor(getResources().getColor(R.color.text_black));
                    checkBoxTwo.setText(msg);

                } else if (index == 2) {
                    checkBoxThree.setTextColor(getResources().getColor(R.color.text_black));
                    checkBoxThree.setText(msg);
                }

                Log.d(TAG, "index: " + index + " " + msg);
                index++;
            }
        }
        // The second checkbox reflects directSelling == "1", and upload sends it back as "1" or
        // "0". It is the only one of the three that validation does not require.
        checkBoxTwo.setChecked("1".equals(addMemberInfoForm.memberInfoResponse.directSelling));

        KeyValueObj tnc = addMemberInfoForm.termsAndConditions;
        if (tnc != null) {
            bnTnc.setVisibility(View.VISIBLE);
            bnTnc.setText(tnc.getKey());
        } else {
            bnTnc.setVisibility(View.GONE);
        }
        // Builds the submit/reset row in code. Margins and padding are raw pixels, and text sizes
        // are in dp.
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons have MATCH_PARENT width in a horizontal row, so each gets the full width
        // minus a weighted share of the overflow. With weights 1 and 3, submit ends up with 3/4 of
        // the width and reset with 1/4.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params1.setMargins(10, 20, 10, 40);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        params2.setMargins(10, 20, 10, 40);
        Button btnSubmit = new Button(getActivity());
        btnSubmit.setLayoutParams(params1);
        btnSubmit.setPadding(5, 5, 5, 5);
        btnSubmit.setText(R.string.member_registration_submit);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btnSubmit.setAllCaps(false);
        btnSubmit.setTextColor(getResources().getColor(R.color.white));
        btnSubmit.setBackgroundResource(R.drawable.bg_button_round_golden);
        // On failure the form scrolls to the top, where the first fields and their warnings are,
        // and nothing is sent.
        btnSubmit.setOnClickListener(v -> {
            boolean valid = formValidation();
            if (valid) {
                uploadMemberInfo();
            } else {
                svForm.scrollTo(0, 0);
            }
        });
        Button btnReset = new Button(getActivity());
        btnReset.setLayoutParams(params2);
        btnReset.setPadding(5, 5, 5, 5);
        btnReset.setText(R.string.member_registration_reset);
        btnReset.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btnReset.setAllCaps(false);
        btnReset.setTextColor(getResources().getColor(R.color.white));
        btnReset.setBackgroundResource(R.drawable.bg_button_round_silver);
        btnReset.setOnClickListener(v -> resetForm());
        ll.addView(btnSubmit);
        ll.addView(btnReset);
        llFormContainer.addView(ll);

        TextView tvInputField = new TextView(getActivity());
        tvInputField.setTextColor(getResources().getColor(R.color.text_black));
        tvInputField.setText(R.string.form__necessary_input_field);
        tvInputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvInputField.setPadding(10, 10, 10, 10);
        llFormContainer.addView(tvInputField);
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields show a
     * message at once. Returns false if any blocking check failed.
     */
    private boolean formValidation() {
        boolean result = true;
        //chi, en check
        if (AppUtil.isLocaleChinese(getActivity())) {
            if (fieldChinSurname.getValue().isEmpty()) {
                fieldChinSurname.showWarningMsg(getString(R.string.member_registration_form_please_input));
                result = false;
            }
            if (fieldChinGivenName.getValue().isEmpty()) {
                fieldChinGivenName.showWarningMsg(getString(R.string.member_registration_form_please_input));
                result = false;
            }
        }

        if (fieldEngSurname.getValue().isEmpty()) {
            fieldEngSurname.showErrMsg(getString(R.string.form__registration_eng_name_warning));
            result = false;
        }
        if (fieldEngGivenName.getValue().isEmpty()) {
            fieldEngGivenName.showErrMsg(getString(R.string.form__registration_eng_name_warning));
            result = false;
        }
        if (fieldSalutations.getValue().isEmpty()) {
            fieldSalutations.showWarningMsg(getString(R.string.form__radio_button_warning));
            result = false;
        }
        if (fieldIdentityId.getValue().isEmpty() || fieldIdentityId.getValue().length() < 4) {
            fieldIdentityId.showErrMsg(getString(R.string.member_registration_form_please_input));
            result = false;
        }
        // The free-text field is required when the shown issuer equals the last entry's text. This
        // matches the picker rule that the last index shows that field.
        String finalIssuer = addMemberInfoForm.issueses.get(addMemberInfoForm.issueses.size() - 1).value;
        if (fieldIssuer.getValue().isEmpty()) {
            fieldIssuer.showWarningMsg(getString(R.string.form__radio_button_warning));
            result = false;
        }
        if (fieldIssuer.getValue().equals(finalIssuer) && fieldIssuerOther.getValue().isEmpty()) {
            fieldIssuerOther.showWarningMsg(getString(R.string.member_registration_form_please_input));
            result = false;
        }
        if (fieldRegionCode.getValue().isEmpty()) {
            fieldRegionCode.showWarningMsg(getString(R.string.form__radio_button_warning));
            result = false;
        }
        if (!ValidateUtil.isValidMobile(fieldMobile.getValue())) {
            fieldMobile.showWarningMsg(getString(R.string.member_registration_form_please_input));
            result = false;
        }
        if (fieldEmail.getValue().isEmpty()) {
            fieldEmail.showWarningMsg(getString(R.string.member_registration_form_please_input));
            result = false;
        } else if (!ValidateUtil.isValidEmail(fieldEmail.getValue())) {
            fieldEmail.showErrMsg(getString(R.string.form_validation__email_format));
            result = false;
        }
        // Flags an empty staff answer with an empty message but does not set result, so this alone
        // does not block submission.
        if (fieldCompanyStaff.getValue().isEmpty()) {
            fieldCompanyStaff.showWarningMsg("");
        }

        // A non-golden member who leaves all seven listed nominator fields blank skips the
        // nominator block. Golden members, or anyone who fills any of those fields, must give a
        // well-formed licence number, English names, salutation and mobile number. Chinese
        // nominator names are never required.
        if (!isMemberGolden && nominatorAgentLicenceNumber.getValue().isEmpty() && nominatorSurNameTc.getValue().isEmpty() && nominatorFirstNameTc.getValue().isEmpty() && nominatorSurNameEn.getValue().isEmpty() && nominatorFirstNameEn.getValue().isEmpty() && nominatorSalutations.getValue().isEmpty() && nominatorMobileNo.getValue().isEmpty()) {
            hideNominatorWarning();

        } else {
            if (nominatorAgentLicenceNumber.getValue().isEmpty()) {
                nominatorAgentLicenceNumber.showWarningMsg(getString(R.string.member_registration_form_please_input));
                result = false;
            } else if (!ValidateUtil.isValidNominatorNo(nominatorAgentLicenceNumber.getValue())) {
                nominatorAgentLicenceNumber.showErrMsg(getString(R.string.form_validation_nominator_license_no_format));
                result = false;
            }
            if (nominatorSurNameEn.getValue().isEmpty()) {
                nominatorSurNameEn.showWarningMsg(getString(R.string.member_registration_form_please_input));
                result = false;
            }
            if (nominatorFirstNameEn.getValue().isEmpty()) {
                nominatorFirstNameEn.showWarningMsg(getString(R.string.member_registration_form_please_input));
                result = false;
            }
            if (nominatorSalutations.getValue().isEmpty()) {
                nominatorSalutations.showWarningMsg(getString(R.string.form__radio_button_warning));
                result = false;
            }
            if (nominatorMobileNo.getValue().isEmpty()) {
                nominatorMobileNo.showWarningMsg(getString(R.string.member_registration_form_please_input));
                result = false;
            }
        }

        // The family-staff answer is required. If it equals the first companyStaffs text (the "Y"
        // choice), the relative's name is required too.
        if (fieldFamilyCompanyStaff.getValue().isEmpty()) {
            fieldFamilyCompanyStaff.showErrMsg(getString(R.string.form__radio_button_warning));
            result = false;
        } else if (addMemberInfoForm.companyStaffs.get(0).value.equals(fieldFamilyCompanyStaff.getValue())) {
            if (fieldFamilyCompanyStaffName.getValue().isEmpty()) {
                fieldFamilyCompanyStaffName.showWarningMsg(getString(R.string.member_registration_form_please_input));
                result = false;
            }
        }

        // Only the first and third checkboxes are required; each has its own warning text.
        if (!checkBoxOne.isChecked()) {
            checkBoxOne.showWarningMsg(R.string.form__registration_check_box_1_warning);
            result = false;
        }
        if (!checkBoxThree.isChecked()) {
            checkBoxThree.showWarningMsg(R.string.form__registration_check_box_2_warning);
            result = false;
        }

        return result;
    }

    /**
     * Clears most editable fields and warnings, but English names, salutation, region code,
     * mobile, email and club type keep their values. The stored key fields are not changed here.
     */
    private void resetForm() {
        svForm.scrollTo(0, 0);
        fieldChinSurname.setText("");
        fieldChinSurname.showWarningMsg(null);
        fieldChinGivenName.setText("");
        fieldChinGivenName.showWarningMsg(null);
        fieldIdentityId.setText("");
        fieldIdentityId.showWarningMsg(null);
        fieldIssuerOther.setText("");
        // Only the issuer text is cleared; fieldIssuerOther stays visible or hidden as it was.
        fieldIssuer.setText("");
        fieldCompanyStaff.setText("");
        fieldFamilyCompanyStaff.setText("");
        fieldFamilyCompanyStaffName.setText("");
        fieldFamilyCompanyStaffName.setVisibility(View.GONE);
        fieldAddressUnit.setText("");
        fieldAddressHouse.setText("");
        fieldAddressEstate.setText("");
        fieldAddressStreet.setText("");
        fieldAddressRegion.setText("");
        fieldAddressDistrict.setText("");
        checkBoxOne.setChecked(false);
        checkBoxOne.showWarningMsg(false);
        checkBoxTwo.setChecked(false);
        checkBoxThree.setChecked(false);
        checkBoxThree.showWarningMsg(false);
        nominatorAgentLicenceNumber.setText("");
        nominatorAgentLicenceNumber.showWarningMsg(null);
        nominatorSurNameTc.setText("");
        nominatorFirstNameTc.setText("");
        nominatorSurNameEn.setText("");
        nominatorSalutations.setText("");
        nominatorFirstNameEn.setText("");
        nominatorMobileCountry.setText("");
        nominatorMobileNo.setText("");
        hideNominatorWarning();


    }

    /**
     * Clears warnings only on the five nominator fields that formValidation can flag.
     */
    private void hideNominatorWarning() {
        nominatorAgentLicenceNumber.showWarningMsg(null);
        nominatorSurNameEn.showWarningMsg(null);
        nominatorFirstNameEn.showWarningMsg(null);
        nominatorSalutations.showWarningMsg(null);
        nominatorMobileNo.showWarningMsg(null);
    }

    /**
     * First link of the request chain. The dialog shown here is hidden only by the last successful
     * step or by any failure.
     */
    private void fetchPublicKey() {
        showLoadingDialog(getActivity());
        new BaseRequest().getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ValueResponse vr = (ValueResponse) data;
                // Splitting a PEM-style string on the dash runs gives ["", "BEGIN PUBLIC KEY",
                // body, "END PUBLIC KEY"], so index 2 is the key body. The regex removes the
                // literal two-character sequence backslash-n, not real newlines. If there are
                // three parts or fewer, publicKey stays null and the chain still goes on.
                String[] strs = vr.value.split("-----");
                if (strs.length > 2) publicKey = strs[2].replaceAll("\\\\n", "");
                getCurrentTimeStamp();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    private void getCurrentTimeStamp() {
        new BaseRequest().getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ValueResponse vr = (ValueResponse) data;
                // Keeps only the digits of the server value and converts them with
                // AppUtil.longToDateTimeStr. The same string is used for the hash and sent with
                // both member requests.
                String timeStr = AppUtil.extractDigitOnly(vr.value);
                timestamp = AppUtil.longToDateTimeStr(timeStr);
                getMD5Key();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    private void getMD5Key() {
        new BaseRequest().getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ValueResponse vr = (ValueResponse) data;
                md5Str = vr.value;
                // Fills the server template: "{0}" becomes memberNo and "{1}" becomes the
                // timestamp, then all double quotes are dropped. For example, template "{0}|{1}"
                // with memberNo 123 gives "123|" followed by the timestamp.
                String signStr = md5Str.replace("{0}", memberNo).replace("{1}", timestamp).replaceAll("\"", "");
                getMD5Hash(signStr);
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    private void getMD5Hash(String signStr) {
        new BaseRequest().getMD5Hash(apiClient, signStr, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ValueResponse vr = (ValueResponse) data;
                // Quotes are stripped from the returned hash; the result authenticates both the
                // "get" and the "post" member requests.
                hashKey = vr.value.replaceAll("\"", "");
                fetchData();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }
    private void fetchData() {
        ApiClient.getApiService().getMemberInfo(AppUtil.getCurrentLocale(mActivity), memberNo, hashKey, timestamp, "get").enqueue(new Callback<AddMemberInfoForm>() {
            @Override
            public void onResponse(Call<AddMemberInfoForm> call, Response<AddMemberInfoForm> response) {
                // A response arriving after the fragment is detached is ignored, because
                // updateFormData needs getString, getResources and an attached activity. The
                // loading dialog is then not hidden here.
                if (!isAdded()) return;
                addMemberInfoForm = response.body();
                updateFormData();
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<AddMemberInfoForm> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Only the member mobile, nominator mobile and email are RSA-encrypted with the fetched
     * publicKey; every other value is sent as plain text.
     */
    private void uploadMemberInfo() {
        String mobileStr = EncrytionUtil.encryptRSAToString(fieldMobile.getValue(), publicKey);
        String nominatorPhone = EncrytionUtil.encryptRSAToString(nominatorMobileNo.getValue(), publicKey);
        String email = EncrytionUtil.encryptRSAToString(fieldEmail.getValue(), publicKey);

        showLoadingDialog(getActivity());
        // The issuer argument is the free-text value when that field is visible, otherwise
        // fieldIssuerKey. Both staff flags become "Y" only when the shown text equals the first
        // companyStaffs entry.
        ApiClient.getApiService().uploadMemberInfo(AppUtil.getCurrentLocale(mActivity), displayName, memberNo, hashKey,
                timestamp, "post", fieldChinSurname.getValue(), fieldEngSurname.getValue(), fieldChinGivenName.getValue(), fieldEngGivenName.getValue(),
                fieldSalutationsKey, fieldIdentityId.getValue(), (fieldIssuerOther.getVisibility() == View.VISIBLE) ? fieldIssuerOther.getValue() : fieldIssuerKey, mobileStr, fieldRegionCode.getValue(),
                email, fieldAddressUnit.getValue(), fieldAddressHouse.getValue(), fieldAddressEstate.getValue(), fieldAddressStreet.getValue(),
                fieldAddressRegion.getValue(), fieldAddressDistrictKey, fieldClubTypeKey,
                nominatorSurNameTc.getValue(), nominatorSurNameEn.getValue(), nominatorFirstNameTc.getValue(), nominatorFirstNameEn.getValue(),
                nominatorSalutationsKey, nominatorAgentLicenceNumber.getValue(), nominatorMobileCountry.getValue(),
                nominatorPhone, fieldCompanyStaff.getValue().equals(addMemberInfoForm.companyStaffs.get(0).value) ? "Y" : "N", fieldFamilyCompanyStaff.getValue().equals(addMemberInfoForm.companyStaffs.get(0).value) ? "Y" : "N", fieldFamilyCompanyStaffName.getValue(), checkBoxTwo.isChecked() ? "1" : "0").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                hideLoadingDialog();
                // With a null body the form stays as it is. A false result keeps the form visible,
                // and a true result swaps it for the response layout.
                if (baseResponse != null) {
                    llFormContainer.setVisibility(baseResponse.result ? View.GONE : View.VISIBLE);
                    iFormResponse.setVisibility(baseResponse.result ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }
}
