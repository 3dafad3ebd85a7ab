/*
 * Shows a form for nominating a property trade and its nominating agent, then sends it to the
 * server. When the view is created, fetchPublicKey starts a chain of callbacks: public key, server
 * time, MD5 template, server-computed hash, and finally the form options. Each step runs only if
 * the one before it succeeds. The memberNo, timestamp and hashKey built along the way go with both
 * the options request and the upload. If the server reports an earlier submission, the response
 * panel is shown. Otherwise updateFormData wires the pickers and adds the buttons, and submit runs
 * formValidation before uploadMemberInfo.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.PromoteMemberOptionResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.DialogUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picker callbacks fill the String keys below, and the request chain fills the credentials. Both
 * stay null until those steps run.
 */
public class PromoteMemberFragment extends BaseFragment {
    /**
     * Template returned by getMD5Key. Its {0} and {1} placeholders are replaced with memberNo and
     * timestamp before the hash is requested.
     */
    private String md5Str;
    /**
     * Server time reduced to digits and formatted by AppUtil.longToDateTimeStr. The same value
     * feeds the hash payload and both later requests, so it must not change between them.
     */
    private String timestamp;
    private String displayName;
    private String memberNo;
    /**
     * Server-computed hash with double quotes stripped, sent with memberNo and timestamp on every
     * options and upload call.
     */
    private String hashKey;
    private String publicKey;


    /**
     * Option keys the upload sends instead of the displayed labels. Each is set only by its picker
     * callback and is not cleared by resetForm.
     */
    private String fieldPropertyBelongToKey;
    private String fieldPropertyMarketKey;
    private String fieldPropertyTypeKey;
    private String fieldTradingFormatKey;
    private String fieldTradingCurrencyKey;
    private String fieldSalutationsKey;
    private String fieldIssuerKey;
    private String nominatorSalutationsKey;

    /**
     * Null until fetchData receives a body. The picker listeners index its lists by the chosen
     * position, so those lists must stay the same after the listeners are built.
     */
    private PromoteMemberOptionResponse optionResponse;

    @BindView(R.id.field_property_belong_to)
    SingleChoiceTextView fieldPropertyBelongTo;
    @BindView(R.id.field_property_company_name)
    EditTextWithInfo fieldPropertyCompanyName;
    @BindView(R.id.field_property_market)
    SingleChoiceTextView fieldPropertyMarket;
    @BindView(R.id.field_trading_currency)
    SingleChoiceTextView fieldTradingCurrency;
    @BindView(R.id.field_property_address)
    EditTextWithInfo fieldPropertyAddress;
    @BindView(R.id.field_property_type)
    SingleChoiceTextView fieldPropertyType;
    @BindView(R.id.field_trading_year)
    EditTextWithInfo fieldTradingYear;
    @BindView(R.id.field_trading_format)
    SingleChoiceTextView fieldTradingFormat;
    @BindView(R.id.field_trading_price)
    EditTextWithInfo fieldTradingPrice;

    @BindView(R.id.nominator_salutations)
    SingleChoiceTextView nominatorSalutations;
    @BindView(R.id.nominator_sur_name_tc)
    EditTextWithInfo nominatorSurNameTc;
    @BindView(R.id.nominator_first_name_tc)
    EditTextWithInfo nominatorFirstNameTc;
    @BindView(R.id.nominator_sur_name_en)
    EditTextWithInfo nominatorSurNameEn;
    @BindView(R.id.nominator_first_name_en)
    EditTextWithInfo nominatorFirstNameEn;
    @BindView(R.id.nominator_agent_licence_number)
    EditTextWithInfo nominatorAgentLicenceNumber;
    @BindView(R.id.nominator_mobile_country)
    SingleChoiceTextView nominatorMobileCountry;
    @BindView(R.id.nominator_mobile_no)
    EditTextWithInfo nominatorMobileNo;

    @BindView(R.id.field_checkbox_one)
    CheckBoxWithInfo checkBoxOne;

    /**
     * The form itself. It is hidden when the response panel is shown, either after a successful
     * upload or when the server reports an earlier submission.
     */
    @BindView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    /**
     * Its visibility decides where the back key goes.
     */
    @BindView(R.id.i_form_response)
    ConstraintLayout iFormResponse;
    @BindView(R.id.submit_msg_tv)
    TextView submitMsgTv;
    @BindView(R.id.submit_success_tv)
    TextView submitSuccessTv;

    @BindView(R.id.sv_form_container)
    ScrollView svForm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the root element of the XML are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_promote_member, null, false);
        // The listener is attached before ButterKnife binds. This works because the lambda reads
        // iFormResponse only when a key arrives, after onViewCreated has run.
        initBackPressEventListener(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView and the request chain, because both touch the bound
        // views.
        ButterKnife.bind(this, view);
        // The inherited apiClient is assigned before fetchPublicKey uses it for the BaseRequest
        // calls.
        apiClient = new ApiClient(getActivity());
        initView();
        fetchPublicKey();
    }

    private void initBackPressEventListener(View view) {
        // Focus in touch mode lets the root view receive the hardware back key through its key
        // listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Swallows ACTION_DOWN, so the back action runs once on release and the default
                // handling never sees the press.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                // Once the response panel is showing, back returns home rather than to the
                // previous screen.
                if (iFormResponse.getVisibility() == View.VISIBLE) {
                    mActivity.backToHome();
                } else {
                    mActivity.onBackPressed();
                }
                return true;
            }
            return false;
        });
    }

    private void initView() {
        // Read once from preferences. memberNo fills {0} of the MD5 template, and both values are
        // sent on upload.
        displayName = SharePreferenceHelper.defaultHelper(getActivity()).getMemberName();
        memberNo = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();
        fieldPropertyAddress.setHint(R.string.member_registration_property_address);
        fieldPropertyBelongTo.setHint(R.string.member_registration_property_belong_to);
        fieldPropertyMarket.setHint(R.string.member_registration_property_market);
        fieldPropertyType.setHint(R.string.member_registration_property_type);
        fieldTradingYear.setHint(R.string.member_registration_trading_year);
        fieldTradingFormat.setHint(R.string.member_registration_trading_format);
        fieldPropertyCompanyName.setHint(R.string.member_registration_property_company_name);
        // Hidden until an ownership option other than the first is picked. While hidden,
        // formValidation skips it.
        fieldPropertyCompanyName.setVisibility(View.GONE);
        fieldTradingCurrency.setHint(R.string.member_registration_trading_currency);
        // The price hint starts as the rental text. The trading-format picker switches it later.
        fieldTradingPrice.setHint(R.string.member_registration_trading_rental);
        nominatorAgentLicenceNumber.setHint(R.string.member_nominator_agent_licence_number);
        nominatorSurNameTc.setHint(R.string.member_nominator_sur_name_tc);
        nominatorFirstNameTc.setHint(R.string.member_nominator_first_name_tc);
        nominatorSurNameEn.setHint(R.string.member_nominator_sur_name_en);
        nominatorFirstNameEn.setHint(R.string.member_nominator_first_name_en);
        nominatorSalutations.setHint(R.string.member_add_info_salutations);
        nominatorMobileCountry.setHint(R.string.member_add_info_mobile_country);
        nominatorMobileNo.setHint(R.string.member_nominator_mobile_no);

        checkBoxOne.setTextColor(getResources().getColor(R.color.text_black));
        checkBoxOne.setText(R.string.form__registration_check_box_2_warning);
        fieldTradingYear.setInputType(InputType.TYPE_CLASS_NUMBER);
        fieldTradingPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        nominatorMobileNo.setInputType(InputType.TYPE_CLASS_PHONE);
        // Limits the phone number to 13 characters.
        nominatorMobileNo.setMaxLength(13);

        // Fixed list rather than server options. The chosen text itself is sent as the mobile
        // country.
        String[] choicesArr = new String[]{"852", "853", "86", "Other"};
        nominatorMobileCountry.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), choicesArr, which -> {
            // Picking a value clears any warning left by a previous failed validation.
            nominatorMobileCountry.setText(choicesArr[which]);
            nominatorMobileCountry.showWarningMsg(null);
        }).show());
    }

    @OnClick(R.id.back_bt)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_bt)
            mActivity.backToHome();
    }

    /**
     * Runs only when the options response says the form is not yet submitted. For each option list
     * it copies the labels into an array and attaches a picker that stores the key at the chosen
     * index. For example, if inTheNames holds three entries and the user picks index 2, entry 2's
     * key and label are kept and the company name field appears.
     */
    private void updateFormData() {
        String[] choicesArr = new String[optionResponse.inTheNames.size()];
        for (int i = 0; i < optionResponse.inTheNames.size(); i++) {
            choicesArr[i] = optionResponse.inTheNames.get(i).value;
        }
        fieldPropertyBelongTo.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), choicesArr, which -> {
            fieldPropertyBelongToKey = optionResponse.inTheNames.get(which).key;
            fieldPropertyBelongTo.setText(choicesArr[which]);
            // Index 0 of inTheNames hides the company name field, and any other index shows it.
            // The field's text is still uploaded when it is hidden.
            if (which == 0) {
                fieldPropertyCompanyName.setVisibility(View.GONE);
            } else {
                fieldPropertyCompanyName.setVisibility(View.VISIBLE);
            }
            fieldPropertyBelongTo.showWarningMsg(null);
        }).show());

        String[] marketChoicesArr = new String[optionResponse.marketSectors.size()];
        for (int i = 0; i < optionResponse.marketSectors.size(); i++) {
            marketChoicesArr[i] = optionResponse.marketSectors.get(i).value;
        }
        fieldPropertyMarket.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), marketChoicesArr, which -> {
            fieldPropertyMarketKey = optionResponse.marketSectors.get(which).key;
            fieldPropertyMarket.setText(marketChoicesArr[which]);
            fieldPropertyMarket.showWarningMsg(null);
        }).show());

        String[] typeChoicesArr = new String[optionResponse.propertySectors.size()];
        for (int i = 0; i < optionResponse.propertySectors.size(); i++) {
            typeChoicesArr[i] = optionResponse.propertySectors.get(i).value;
        }
        fieldPropertyType.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), typeChoicesArr, which -> {
            fieldPropertyTypeKey = optionResponse.propertySectors.get(which).key;
            fieldPropertyType.setText(typeChoicesArr[which]);
            fieldPropertyType.showWarningMsg(null);
        }).show());

        String[] formatChoicesArr = new String[optionResponse.transactionTypes.size()];
        for (int i = 0; i < optionResponse.transactionTypes.size(); i++) {
            formatChoicesArr[i] = optionResponse.transactionTypes.get(i).value;
        }
        fieldTradingFormat.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), formatChoicesArr, which -> {
            fieldTradingFormatKey = optionResponse.transactionTypes.get(which).key;
            fieldTradingFormat.setText(formatChoicesArr[which]);
            // Index 0 of transactionTypes switches the amount hint to price. Every other index
            // switches it to rental.
            if (which == 0) {
                fieldTradingPrice.setHint(R.string.member_registration_trading_price);
            } else {
                fieldTradingPrice.setHint(R.string.member_registration_trading_rental);
            }
            fieldTradingFormat.showWarningMsg(null);
        }).show());

        String[] currencyChoicesArr = new String[optionResponse.priceTypes.size()];
        for (int i = 0; i < optionResponse.priceTypes.size(); i++) {
            currencyChoicesArr[i] = optionResponse.priceTypes.get(i).value;
        }
        fieldTradingCurrency.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), currencyChoicesArr, which -> {
            fieldTradingCurrencyKey = optionResponse.priceTypes.get(which).key;
            fieldTradingCurrency.setText(currencyChoicesArr[which]);
            fieldTradingCurrency.showWarningMsg(null);
        }).show());

        String[] salutationChoicesArr = new String[optionResponse.salutations.size()];
        for (int i = 0; i < optionResponse.salutations.size(); i++) {
            salutationChoicesArr[i] = optionResponse.salutations.get(i).value;
        }
        nominatorSalutations.setOnClickListener(v -> DialogUtil.singleChoicePickerDialog(getActivity(), salutationChoicesArr, which -> {
            nominatorSalutationsKey = optionResponse.salutations.get(which).key;
            nominatorSalutations.setText(salutationChoicesArr[which]);
            nominatorSalutations.showWarningMsg(null);
        }).show());

        // The button row and remark are built in code and appended after the fields from the XML.
        // Each call to this method adds another row.
        LinearLayout llBtnContainer = new LinearLayout(getActivity());
        llBtnContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Both buttons use MATCH_PARENT width with weights 1 and 3. The negative leftover space is
        // shared by weight, so the submit button takes about three quarters of the row and the
        // reset button about one quarter. Margins and padding here are raw pixels, not dp.
        LinearLayout.LayoutParams submitBtnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        submitBtnParams.setMargins(10, 20, 10, 40);
        LinearLayout.LayoutParams resetBtnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        resetBtnParams.setMargins(10, 20, 10, 40);

        Button submitBtn = new Button(getActivity());
        submitBtn.setLayoutParams(submitBtnParams);
        submitBtn.setPadding(5, 5, 5, 5);
        submitBtn.setText(R.string.member_registration_submit);
        submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        submitBtn.setAllCaps(false);
        submitBtn.setTextColor(getResources().getColor(R.color.white));
        submitBtn.setBackgroundResource(R.drawable.bg_button_round_golden);
        // Uploads only when every check passes. Otherwise it scrolls the form back to the top,
        // where the checks have left their warnings on the failed fields.
        submitBtn.setOnClickListener(v -> {
            if (formValidation())
                uploadMemberInfo();
            else
                svForm.scrollTo(0, 0);
        });

        Button resetBtn = new Button(getActivity());
        resetBtn.setLayoutParams(resetBtnParams);
        resetBtn.setPadding(5, 5, 5, 5);
        resetBtn.setText(R.string.member_registration_reset);
        resetBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        resetBtn.setAllCaps(false);
        resetBtn.setTextColor(getResources().getColor(R.color.white));
        resetBtn.setBackgroundResource(R.drawable.bg_button_round_silver);
        // The reset button clears inputs but keeps the wired pickers and the fetched credentials.
        resetBtn.setOnClickListener(v -> resetForm());

        llBtnContainer.addView(submitBtn);
        llBtnContainer.addView(resetBtn);
        llFormContainer.addView(llBtnContainer);

        // The remark goes below the buttons because it is added to the container after them.
        TextView tvRemark = new TextView(getActivity());
        tvRemark.setTextColor(getResources().getColor(R.color.text_black));
        tvRemark.setText(R.string.form__necessary_input_field);
        tvRemark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvRemark.setPadding(10, 10, 10, 10);
        llFormContainer.addView(tvRemark);

    }

    /**
     * Checks every field without stopping at the first failure, so all warnings appear at once.
     * The Chinese-name fields are not checked and may be sent empty.
     */
    private boolean formValidation() {
        boolean isValid = true;

        if (fieldPropertyAddress.getValue().isEmpty()) {
            fieldPropertyAddress.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValid = false;
        }

        if (fieldPropertyBelongTo.getValue().isEmpty()) {
            fieldPropertyBelongTo.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValid = false;
        }

        if (fieldPropertyMarket.getValue().isEmpty()) {
            fieldPropertyMarket.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValid = false;
        }

        if (fieldPropertyType.getValue().isEmpty()) {
            fieldPropertyType.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValid = false;
        }

        if (fieldTradingYear.getValue().isEmpty()) {
            fieldTradingYear.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValid = false;
        }

        if (fieldTradingFormat.getValue().isEmpty()) {
            fieldTradingFormat.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValid = false;
        }

        // Company name is required only while the field is visible, that is, after a non-first
        // ownership option was picked.
        if (fieldPropertyCompanyName.getVisibility() == View.VISIBLE) {
            if (fieldPropertyCompanyName.getValue().isEmpty()) {
                fieldPropertyCompanyName.showWarningMsg(getString(R.string.member_registration_form_please_input));
                isValid = false;
            }
        }

        if (fieldTradingCurrency.getValue().isEmpty()) {
            fieldTradingCurrency.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValid = false;
        }

        if (fieldTradingPrice.getValue().isEmpty()) {
            fieldTradingPrice.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValid = false;
        }

        // An empty licence number gets the generic warning. A non-empty one must also pass
        // ValidateUtil.isValidNominatorNo, and failing that shows an error message instead.
        if (nominatorAgentLicenceNumber.getValue().isEmpty()) {
            nominatorAgentLicenceNumber.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValid = false;
        } else {
            if (!ValidateUtil.isValidNominatorNo(nominatorAgentLicenceNumber.getValue())) {
                nominatorAgentLicenceNumber.showErrMsg(getString(R.string.form_validation_nominator_license_no_format));
                isValid = false;
            }
        }

        if (nominatorSurNameEn.getValue().isEmpty()) {
            nominatorSurNameEn.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValid = false;
        }

        if (nominatorFirstNameEn.getValue().isEmpty()) {
            nominatorFirstNameEn.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValid = false;
        }

        if (nominatorSalutations.getValue().isEmpty()) {
            nominatorSalutations.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValid = false;
        }

        if (nominatorMobileCountry.getValue().isEmpty()) {
            nominatorMobileCountry.showWarningMsg(getString(R.string.form__radio_button_warning));
            isValid = false;
        }

        if (nominatorMobileNo.getValue().isEmpty()) {
            nominatorMobileNo.showWarningMsg(getString(R.string.member_registration_form_please_input));
            isValid = false;
        }

        // The declaration checkbox must be ticked. An unticked box shows its warning text.
        if (!checkBoxOne.isChecked()) {
            checkBoxOne.showWarningMsg(R.string.form__registration_check_box_2_warning);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Clears the inputs and the checkbox and scrolls to the top. The stored option keys and the
     * company name visibility stay as they were, so cleared pickers must be chosen again before
     * validation passes.
     */
    private void resetForm() {
        svForm.scrollTo(0, 0);
        checkBoxOne.setChecked(false);
        // Hides any declaration warning left from an earlier failed submit.
        checkBoxOne.showWarningMsg(false);
        fieldPropertyAddress.setText("");
        fieldPropertyCompanyName.setText("");
        fieldTradingYear.setText("");
        fieldTradingPrice.setText("");
        fieldPropertyBelongTo.setText("");
        fieldPropertyMarket.setText("");
        fieldPropertyType.setText("");
        fieldTradingFormat.setText("");
        fieldTradingCurrency.setText("");

        nominatorAgentLicenceNumber.setText("");
        // Only the licence field has its warning cleared here. Other fields keep their warnings
        // until they are edited or picked.
        nominatorAgentLicenceNumber.showWarningMsg(null);
        nominatorSurNameTc.setText("");
        nominatorFirstNameTc.setText("");
        nominatorSurNameEn.setText("");
        nominatorFirstNameEn.setText("");
        nominatorMobileCountry.setText("");
        nominatorMobileNo.setText("");

    }

    /**
     * First link of the chain. The loading dialog shown here is hidden by whichever step fails, or
     * at the end of fetchData.
     */
    private void fetchPublicKey() {
        showLoadingDialog(getActivity());
        new BaseRequest().getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object object) {
                String directoryKey = ((ValueResponse) object).value;
                // PEM text: the key body sits between the "-----" markers
                String[] separatedKey = directoryKey.split("-----");
                // With fewer than three parts, publicKey stays null but the chain still continues
                // to the server time.
                if (separatedKey.length > 2) {
                    // The regex matches a literal backslash followed by n, so escaped newline
                    // sequences are dropped, not real line breaks.
                    publicKey = separatedKey[2].replaceAll("\\\\n", "");
                }
                getCurrentTimeStamp();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Keeps only the digits of the server's value, then formats that number as a date-time string.
     * That string becomes the shared timestamp.
     */
    private void getCurrentTimeStamp() {
        new BaseRequest().getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object object) {

                ValueResponse response = (ValueResponse) object;
                timestamp = AppUtil.extractDigitOnly(response.value);
                timestamp = AppUtil.longToDateTimeStr(timestamp);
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
            public void success(Object object) {
                ValueResponse response = (ValueResponse) object;
                md5Str = response.value;
                // String.replace swaps every occurrence. For example, a template "{0}|{1}" with
                // memberNo M1 and timestamp T gives the payload M1|T. All double quotes are then
                // removed before hashing.
                String payload = md5Str.replace("{0}", memberNo);
                payload = payload.replace("{1}", timestamp);

                String finalKey = payload.replaceAll("\"", "");
                getMD5Hash(finalKey);
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * The server computes the hash of the payload. Once it arrives, fetchData can send the
     * credentials.
     */
    private void getMD5Hash(String payload) {
        new BaseRequest().getMD5Hash(apiClient, payload, new ApiCallBack() {
            @Override
            public void success(Object object) {
                ValueResponse response = (ValueResponse) object;
                // Surrounding quotes are stripped so the header or parameter carries the bare
                // hash.
                hashKey = response.value.replaceAll("\"", "");
                fetchData();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Requests the options with the "get" action, using the locale, memberNo, hashKey and
     * timestamp from the earlier steps.
     */
    private void fetchData() {
        ApiClient.getApiService().getPromoteMemberOption(AppUtil.getCurrentLocale(mActivity),
                memberNo, hashKey, timestamp, "get")
                .enqueue(new Callback<PromoteMemberOptionResponse>() {
                    @Override
                    public void onResponse(Call<PromoteMemberOptionResponse> call, Response<PromoteMemberOptionResponse> response) {
                        // The fragment may have been detached while the request was running. Its
                        // views and resources must not be touched then.
                        if (!isAdded()) return;
                        // Retrofit gives a null body for unsuccessful responses. In that case no
                        // picker is wired and no buttons are added.
                        optionResponse = response.body();
                        if (optionResponse != null) {
                            // An earlier submission shows the response panel directly, and the
                            // form is never wired.
                            if (optionResponse.isSubmitted) {
                                submitSuccessTv.setText(R.string.promote_member_submitted);
                                submitMsgTv.setText(R.string.form_response__update_info_success_msg);
                                llFormContainer.setVisibility(View.GONE);
                                iFormResponse.setVisibility(View.VISIBLE);
                            } else {
                                updateFormData();
                            }
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<PromoteMemberOptionResponse> call, Throwable t) {
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Uploads with the "post" action. It sends option keys for the pickers, the raw text for the
     * mobile country and other inputs, and the company name even when that field is hidden.
     */
    private void uploadMemberInfo() {
        showLoadingDialog(getActivity());

        ApiClient.getApiService().uploadPromoteMemberInfo(
                AppUtil.getCurrentLocale(mActivity),
                displayName,
                memberNo,
                hashKey,
                timestamp,
                "post",
                fieldPropertyAddress.getValue(),
                fieldPropertyBelongToKey,
                fieldPropertyMarketKey,
                fieldPropertyTypeKey,
                fieldTradingYear.getValue(),
                fieldTradingFormatKey,
                fieldTradingCurrencyKey,
                fieldTradingPrice.getValue(),
                nominatorSurNameTc.getValue(),
                nominatorSurNameEn.getValue(),
                nominatorFirstNameTc.getValue(),
                nominatorFirstNameEn.getValue(),
                nominatorSalutationsKey,
                nominatorAgentLicenceNumber.getValue(),
                nominatorMobileCountry.getValue(),
                nominatorMobileNo.getValue(),
                fieldPropertyCompanyName.getValue())
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // The dialog is hidden before the result is read, so it closes whether or
                        // not a body arrived.
                        BaseResponse baseResponse = response.body();
                        hideLoadingDialog();
                        if (baseResponse != null) {
                            // If result is true, the form is swapped for the response panel. If it
                            // is false, the form stays visible with no extra message.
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
