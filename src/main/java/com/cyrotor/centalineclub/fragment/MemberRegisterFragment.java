/*
 * Runs an online membership application screen. It loads phone area codes and the form's option
 * lists from the server, fills the form's radio groups, pickers and checkboxes with them, checks
 * the user's input and posts the completed form. onViewCreated binds the views, then starts the
 * area code request and the form data request. When the form data arrives, updateFormData fills
 * the options and only then attaches the submit, reset and back button handlers. Submitting runs
 * formValidation, then fetchPublicKey, whose success calls submitFromData to build an
 * OnlineRegistrationForm and send it with the key; selections are read back as positions into the
 * same response lists the options were built from.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.model.OnlineRegistrationForm;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.request.OnlineRegistrationGetRequest;
import com.cyrotor.centalineclub.network.request.OnlineRegistrationPostRequest;
import com.cyrotor.centalineclub.network.response.AreaCodeResponse;
import com.cyrotor.centalineclub.network.response.OnlineRegistrationGetResponse;
import com.cyrotor.centalineclub.network.response.RegisterResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.AreaCodeUtils;
import com.cyrotor.centalineclub.utils.DialogUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.RadioGroupChoice;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * savedInstanceState is not read. Each onViewCreated fetches area codes and form data again and
 * rebuilds the options from them.
 */
public class MemberRegisterFragment extends BaseFragment {

    @BindView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    @BindView(R.id.sv_form_container)
    ScrollView svForm;
    @BindView(R.id.back_bt)
    Button backBt;
    @BindView(R.id.reset_bt)
    Button resetBt;
    @BindView(R.id.submit_bt)
    Button submitBt;

    /**
     * Holds the fields that are shown and validated only for club type position 0, which is
     * submitted as GOLD. checkedChangelistener toggles its visibility.
     */
    @BindView(R.id.ll_option_fields_for_golden_member)
    LinearLayout llOptionalFieldsForGoldenMember;

    //Name container
    @BindView(R.id.field_chin_surname)
    EditTextWithInfo fieldChinSurname;
    @BindView(R.id.field_chin_given_name)
    EditTextWithInfo fieldChinGivenName;
    @BindView(R.id.field_eng_surname)
    EditTextWithInfo fieldEngSurname;
    @BindView(R.id.field_eng_given_name)
    EditTextWithInfo fieldEngGivenName;

    // Salutation
    @BindView(R.id.field_salutations)
    RadioGroupChoice fieldSalutations;

    // Identity ID
    @BindView(R.id.field_identity_id)
    EditTextWithInfo fieldIdentityId;

    // Issuer (Country)
    @BindView(R.id.field_issuer)
    RadioGroupChoice fieldIssuer;

    // Other
    @BindView(R.id.field_issuer_other)
    EditTextWithInfo fieldIssuerOther;

    // Region Code title

    @BindView(R.id.field_region_code)
    SingleChoiceTextView fieldRegionCode;

    // Mobile
    @BindView(R.id.field_mobile)
    EditTextWithInfo fieldMobile;

    // Email
    @BindView(R.id.field_email)
    EditTextWithInfo fieldEmail;

    // Company staff
    @BindView(R.id.field_company_staff)
    RadioGroupChoice fieldCompanyStaff;

    @BindView(R.id.field_family_company_staff)
    RadioGroupChoice fieldFamilyCompanyStaff;

    @BindView(R.id.field_family_company_staff_name)
    EditTextWithInfo fieldFamilyCompanyStaffName;

    // Address container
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
    RadioGroupChoice fieldAddressDistrict;

    // Club Type
    @BindView(R.id.field_club_type)
    RadioGroupChoice fieldClubType;

    // optional field for golden member
    // Address
    @BindView(R.id.field_property_address)
    EditTextWithInfo fieldPropertyAddress;

    // Property Belong To
    @BindView(R.id.field_property_belong_to)
    RadioGroupChoice fieldPropertyBelongTo;

    @BindView(R.id.field_property_company_name)
    EditTextWithInfo fieldPropertyCompanyName;

    // Property Market
    @BindView(R.id.field_property_market)
    RadioGroupChoice fieldPropertyMarket;

    // Property Type
    @BindView(R.id.field_property_type)
    RadioGroupChoice fieldPropertyType;

    // Year
    @BindView(R.id.field_trading_year)
    EditTextWithInfo fieldTradingYear;

    // Format
    @BindView(R.id.field_trading_format)
    RadioGroupChoice fieldTradingFormat;

    @BindView(R.id.field_trading_currency)
    SingleChoiceTextView fieldTradingCurrency;


    // Price
    @BindView(R.id.field_trading_price)
    EditTextWithInfo fieldTradingPrice;

    // Members' other benefits
    @BindView(R.id.field_checkbox_one)
    CheckBoxWithInfo checkBoxOne;

    @BindView(R.id.field_checkbox_two)
    CheckBoxWithInfo checkBoxTwo;

    @BindView(R.id.bn_tnc)
    Button bnTnc;

    @BindView(R.id.field_checkbox_three)
    CheckBoxWithInfo checkBoxThree;

    @BindView(R.id.submit_msg_tv)
    TextView submitMsgTv;

    /**
     * Success panel shown in place of the form after a successful submission. While it is visible,
     * the back key goes home instead of going back.
     */
    @BindView(R.id.i_submit_success)
    ConstraintLayout iSubmitSuccess;

    // Nominator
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
    RadioGroupChoice nominatorSalutations;

    @BindView(R.id.nominator_mobile_country)
    SingleChoiceTextView nominatorMobileCountry;

    @BindView(R.id.nominator_mobile_no)
    EditTextWithInfo nominatorMobileNo;


    /**
     * Server-supplied option lists and texts, null until fetchData succeeds. updateFormData builds
     * every radio option list from it, and submitFromData maps the selected positions back to keys
     * in the same lists, so both must read the same getters.
     */
    private OnlineRegistrationGetResponse onlineRegistrationGetResponse;
    private ApiClient apiClient;
    /**
     * PEM body extracted by fetchPublicKey and passed to OnlineRegistrationPostRequest with the
     * form. It keeps its previous value when a response has no body section.
     */
    private String publicKey;
    /**
     * "1" when checkBoxTwo is ticked at submit time, else "0". It is sent as agree2.
     */
    private String agree2;
    /**
     * Area code names for the applicant's region picker, in the same order as mBean, so a picked
     * position indexes both. It stays null until an area code response succeeds.
     */
    private String[] regionCodeList;
    /**
     * Index into mBean for the nominator's phone code, set from the nominator country picker. It
     * is 0, the first area code, when the picked code is not found in mBean.
     */
    private int areaCodePositionBottom;
    /**
     * Index into mBean for the applicant's phone code. Its start value 0 matches the first code
     * that getAreaCode writes into fieldRegionCode, so the shown code and the index agree before
     * any pick.
     */
    private int areaCodePosition = 0;
    /**
     * Localized area code names collected in getAreaCode and then copied into regionCodeList.
     */
    private List<String> AreaCodeList = new ArrayList<String>();
    /**
     * Area code entries from the last successful response, holding the phone code, the names and
     * the regex used to check the mobile number. Each response replaces the list as a whole.
     */
    private List<AreaCodeResponse.AreaCodeListBean> mBean = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // here.
        View view = inflater.inflate(R.layout.fragment_member_registration, null, false);
        // The key listener is set on the root view before binding, but it only reads
        // iSubmitSuccess when a key arrives, by which time the views are bound.
        initBackPressEventListener(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initView and every later callback use the bound views.
        ButterKnife.bind(this, view);
        apiClient = new ApiClient(getActivity());
        // The two requests are asynchronous and independent, so the area codes may arrive before
        // or after the form data. The region picker re-requests while regionCodeList is null, and
        // the mobile check fails while mBean is empty.
        getAreaCode();
        initView();
        // Shows the loading dialog and fills the form once the option data arrives.
        fetchData();
    }

    private void getAreaCode() {
        // The same locale string sent here decides below which name, TC or EN, is listed for each
        // entry.
        ApiClient.getApiService().getAreaCode(AppUtil.getCurrentLocale(mActivity))
                .enqueue(new Callback<AreaCodeResponse>() {
                    @Override
                    public void onResponse(Call<AreaCodeResponse> call, Response<AreaCodeResponse> response) {
                        // An unsuccessful or empty response leaves mBean, AreaCodeList and
                        // regionCodeList as they were. A still-null regionCodeList makes the next
                        // region tap request again.
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        // Clearing first keeps a repeated response from adding each name twice.
                        AreaCodeList.clear();
                        mBean = response.body().getAreaCodeList();
                        for (int i = 0; i < response.body().getAreaCodeList().size(); i++) {
                            // Only zh-HK and en-US add a name. For any other locale no names are
                            // added, and regionCodeList ends up empty even though mBean is filled.
                            if (AppUtil.getCurrentLocale(mActivity).equals("zh-HK")) {
                                AreaCodeList.add(response.body().getAreaCodeList().get(i).getNameTC());
                            } else if (AppUtil.getCurrentLocale(mActivity).equals("en-US")) {
                                AreaCodeList.add(response.body().getAreaCodeList().get(i).getNameEN());
                            }
                            // Each pass writes the first entry's phone code, so after the loop the
                            // field shows mBean's first code, matching areaCodePosition 0.
                            fieldRegionCode.setText(mBean.get(0).getPhoneCode());
                        }
                        // Converted to an array because DialogUtil.singleChoicePickerDialog is
                        // given a String[].
                        regionCodeList = AreaCodeList.toArray(new String[AreaCodeList.size()]);

                    }

                    // A failure is ignored. regionCodeList stays as it was, and mobile validation
                    // keeps failing while mBean is empty.
                    @Override
                    public void onFailure(Call<AreaCodeResponse> call, Throwable t) {

                    }
                });
    }

    private void addListener() {
        // Each choice group stores the checked id as its current selection, which
        // getSelectedPosition later returns for validation and submission.
        fieldAddressDistrict.setCheckedChangeListener((group, checkedId) -> {
            fieldAddressDistrict.setCurrentSelection(checkedId);
        });

        fieldSalutations.setCheckedChangeListener((group, checkedId) -> {
            fieldSalutations.setCurrentSelection(checkedId);
        });


        fieldCompanyStaff.setCheckedChangeListener((group, checkedId) -> {
            fieldCompanyStaff.setCurrentSelection(checkedId);
        });

        // Club type uses the shared listener field, which also shows or hides the golden member
        // section.
        fieldClubType.setCheckedChangeListener(checkedChangelistener);

        nominatorSalutations.setCheckedChangeListener((group, checkedId) -> {
            nominatorSalutations.setCurrentSelection(checkedId);
        });
    }


    private void initView() {
        // Forces the form container to the screen width and the full available height.
        ViewGroup.LayoutParams params = llFormContainer.getLayoutParams();
        params.width = AppUtil.getScreenWidth();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llFormContainer.setLayoutParams(params);

        fieldEngSurname.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        fieldEngGivenName.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // A max length of 4 together with the length check in formValidation means the identity
        // field accepts exactly 4 digits.
        fieldIdentityId.setMaxLength(4);
        fieldIdentityId.setInputType(InputType.TYPE_CLASS_NUMBER);
        fieldMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps the mobile input at 13 characters; the region code is held separately in
        // fieldRegionCode.
        fieldMobile.setMaxLength(13);
        fieldEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fieldTradingYear.setInputType(InputType.TYPE_CLASS_NUMBER);
        fieldTradingPrice.setInputType(InputType.TYPE_CLASS_NUMBER);

        nominatorSurNameEn.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nominatorFirstNameEn.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nominatorMobileNo.setInputType(InputType.TYPE_CLASS_PHONE);
        nominatorMobileNo.setMaxLength(13);
    }


    private void initBackPressEventListener(View view) {
        // The root must be focusable and focused to receive key events through setOnKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key's ACTION_DOWN is consumed without action, so the handler acts once,
                // on ACTION_UP.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                if (iSubmitSuccess.getVisibility() == View.VISIBLE) {
                    mActivity.backToHome();
                } else {
                    mActivity.onBackPressed();
                }
                return true;
            }
            return false;
        });
    }

    private void updateFormData() {

        fieldChinSurname.setHint(R.string.member_registration_chinese_surname);
        fieldChinGivenName.setHint(R.string.member_registration_chinese_given_name);
        fieldEngSurname.setHint(R.string.member_registration_english_surname);
        fieldEngGivenName.setHint(R.string.member_registration_english_given_name);
        fieldIdentityId.setHint(R.string.member_registration_identity_id);
        fieldRegionCode.setHint(R.string.member_registration_region_code);
        fieldMobile.setHint(R.string.member_registration_mobile_number);
        fieldEmail.setHint(R.string.member_registration_email);
        fieldIssuerOther.setHint(R.string.member_registration_issue_other);
        fieldFamilyCompanyStaffName.setHint(R.string.member_registration_company_staff_name);
        fieldAddressUnit.setHint(R.string.member_registration_address_unit);
        fieldAddressHouse.setHint(R.string.member_registration_address_house);
        fieldAddressEstate.setHint(R.string.member_registration_address_estate);
        fieldAddressStreet.setHint(R.string.member_registration_address_street);

        fieldRegionCode.setHint(R.string.member_registration_region_code);


        // Tapping the region code opens a picker of localized area code names. If the names have
        // not loaded, the tap only re-requests them and the user must tap again.
        fieldRegionCode.setOnClickListener(v -> {
            if (regionCodeList == null) {
                getAreaCode();
                return;
            }
            DialogUtil.singleChoicePickerDialog(getActivity(), regionCodeList, position -> {
                // The picked position indexes mBean too, because regionCodeList was built from
                // mBean in order. The stored index later selects the regex in formValidation and
                // the code sent in submitFromData.
                areaCodePosition = position;
                fieldRegionCode.setText(mBean.get(position).getPhoneCode());
            }).show();
        });

        nominatorAgentLicenceNumber.setHint(R.string.member_nominator_agent_licence_number);
        nominatorSurNameTc.setHint(R.string.member_nominator_sur_name_tc);
        nominatorFirstNameTc.setHint(R.string.member_nominator_first_name_tc);
        nominatorSurNameEn.setHint(R.string.member_nominator_sur_name_en);
        nominatorFirstNameEn.setHint(R.string.member_nominator_first_name_en);
        nominatorSalutations.setOptionList(onlineRegistrationGetResponse.getSalutations());
        nominatorMobileCountry.setHint(R.string.member_nominator_mobile_country);
        nominatorMobileNo.setHint(R.string.member_nominator_mobile_no);
        // Fixed choices for the nominator's country code, independent of the server's area code
        // list.
        String[] nominatorMobileCountryList = {"+852", "+853", "+86", "Other"};
        nominatorMobileCountry.setOnClickListener(v -> {
            DialogUtil.singleChoicePickerDialog(getActivity(), nominatorMobileCountryList,
                    position -> {
                        nominatorMobileCountry.setText(nominatorMobileCountryList[position]);
                        // Example: picking "+86" stores the index of the mBean entry whose phone
                        // code text is exactly "+86".
                        areaCodePositionBottom = indexOfPhoneCode(nominatorMobileCountryList[position]);
                    }).show();
        });

        // The option lists come from the response. fieldFamilyCompanyStaff and fieldCompanyStaff
        // share the getCompanyStaffs list, so position 0 means the same choice in both.
        fieldSalutations.setOptionList(onlineRegistrationGetResponse.getSalutations());
        fieldIssuer.setOptionList(onlineRegistrationGetResponse.getIssueses());
        fieldFamilyCompanyStaff.setOptionList(onlineRegistrationGetResponse.getCompanyStaffs());
        fieldCompanyStaff.setOptionList(onlineRegistrationGetResponse.getCompanyStaffs());
        fieldAddressDistrict.setOptionList(onlineRegistrationGetResponse.getDistricts());
        fieldClubType.setOptionList(onlineRegistrationGetResponse.getMemberTypes());
        fieldPropertyMarket.setOptionList(onlineRegistrationGetResponse.getPropertySectors());
        // Hidden until an issuer at position 4 or later is picked. submitFromData and
        // formValidation use the free text only at exactly position 4.
        fieldIssuerOther.setVisibility(View.GONE);
        fieldIssuer.setCheckedChangeListener((group, checkedId) -> {
            fieldIssuer.setCurrentSelection(checkedId);
            fieldIssuerOther.setVisibility(checkedId < 4 ? View.GONE : View.VISIBLE);
        });
        fieldFamilyCompanyStaffName.setVisibility(View.GONE);
        // The staff name field shows only for position 0, the choice that submitFromData sends as
        // staffrelated 1 and that makes formValidation require a name. Picking position 1 also
        // clears any typed name.
        fieldFamilyCompanyStaff.setCheckedChangeListener((group, checkedId) -> {
            fieldFamilyCompanyStaff.setCurrentSelection(checkedId);
            fieldFamilyCompanyStaffName.setVisibility(checkedId > 0 ? View.GONE : View.VISIBLE);
            if (fieldFamilyCompanyStaff.getSelectedPosition() == 1) {
                fieldFamilyCompanyStaffName.setText("");
            }
        });

        List<KeyValueObj> districts = onlineRegistrationGetResponse.getDistricts();
        String[] districtsArray = new String[districts.size()];
        int index = 0;
        for (KeyValueObj option : districts) {
            districtsArray[index] = option.getValue();
            index++;
        }

        fieldAddressRegion.setHint(R.string.member_registration_address_region);

        // Optional membership notes. The key becomes a plain title and the value is rendered as
        // HTML below it, both appended to the end of the form container.
        KeyValueObj value = onlineRegistrationGetResponse.getCyrotorClubMembership();
        if (value != null) {
            TextView tips_title = new TextView(getActivity());
            tips_title.setTextColor(getResources().getColor(R.color.text_black));
            tips_title.setText(value.getKey());
            TextView tips_content = new TextView(getActivity());
            tips_content.setText(Html.fromHtml(value.getValue()));
            llFormContainer.addView(tips_title);
            llFormContainer.addView(tips_content);
        }

        List<String> members_other_benefits = onlineRegistrationGetResponse.getAccepts();
        // Checkbox texts are set only when there are at least two entries. The entries fill
        // checkBoxOne to checkBoxThree in order, and any fourth or later entry is only logged.
        // With exactly two entries, checkBoxThree keeps its layout text.
        if (members_other_benefits != null && members_other_benefits.size() > 1) {
            int i = 0;
            for (String item : members_other_benefits) {
                if (i == 0){
                    checkBoxOne.setTextColor(getResources().getColor(R.color.text_black));
                    checkBoxOne.setText(item);
                }else if (i == 1){
                    checkBoxTwo.setTextColor(getResources().getColor(R.color.text_black));
                    checkBoxTwo.setText(item);
                }else if (i == 2){
                    checkBoxThree.setTextColor(getResources().getColor(R.color.text_black));
                    checkBoxThree.setText(item);
                }
                Log.d(TAG, "index: " + i + " " + item);
                i++;
            }

        }

        // Without terms and conditions the button is hidden, so goToTncSection cannot be reached
        // through it.
        KeyValueObj tnc = onlineRegistrationGetResponse.getTermsAndConditions();
        if (tnc != null) {
            bnTnc.setVisibility(View.VISIBLE);
            bnTnc.setText(tnc.getKey());
        } else {
            bnTnc.setVisibility(View.GONE);
        }
        LinearLayout parentView = new LinearLayout(getActivity());
        parentView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(10, 20, 10, 40);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        btnParams.setMargins(10, 20, 10, 40);
        // This code wires submit, reset and back only here, after the form data has loaded. A
        // failed check scrolls the form back to the top so the warnings can be seen.
        submitBt.setOnClickListener(v -> {
            if (formValidation()) {
                fetchPublicKey();
            } else {
                svForm.scrollTo(0, 0);
            }
        });

        resetBt.setOnClickListener(v -> resetForm());
        backBt.setOnClickListener(v -> mActivity.backToHome());


        // Appended after any membership notes, at the end of the form container.
        TextView necessary_text_view = new TextView(getActivity());
        necessary_text_view.setTextColor(getResources().getColor(R.color.text_black));
        necessary_text_view.setText(R.string.form__necessary_input_field);
        necessary_text_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        necessary_text_view.setPadding(10, 10, 10, 10);
        llFormContainer.addView(necessary_text_view);

        fieldPropertyAddress.setHint(R.string.member_registration_property_address);
        fieldPropertyCompanyName.setHint(R.string.member_registration_property_company_name);
        fieldTradingYear.setHint(R.string.member_registration_trading_year);
        fieldTradingCurrency.setHint(R.string.member_registration_trading_currency);
        fieldTradingPrice.setHint(R.string.member_registration_trading_price);

        List<KeyValueObj> propertyMarkets = onlineRegistrationGetResponse.getMarketSectors();
        // This replaces the getPropertySectors list set earlier. Market positions therefore index
        // getMarketSectors, the list submitFromData reads.
        fieldPropertyMarket.setOptionList(propertyMarkets);
        fieldPropertyMarket.setCheckedChangeListener((group, checkedId) -> {
            fieldPropertyMarket.setCurrentSelection(checkedId);
        });

        List<KeyValueObj> propertyTypes = onlineRegistrationGetResponse.getPropertySectors();
        // Outside a Chinese locale the last property type's label gets an English suffix. Only the
        // displayed value changes; submission sends the key.
        if (!AppUtil.isLocaleChinese(getContext())) {
            KeyValueObj keyValueObj = propertyTypes.get(propertyTypes.size() - 1);
            keyValueObj.setValue(keyValueObj.getValue() + "(except car park)");
        }
        fieldPropertyType.setOptionList(propertyTypes);
        fieldPropertyType.setCheckedChangeListener((group, checkedId) -> {
            fieldPropertyType.setCurrentSelection(checkedId);
        });


        List<KeyValueObj> propertyOwners = onlineRegistrationGetResponse.getInTheNames();
        // The company name field starts hidden and shows for any ownership choice other than
        // position 0. formValidation requires it for positions above 0.
        fieldPropertyCompanyName.setVisibility(View.GONE);
        fieldPropertyBelongTo.setOptionList(propertyOwners);
        fieldPropertyBelongTo.setCheckedChangeListener((group, checkedId) -> {
            fieldPropertyBelongTo.setCurrentSelection(checkedId);
            fieldPropertyCompanyName.setVisibility(checkedId == 0 ? View.GONE : View.VISIBLE);
        });

        List<KeyValueObj> tradeFormat = onlineRegistrationGetResponse.getTransactionTypes();
        fieldTradingFormat.setOptionList(tradeFormat);
        fieldTradingFormat.setCheckedChangeListener((group, checkedId) -> {
            fieldTradingFormat.setCurrentSelection(checkedId);
            // Position 0 labels the amount as a price and any other position as a rental. The same
            // field is submitted as the consideration in both cases.
            fieldTradingPrice.setHint(checkedId == 0 ? R.string.member_registration_trading_price : R.string.member_registration_trading_rental);
        });


        // The picker labels are the price type values, but the chosen entry's key is what the
        // field shows and submits. Picking also clears any warning left by validation.
        String[] priceTypesList = parseArrayListToStringList(onlineRegistrationGetResponse.getPriceTypes());
        fieldTradingCurrency.setOnClickListener(v -> {
            DialogUtil.singleChoicePickerDialog(getActivity(), priceTypesList,
                    position -> {
                        fieldTradingCurrency.showWarningMsg(null);
                        fieldTradingCurrency.setText(onlineRegistrationGetResponse.getPriceTypes().get(position).getKey());
                        Log.d(TAG, "updateFormData: " + onlineRegistrationGetResponse.getPriceTypes().get(position).getKey());
                    }).show();
        });


        // Listeners for the remaining choice groups are attached last.
        addListener();
    }

    /**
     * Linear search of mBean by exact phone code text, so "+853" must match the stored text
     * including the plus sign. No match gives 0.
     */
    private int indexOfPhoneCode(String phoneCode) {
        for (int i = 0; i < mBean.size(); i++) {
            if (phoneCode.equals(mBean.get(i).getPhoneCode())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps each option to its display value, keeping list order so that a picked position indexes
     * the original list.
     */
    private String[] parseArrayListToStringList(List<KeyValueObj> optionList) {
        String[] result = new String[optionList.size()];
        int index = 0;
        for (KeyValueObj option : optionList) {
            result[index] = option.getValue();
            index++;
        }
        return result;
    }

    /**
     * Relies on formValidation having ensured that each required group has a position of 0 or
     * more, since those positions index the response lists here.
     */
    private void submitFromData() {
        OnlineRegistrationForm formData = new OnlineRegistrationForm();
        formData.setSalutation(onlineRegistrationGetResponse.getSalutations().get(fieldSalutations.getSelectedPosition()).getKey());
        formData.setSurnametc(fieldChinSurname.getValue());
        formData.setFirstnametc(fieldChinGivenName.getValue());
        formData.setSurnameen(fieldEngSurname.getValue());
        formData.setFirstnameen(fieldEngGivenName.getValue());
        formData.setIdno(fieldIdentityId.getValue());
        // Issuer position 4 sends the typed text; any other position sends that issuer's key.
        String idIssuCountry = fieldIssuer.getSelectedPosition() == 4 ? fieldIssuerOther.getValue() : onlineRegistrationGetResponse.getIssueses().get(fieldIssuer.getSelectedPosition()).getKey();
        formData.setIdissuecountry(idIssuCountry);
        // The plus sign is dropped, so "+852" is sent as "852".
        formData.setMobilecountry(mBean.get(areaCodePosition).getPhoneCode().replace("+",""));
        formData.setMobileno(fieldMobile.getValue());
        formData.setEmail(fieldEmail.getValue());
        // Position 0 of each staff question maps to 1, and any other position maps to 0.
        formData.setStaffrelated(fieldFamilyCompanyStaff.getSelectedPosition() == 0 ? 1 : 0); // 0 - no 1 - yes
        formData.setApplicant(fieldCompanyStaff.getSelectedPosition() == 0 ? 1 : 0); // 0 - no 1 - yes
        formData.setStaff(fieldFamilyCompanyStaffName.getValue());
        formData.setAddressflat(fieldAddressUnit.getValue());
        formData.setAddressblock(fieldAddressHouse.getValue());
        formData.setAddressbuildingestate(fieldAddressEstate.getValue());
        formData.setAddressstreet(fieldAddressStreet.getValue());
        formData.setAddressdistrict(fieldAddressRegion.getValue());
        // The raw district value set here is always overwritten below. With a district chosen it
        // becomes that district's key; otherwise it becomes null.
        formData.setAddressstate(fieldAddressDistrict.getValue());
        if (addressDistrictValidation()) {
            formData.setAddressstate(onlineRegistrationGetResponse.getDistricts().get(fieldAddressDistrict.getSelectedPosition()).getKey());
        } else {
            formData.setAddressstate(null);
        }

        // Position 0 is GOLD and every other position, including no choice, is SILVER. Only GOLD
        // sends the property type and transaction fields, though property address and company are
        // set for both.
        String memberType = fieldClubType.getSelectedPosition() == 0 ? "GOLD" : "SILVER";
        formData.setMembertype(memberType);
        formData.setPropertyaddress(fieldPropertyAddress.getValue());
        formData.setPropertycompany(fieldPropertyCompanyName.getValue());
        if (memberType.equals("GOLD")) {

            if (AppUtil.isLocaleChinese(getContext())) {
                formData.setPropertytype(onlineRegistrationGetResponse.getPropertySectors().get(fieldPropertyType.getSelectedPosition()).getKey());
            } else {
                formData.setPropertytype(onlineRegistrationGetResponse.getPropertySectors().get(fieldPropertyType.getSelectedPosition()).getKey());
                Log.d(TAG, "submitFromData: " + onlineRegistrationGetResponse.getPropertySectors().get(fieldPropertyType.getSelectedPosition()).getKey());
            }

            formData.setPropertyowner(onlineRegistrationGetResponse.getInTheNames().get(fieldPropertyBelongTo.getSelectedPosition()).getKey());
            formData.setPropertymarket(onlineRegistrationGetResponse.getMarketSectors().get(fieldPropertyMarket.getSelectedPosition()).getKey());
            formData.setTransactionyear(fieldTradingYear.getValue());
            formData.setTransactioncurrency(fieldTradingCurrency.getValue());
            formData.setTransactiontype(onlineRegistrationGetResponse.getTransactionTypes().get(fieldTradingFormat.getSelectedPosition()).getKey());
            formData.setTransactionconsideration(fieldTradingPrice.getValue());
        }


        // checkBoxTwo only decides agree2 and never blocks submission. An unticked box also gets
        // its warning state set to false.
        if (checkBoxTwoValidation()) {
            agree2 = "1";
        } else {
            agree2 = "0";
        }
        formData.setAgree2(agree2);

        formData.setAgentlicencenumber(nominatorAgentLicenceNumber.getValue());
        formData.setNominatorsurnametc(nominatorSurNameTc.getValue());
        formData.setNominatorfirstnametc(nominatorFirstNameTc.getValue());
        formData.setNominatorsurnameen(nominatorSurNameEn.getValue());
        formData.setNominatorfirstnameen(nominatorFirstNameEn.getValue());
        // Sent only when the nominator salutation has a value; otherwise that form field stays
        // unset.
        if (!nominatorSalutations.getValue().isEmpty()){
            formData.setNominatorsalutation(onlineRegistrationGetResponse.getSalutations().get(nominatorSalutations.getSelectedPosition()).getKey());
        }
        // The nominator's country is taken from mBean at areaCodePositionBottom, which the
        // "+852/+853/+86/Other" picker sets to the entry matching the choice shown in
        // nominatorMobileCountry.
        formData.setNominatormobilecountry(mBean.get(areaCodePositionBottom).getPhoneCode().replace("+",""));
        formData.setNominatormobileno(nominatorMobileNo.getValue());

        Log.d(TAG, "salution: " + fieldSalutations.getValue() + " " + formData.getSalutation());
        Log.d(TAG, "form: " + formData.toString());

        // The form is sent together with the public key fetched just before.
        new OnlineRegistrationPostRequest().onlineRegister(apiClient, formData, publicKey, new ApiCallBack() {
            @Override
            public void success(Object data) {
                RegisterResponse registerResponse = (RegisterResponse) data;
                Log.d("registerResponse", "registerResponse: " + registerResponse.toString());
                // When the response asks for the lucky draw page, a web view opens on the
                // configured lucky draw address plus the registration id, with "&lang=EN" appended
                // outside Chinese locales. The success panel is not shown in this branch.
                if (registerResponse.showLuckyDrawPage) {
                    String luckyDrawUrl = AppBuildConfig.getLuckyDraw() + registerResponse.regId
                            + (AppUtil.isLocaleChinese(mActivity) ? "" : "&lang=EN");
                    AppUtil.openWebView(mActivity, getString(R.string.lucky_draw_title), luckyDrawUrl);
                } else {
                    // A plain success replaces the form with the success panel and flags the
                    // activity so that back returns home. A rejected result shows the server's
                    // message and keeps the form as it is.
                    if (registerResponse.result) {
                        submitMsgTv.setText(R.string.form_response___success_online_registation__msg);
                        mActivity.setBackToHome(true);
                        llFormContainer.setVisibility(View.GONE);
                        iSubmitSuccess.setVisibility(View.VISIBLE);
                    } else {
                        AppUtil.showToast(mActivity, registerResponse.message);
                        final String resultMsg = getString(R.string.form_response__general_fail_msg);
                    }
                }
            }

            // On failure a general message is shown and the form stays as it is.
            @Override
            public void failure(ApiError error) {
                AppUtil.showToast(mActivity, mActivity.getString(R.string.form_response__general_fail_msg));
            }
        });
    }

    /**
     * Clears text, selections and some warnings, then scrolls to the top. areaCodePosition and
     * areaCodePositionBottom keep their values, while the region code text is emptied and must be
     * picked again before validation passes.
     */
    private void resetForm() {
        svForm.scrollTo(0, 0);
        fieldChinSurname.setText("");
        fieldChinSurname.showWarningMsg(null);
        fieldChinGivenName.setText("");
        fieldChinGivenName.showWarningMsg(null);
        fieldEngSurname.setText("");
        fieldEngSurname.showWarningMsg(null);
        fieldEngGivenName.setText("");
        fieldEngGivenName.showWarningMsg(null);
        fieldSalutations.reset();
        fieldIdentityId.setText("");
        fieldIdentityId.showWarningMsg(null);
        fieldIssuer.reset();
        fieldIssuerOther.setText("");
        fieldRegionCode.setText("");
        fieldMobile.setText("");
        fieldMobile.showWarningMsg(null);
        fieldEmail.setText("");
        fieldEmail.showWarningMsg(null);
        fieldCompanyStaff.reset();
        fieldFamilyCompanyStaff.reset();
        fieldFamilyCompanyStaffName.setText("");
        fieldAddressUnit.setText("");
        fieldAddressHouse.setText("");
        fieldAddressEstate.setText("");
        fieldAddressStreet.setText("");
        fieldAddressRegion.setText("");
        fieldAddressRegion.showWarningMsg(null);
        fieldAddressDistrict.reset();
        fieldClubType.reset();
        fieldPropertyAddress.setText("");
        fieldPropertyBelongTo.reset();
        fieldPropertyCompanyName.setText("");
        fieldPropertyMarket.reset();
        fieldPropertyType.reset();
        fieldTradingYear.setText("");
        fieldTradingFormat.reset();
        fieldTradingCurrency.setText("");
        fieldTradingPrice.setText("");
        // checkBoxTwo only has its tick cleared, since it carries no required warning.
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
        nominatorFirstNameEn.setText("");
        nominatorSalutations.reset();
        nominatorMobileCountry.setText("");
        nominatorMobileNo.setText("");
    }

    /**
     * The loading dialog is hidden on both outcomes. On failure the form gets no option lists, and
     * updateFormData never runs.
     */
    private void fetchData() {
        showLoadingDialog(getActivity());

        new OnlineRegistrationGetRequest().onlineRegistrationGet(getActivity(), apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                // The response must be stored before updateFormData, which reads it throughout.
                onlineRegistrationGetResponse = (OnlineRegistrationGetResponse) data;
                Log.d("OnlineRegistrationGet", "OnlineRegistrationGet: " + onlineRegistrationGetResponse);
                updateFormData();
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Called only from the submit handler after validation passes. The form is submitted from this
     * request's success callback; a failure shows a general message without submitting.
     */
    private void fetchPublicKey() {
        BaseRequest request = new BaseRequest();
        request.getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ValueResponse response = (ValueResponse) data;
                // Key body sits between the PEM header and footer markers
                String[] subKey = response.value.split("-----");
                // Example: "-----HEAD-----BODY-----FOOT-----" splits into an empty first part,
                // "HEAD", "BODY" and "FOOT", so index 2 is the body. Fewer than three parts means
                // no body was found.
                if (subKey.length > 2) {
                    // The regex \\n matches a backslash followed by n, so escaped newline pairs in
                    // the body text are removed; for example, "AB\nCD" written with a literal
                    // backslash becomes "ABCD". Real line breaks are not matched.
                    publicKey = subKey[2].replaceAll("\\\\n", "");
                    Log.d("publicKey", "publicKey: " + publicKey);

                }
                // Submission runs whether or not a body was found; publicKey then keeps its
                // earlier value.
                submitFromData();
            }

            @Override
            public void failure(ApiError error) {
                AppUtil.showToast(mActivity, mActivity.getString(R.string.form_response__general_fail_msg));
            }
        });
    }

    /**
     * Club type position 0 shows the golden member fields, and any other position hides them. The
     * same test decides which fields formValidation checks and whether submitFromData sends GOLD.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangelistener = (radioGroup, position) -> {
        fieldClubType.setCurrentSelection(position);
        llOptionalFieldsForGoldenMember.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    };

    /**
     * Checks every section instead of stopping at the first failure, so all warnings show at once.
     * It returns false if any check failed.
     */
    private boolean formValidation() {
        // Name validation
        boolean isValidate = true;
        // Chinese names are required only in a Chinese locale; English names are always required.
        if (AppUtil.isLocaleChinese(getActivity())) {

            if (fieldChinSurname.getValue().isEmpty()) {
                fieldChinSurname.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
            if (fieldChinGivenName.getValue().isEmpty()) {
                fieldChinGivenName.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
        }
        if (fieldEngSurname.getValue().isEmpty()) {
            fieldEngSurname.showErrMsg(getString(R.string.form__registration_eng_name_warning));
            isValidate = false;
        }
        if (fieldEngGivenName.getValue().isEmpty()) {
            fieldEngGivenName.showErrMsg(getString(R.string.form__registration_eng_name_warning));
            isValidate = false;
        }

        // Salutation validation
        if (fieldSalutations.getSelectedPosition() < 0) {
            fieldSalutations.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValidate = false;
        }

        // Identity Id validation
        if (fieldIdentityId.getValue().isEmpty() || fieldIdentityId.getValue().length() < 4) {
            fieldIdentityId.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValidate = false;
        }

        // Issues country validation
        if (fieldIssuer.getSelectedPosition() < 0) {
            fieldIssuer.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValidate = false;
        }

        // Position 4 is the choice whose free-text issuer submitFromData sends, so it alone needs
        // that text.
        if (fieldIssuer.getSelectedPosition() == 4) {
            if (fieldIssuerOther.getValue().isEmpty()) {
                fieldIssuerOther.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
        }


        // The mobile number must match the regex of the chosen area code, and with no area codes
        // loaded this check always fails. Example: picking the second region entry sets
        // areaCodePosition to 1, so the regex of mBean.get(1) is applied.
        if (mBean.isEmpty() || !AreaCodeUtils.checkTel(fieldMobile.getValue(), mBean.get(areaCodePosition).getRegex())) {
            fieldMobile.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValidate = false;
        }
        // Mobile validation
        if (!ValidateUtil.isValidMobile(fieldMobile.getValue())) {
            // This is a second, general mobile check. When it passes, the empty region code check
            // runs instead, so this pair adds at most one of its two warnings.
            fieldMobile.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValidate = false;
        } else if (fieldRegionCode.getValue().isEmpty()) {
            fieldRegionCode.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValidate = false;
        }



        // Email validation
        if (fieldEmail.getValue().isEmpty()) {
            // An empty email gets the input warning, and a non-empty email that fails the format
            // check gets the format error instead.
            fieldEmail.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValidate = false;
        } else if (!ValidateUtil.isValidEmail(fieldEmail.getValue())) {
            fieldEmail.showErrMsg(getString(R.string.form_validation__email_format));
            isValidate = false;
        }

        // Company Staff Selection
        if (fieldCompanyStaff.getSelectedPosition() < 0) {
            fieldCompanyStaff.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValidate = false;
        }

        if (fieldFamilyCompanyStaff.getSelectedPosition() < 0) {
            fieldFamilyCompanyStaff.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValidate = false;
        }

        // Position 0 of the relative question is the one that reveals and submits the staff name,
        // so only that position requires the name.
        if (fieldFamilyCompanyStaff.getSelectedPosition() == 0) {
            if (fieldFamilyCompanyStaffName.getValue().isEmpty()) {
                fieldFamilyCompanyStaffName.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
        }

        // Member type selection
        if (fieldClubType.getSelectedPosition() < 0) {
            fieldClubType.showWarningMsg(getString(R.string.form__registration_member_type_warning));
            isValidate = false;
        }

        // The golden member fields are checked only for club type position 0, the same case in
        // which their section is visible and submitted.
        if (fieldClubType.getSelectedPosition() == 0) {
            if (fieldPropertyAddress.getValue().isEmpty()) {
                fieldPropertyAddress.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
            if (fieldPropertyBelongTo.getSelectedPosition() < 0) {
                fieldPropertyBelongTo.showWarningMsg(getString(R.string.form__radio_button_warning));
                isValidate = false;
            }

            // Any ownership choice other than position 0 shows the company name field, so those
            // choices require it.
            if (fieldPropertyBelongTo.getSelectedPosition() > 0) {
                if (fieldPropertyCompanyName.getValue().isEmpty()) {
                    fieldPropertyCompanyName.showWarningMsg(getString(R.string.member_registration_form_please_input));
                    isValidate = false;
                }
            }
            if (fieldPropertyMarket.getSelectedPosition() < 0) {
                fieldPropertyMarket.showWarningMsg(getString(R.string.form__radio_button_warning));
                isValidate = false;
            }
            if (fieldPropertyType.getSelectedPosition() < 0) {
                fieldPropertyType.showWarningMsg(getString(R.string.form__radio_button_warning));
                isValidate = false;
            }
            if (fieldTradingYear.getValue().isEmpty()) {
                fieldTradingYear.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
            if (fieldTradingFormat.getSelectedPosition() < 0) {
                fieldTradingFormat.showWarningMsg(getString(R.string.form__radio_button_warning));
                isValidate = false;
            }
            if (fieldTradingCurrency.getValue().isEmpty()) {
                fieldTradingCurrency.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
            if (fieldTradingPrice.getValue().isEmpty()) {
                fieldTradingPrice.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }
        }

        // Nominator validation
        if (fieldClubType.getSelectedPosition() != 0 &&
                nominatorSurNameTc.getValue().isEmpty() &&
                nominatorFirstNameTc.getValue().isEmpty() &&
                nominatorSurNameEn.getValue().isEmpty() &&
                nominatorFirstNameEn.getValue().isEmpty() &&
                nominatorSalutations.getValue().isEmpty() &&
                nominatorMobileNo.getValue().isEmpty() &&
                nominatorAgentLicenceNumber.getValue().isEmpty()) {
            // The nominator block is optional only when the club type is not position 0 and all of
            // the listed nominator inputs are empty; old warnings are then cleared. Otherwise the
            // licence number, English names, salutation, mobile number and country are all
            // required, while the Chinese nominator names never are.
            nominatorSurNameEn.showWarningMsg(null);
            nominatorFirstNameEn.showWarningMsg(null);
            nominatorSalutations.showWarningMsg(null);
            nominatorMobileNo.showWarningMsg(null);
            nominatorMobileCountry.showWarningMsg(null);
            nominatorAgentLicenceNumber.showWarningMsg(null);
        } else {
            // The licence number must be present and then pass the format check; the two failures
            // get different messages.
            if (nominatorAgentLicenceNumber.getValue().isEmpty()) {
                nominatorAgentLicenceNumber.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            } else if (!ValidateUtil.isValidNominatorNo(nominatorAgentLicenceNumber.getValue())) {
                nominatorAgentLicenceNumber.showErrMsg(getString(R.string.form_validation_nominator_license_no_format));
                isValidate = false;
            }

            if (nominatorSurNameEn.getValue().isEmpty()) {
                nominatorSurNameEn.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }

            if (nominatorFirstNameEn.getValue().isEmpty()) {
                nominatorFirstNameEn.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            }

            if (nominatorSalutations.getSelectedPosition() < 0) {
                nominatorSalutations.showWarningMsg(getString(R.string.form__radio_button_warning));
                isValidate = false;
            }

            // As for the applicant, the country is checked only once the nominator's number is
            // valid.
            if (!ValidateUtil.isValidMobile(nominatorMobileNo.getValue())) {
                nominatorMobileNo.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValidate = false;
            } else if (nominatorMobileCountry.getValue().isEmpty()) {
                nominatorMobileCountry.showWarningMsg(getString(R.string.form__single_choice_warning));
                isValidate = false;
            }
        }


        // checkBoxOne and checkBoxThree must both be ticked to submit; checkBoxTwo is not checked
        // here.
        if (!checkBoxOne.isChecked()) {
            checkBoxOne.showWarningMsg(R.string.form__registration_check_box_1_warning);
            isValidate = false;
        }


        if (!checkBoxThree.isChecked()) {
            checkBoxThree.showWarningMsg(R.string.form__registration_check_box_2_warning);
            isValidate = false;
        }

        return isValidate;
    }

    /**
     * True when any district is selected. submitFromData then sends the district key instead of
     * null.
     */
    private boolean addressDistrictValidation() {
        return fieldAddressDistrict.getSelectedPosition() >= 0;
    }

    /**
     * Returns whether checkBoxTwo is ticked. When it is not, it also sets the box's warning state
     * to false.
     */
    private boolean checkBoxTwoValidation() {
        if (!checkBoxTwo.isChecked()) {
            checkBoxTwo.showWarningMsg(false);
            return false;
        }
        return true;
    }

    /**
     * Opens the terms in a web view, passing the key as the title and the value as the address, in
     * the same argument order as the lucky draw call. The button is only visible when the terms
     * exist.
     */
    @OnClick({R.id.bn_tnc})
    public void goToTncSection() {
        AppUtil.openWebView(mActivity, onlineRegistrationGetResponse.getTermsAndConditions().getKey(), onlineRegistrationGetResponse.getTermsAndConditions().getValue());
    }

    /**
     * Acts only when hosted in ClubActivity. It hides the keyboard, then pushes a
     * FormResponseFragment carrying the message and success flag, along with
     * R.string.become_member_apply_online.
     */
    private void gotoFormResponseSection(String msg, boolean isSuccess) {
        if (getActivity() instanceof ClubActivity) {
            AppUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
            mActivity.pushFragment(FormResponseFragment.newInstance(msg, isSuccess), R.string.become_member_apply_online);
        }
    }


}
