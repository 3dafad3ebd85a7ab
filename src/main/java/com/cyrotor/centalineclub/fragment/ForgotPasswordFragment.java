/*
 * Shows a form for recovering either a password or a member number, and sends the entries to the
 * server. hasHKID comes from the arguments and picks the notice text and the request to send; the
 * member-number button opens a new instance of this fragment with it set to true. Area codes load
 * once when the view is created and fill both the picker labels and mBean. areaCodePosition is an
 * index into both, and it later supplies the phone-code prefix and the mobile regex. Submitting
 * runs a chain of server calls that stores publicKey, timestamp and hashKey in fields before
 * submitFromData sends them with the form, and a returned result opens FormResponseFragment.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.request.ForgotPasswordRequest;
import com.cyrotor.centalineclub.network.response.AreaCodeResponse;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.AreaCodeUtils;
import com.cyrotor.centalineclub.utils.DialogUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends BaseFragment {

    @BindView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    @BindView(R.id.field_id)
    EditTextWithInfo fieldId;
    @BindView(R.id.bn_forgot_member_number)
    Button bnForgotMemberNumber;
    @BindView(R.id.field_name_chin)
    EditTextWithInfo fieldNameChin;
    @BindView(R.id.field_name_eng)
    EditTextWithInfo fieldNameEng;
    @BindView(R.id.field_mobile)
    EditTextWithInfo fieldMobile;
    @BindView(R.id.field_region_code)
    SingleChoiceTextView fieldRegionCode;
    @BindView(R.id.field_area_code)
    EditTextWithInfo fieldAreaCode;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Keys into the arguments Bundle, written by newInstance and read back in fetchData.
     */
    private static String BUNDLE_KEY_HEADER = "BUNDLE_KEY_HEADER";
    private static String BUNDLE_KEY_HAS_HKID = "BUNDLE_KEY_HAS_HKID";
    private static String BUNDLE_KEY_PREVIOUS_HEADER = "BUNDLE_KEY_PREVIOUS_HEADER";

    /**
     * Title for the pushed response page; fetchData fills it from the arguments, and each success
     * callback overwrites it before navigating.
     */
    String header;
    String previousHeader;
    /**
     * True selects the member-number flow, both for the notice text in initView and for
     * forgotMemberNoApi in submitFromData; false selects the password flow.
     */
    boolean hasHKID;

    private ApiClient apiClient;
    /**
     * Picker labels built from AreaCodeList once the area-code response arrives; it stays null
     * until then.
     */
    private String[] regionCodeList ;
    private List<String> AreaCodeList = new ArrayList<>();
    /**
     * Full area-code entries from the server; picker positions index into this list, so entry 0 is
     * the default after loading and after reset.
     */
    private List<AreaCodeResponse.AreaCodeListBean> mBean = new ArrayList<>();
    /**
     * Index of the selected entry in mBean, used for both the mobile regex check and the
     * phone-code prefix.
     */
    private int areaCodePosition = 0;
    /**
     * Set during a submit by getCurrentTimeStamp, getMD5Hash and fetchPublicKey in turn, then sent
     * along with the form request.
     */
    private String timestamp;
    private String hashKey;
    private String publicKey;

    /**
     * Passes a null header, so the header key is stored with no value.
     */
    public static ForgotPasswordFragment newInstance(boolean hasHKID) {
        return newInstance(null, hasHKID);
    }

    public static ForgotPasswordFragment newInstance(String header, boolean hasHKID) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_HEADER, header);
        args.putBoolean(BUNDLE_KEY_HAS_HKID, hasHKID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates without attaching; the fragment manager adds the returned view to container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the fragment layout
        View root = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run before any method below touches the @BindView fields.
        ButterKnife.bind(this, view);

        // create api client
        apiClient = new ApiClient(getActivity());

        // getAreaCode only enqueues a request and returns, so the region field and picker list
        // fill later in the callback; fetchData must run before initView, which reads hasHKID.
        getAreaCode();
        fetchData();
        initView();
        // The buttons and notice are appended after the form children already inflated into
        // llFormContainer.
        updateFormData();
    }

    private void getAreaCode(){

        // The current locale is sent so the server can return names in that language.
        ApiClient.getApiService().getAreaCode(AppUtil.getCurrentLocale(mActivity)).enqueue(new Callback<AreaCodeResponse>() {
            @Override
            public void onResponse(Call<AreaCodeResponse> call, Response<AreaCodeResponse> response) {
                // On an error status or empty body the lists stay empty, and the submit handler
                // then returns early on mBean.isEmpty().
                if (!response.isSuccessful() || response.body() == null)
                    return;
                // mBean keeps the whole entries, while AreaCodeList gets only the localized names.
                mBean = response.body().getAreaCodeList();
                for (int i = 0 ; i< response.body().getAreaCodeList().size() ; i++) {
                    // A name is added only for the zh-HK and en-US locales.
                    if (AppUtil.getCurrentLocale(mActivity).equals("zh-HK"))
                        AreaCodeList.add(response.body().getAreaCodeList().get(i).getNameTC());
                    else if (AppUtil.getCurrentLocale(mActivity).equals("en-US"))
                        AreaCodeList.add(response.body().getAreaCodeList().get(i).getNameEN());
                    // The region field shows the first entry's phone code, matching the default
                    // areaCodePosition of 0.
                    fieldRegionCode.setText(mBean.get(0).getPhoneCode());
                }
                // Array handed to the picker dialog; its indexes line up with mBean when every
                // entry added a name.
                regionCodeList = AreaCodeList.toArray(new String[AreaCodeList.size()]);

            }

            @Override
            public void onFailure(Call<AreaCodeResponse> call, Throwable t) {

            }
        });
    }

    private void fetchData() {
        // Without arguments the fields keep their defaults: header stays null and hasHKID false.
        if (getArguments() != null) {
            header = getArguments().getString(BUNDLE_KEY_HEADER);
            hasHKID = getArguments().getBoolean(BUNDLE_KEY_HAS_HKID);
            previousHeader = getArguments().getString(BUNDLE_KEY_PREVIOUS_HEADER);
        }
    }

    private void initView() {

        // The form container takes the screen width reported by AppUtil and fills its parent's
        // height.
        ViewGroup.LayoutParams viewLayoutParams = llFormContainer.getLayoutParams();
        viewLayoutParams.width = AppUtil.getScreenWidth();
        viewLayoutParams.height =  ViewGroup.LayoutParams.MATCH_PARENT;
        llFormContainer.setLayoutParams(viewLayoutParams);

        Log.d(TAG, "hasHKID: "+ hasHKID);
        if(hasHKID){
            fieldId.setMaxLength(4);

        } else {
            fieldId.setMaxLength(4);
        }
        // The id field takes plain text; the phone input class on the mobile and area-code fields
        // brings up a phone keypad.
        fieldId.setInputType(InputType.TYPE_CLASS_TEXT);
        fieldMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        fieldAreaCode.setInputType(InputType.TYPE_CLASS_PHONE);



        int contentTextRes = R.string.member_forgot_pw_notice_content;
        // The member-number flow gets its own notice, and the password flow keeps the default
        // text.
        contentTextRes = (hasHKID)? R.string.member_forgot_member_number_notice_content : R.string.member_forgot_pw_notice_content;

        tvContent.setText(contentTextRes);

    }

    private void updateFormData() {

        // init form fields
        boolean hasHKID = this.hasHKID;
        fieldId.setHint( R.string.member_registration_identity_id );

        fieldNameChin.setHint( R.string.member_forgot_pw_chinese_name );
        fieldNameEng.setHint( R.string.member_forgot_pw_english_name );
        fieldMobile.setHint( R.string.member_registration_mobile_number );
        fieldRegionCode.setHint( R.string.member_registration_region_code );

        // The chosen picker position drives every later lookup in mBean.
        fieldRegionCode.setOnClickListener(v -> {
            DialogUtil.singleChoicePickerDialog(getActivity(), regionCodeList,
                    position -> {
                        // Stored so that submit uses the same entry for both the regex check and
                        // the prefix.
                        areaCodePosition = position;
                        fieldRegionCode.setText(mBean.get(position).getPhoneCode());

                        // The free area-code field appears only for the entry whose code is
                        // 'Other' once '+' is removed; for example '+852' becomes '852', so the
                        // field is hidden.
                        fieldAreaCode.setVisibility(mBean.get(position).getPhoneCode().replace("+","").equals("Other") ? View.VISIBLE : View.GONE);
                    }).show();
        });

        // A row built in code holds submit and reset side by side; margins and padding below are
        // in pixels, text size in dp.
        LinearLayout llButtonRowPortrait = new LinearLayout(getActivity());
        llButtonRowPortrait.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weights 1 here and 3 on buttonParams2 decide how the row shares its width between submit
        // and reset.
        buttonParams.weight = 1;

        // layout params to add on second button
        LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams2.weight = 3;


        ////////////submit button
        buttonParams.setMargins(10, 30, 10, 10);
        Button btnSubmitForm = new Button(getActivity());
        btnSubmitForm.setLayoutParams(buttonParams);
        btnSubmitForm.setPadding(5, 5, 5, 5);
        btnSubmitForm.setText(R.string.member_registration_submit);
        btnSubmitForm.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 16);
        btnSubmitForm.setAllCaps(false);
        btnSubmitForm.setTextColor(getResources().getColor(R.color.white));
        btnSubmitForm.setBackgroundResource(R.drawable.bg_button_round_golden);
        // Submit chain: local validation, then the mobile is checked against the selected region's
        // regex, then fetchPublicKey → getCurrentTimeStamp → getMD5Key → getMD5Hash →
        // submitFromData. Each step starts only from the previous step's success. A failure in any
        // step ends the chain with a general message.
        btnSubmitForm.setOnClickListener(v -> {
            // locally validate form
            if( !formValidation() ) return;
            // Area codes have not loaded, so there is no regex or prefix to use; the click does
            // nothing.
            if( mBean.isEmpty() ) return;

            // The mobile must match the selected entry's regex before the key chain starts;
            // otherwise the error shows on the mobile field and nothing is sent.
            if(AreaCodeUtils.checkTel(fieldMobile.getValue(),mBean.get(areaCodePosition).getRegex()))
                fetchPublicKey();
            else
                fieldMobile.showErr(getString(R.string.login_enter_error_phone));

        });
        llButtonRowPortrait.addView(btnSubmitForm);


        ////////////reset button
        buttonParams2.setMargins(10, 30, 10, 10);
        Button btnResetForm = new Button(getActivity());
        btnResetForm.setLayoutParams(buttonParams2);
        btnResetForm.setPadding(5, 5, 5, 5);

        btnResetForm.setText(R.string.member_registration_reset);
        btnResetForm.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 16);
        btnResetForm.setAllCaps(false);
        btnResetForm.setTextColor(getResources().getColor(R.color.white));
        btnResetForm.setBackgroundResource(R.drawable.bg_button_round_silver);
        btnResetForm.setOnClickListener(v -> {
            resetForm();
        });
        llButtonRowPortrait.addView(btnResetForm);

        // attach the completed button row to fragment
        llFormContainer.addView(llButtonRowPortrait);

        // add notice text to fragment view
        TextView notice = new TextView(getActivity());
        notice.setTextColor(getResources().getColor(R.color.text_black));
        notice.setText(R.string.form__necessary_input_field);
        notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        notice.setPadding(10, 10, 10, 10);
        // The notice is added last, below the button row.
        llFormContainer.addView(notice);
    }

    /**
     * Last step of the chain: reads the fields and sends them with the timestamp, hashKey and
     * publicKey set by the earlier steps.
     */
    private void submitFromData() {
        String id = fieldId.getValue();
        String nameChi = fieldNameChin.getValue();
        String nameEn = fieldNameEng.getValue();
        String mobile = fieldMobile.getValue();
        String regionCodeTxt = mBean.get(areaCodePosition).getPhoneCode();

        // The '+' is dropped and the digits go in front of the mobile; for example '+852' with
        // '12345678' gives '85212345678'. For 'Other' the typed area code is the prefix instead.
        regionCodeTxt = regionCodeTxt.replace("+","");

        if(regionCodeTxt.equals("Other"))
            mobile = fieldAreaCode.getValue() + mobile;
        else
            mobile = regionCodeTxt + mobile;

        // hasHKID false sends the password request; true sends the member-number request.
        if(!hasHKID){
            forgotPwApi( id, nameChi, nameEn, mobile);
        } else {
            forgotMemberNoApi( id, nameChi, nameEn, mobile);
        }
    }

    private void forgotMemberNoApi(String id, String nameChi, String nameEn, String mobile) {
        // The dialog shown here is hidden in both callbacks.
        showLoadingDialog(getActivity());

        // call api
        new ForgotPasswordRequest().forgotMemberNo( apiClient,getActivity(), id, nameChi, nameEn, mobile,timestamp,hashKey,publicKey ,new ApiCallBack() {
            @Override
            public void success(Object object) {
                BaseResponse response = (BaseResponse) object;
                Log.d("baseResponse", "baseResponse: " + response.toString());
                boolean hasSuccess = response.result;
                // header must be set before gotoFormResponseSection, which uses it as the pushed
                // page's title.
                header = getString(R.string.login_forgot_member_number);
                // The server message becomes the response page's content, and result sets its
                // success state.
                gotoFormResponseSection(response.message, hasSuccess);
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error) {
                // On failure only the dialog is closed here, and the form stays as it is.
                hideLoadingDialog();
            }
        });

    }

    private void forgotPwApi(String id,String nameChi, String nameEn ,String mobile) {
        showLoadingDialog(getActivity());

        // call api
        new ForgotPasswordRequest().forgotPassword( apiClient,getActivity(), id, nameChi, nameEn, mobile,timestamp,hashKey, publicKey, new ApiCallBack() {
            @Override
            public void success(Object object) {
                BaseResponse response = (BaseResponse) object;
                boolean hasSuccess = response.result;
                // Same flow as forgotMemberNoApi, with the password title.
                header = getString(R.string.login_forgot_password);
                gotoFormResponseSection(response.message, hasSuccess);
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });

    }

    /**
     * Clears every input, hides the area-code field again and returns the region to the first
     * entry, or to blank when none has loaded.
     */
    private void resetForm() {
        fieldId.setText("");
        fieldNameChin.setText("");
        fieldNameEng.setText("");
        fieldMobile.setText("");
        fieldAreaCode.setText("");
        areaCodePosition = 0;
        fieldAreaCode.setVisibility(View.GONE);
        fieldRegionCode.setText(mBean.isEmpty() ? "" : mBean.get(0).getPhoneCode());
    }

    /**
     * Every check runs even after one fails, so each invalid field shows its warning in one pass;
     * the Chinese name is not checked.
     */
    private boolean formValidation() {
        boolean result = true;
        String id = fieldId.getValue();
        // id
        if( id.isEmpty() || fieldId.getValue().length()!=4 ) {
            fieldId.showWarningMsg(getString(R.string.member_registration_form_please_input));
            result = false;
        }

        String nameEn = fieldNameEng.getValue();
        if( nameEn.isEmpty() ) {
            fieldNameEng.showWarningMsg(getString(R.string.member_registration_form_please_input));
            result = false;
        }

        // mobile
        String prefix = "";

        String mobile = fieldMobile.getValue();

        // prefix is empty, so ValidateUtil sees the bare mobile; the region regex is checked
        // separately in the submit handler.
        if( mobile.isEmpty() || !ValidateUtil.isValidMobile(prefix + mobile )) {
            fieldMobile.showWarningMsg(getString(R.string.member_registration_form_please_input));
            result = false;
        }

        return result;
    }
    /**
     * Stores the key body in publicKey and then calls getCurrentTimeStamp; on failure only a toast
     * shows, and the chain stops.
     */
    private void fetchPublicKey() {
        BaseRequest requestManager = new BaseRequest();
        requestManager.getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object object) {
                ValueResponse response = (ValueResponse) object;
                String publicKeyString = response.value;
                // key body sits between the PEM header and footer markers
                String[] publicKeyArray = publicKeyString.split("-----");
                // For example '-----BEGIN PUBLIC KEY-----ABCDEF-----END PUBLIC KEY-----' splits
                // into '', 'BEGIN PUBLIC KEY', 'ABCDEF' and 'END PUBLIC KEY'. With fewer than
                // three parts, publicKey keeps its earlier value.
                if(publicKeyArray.length>2){
                    // The regex matches a literal backslash followed by 'n', so escaped line
                    // breaks written as those two characters are removed from the key body.
                    publicKey=publicKeyArray[2].replaceAll("\\\\n","");
                }
                getCurrentTimeStamp();
            }

            @Override
            public void failure(ApiError error) {
                AppUtil.showToast(mActivity, mActivity.getString(R.string.form_response__general_fail_msg));
            }
        });
    }


    private void getCurrentTimeStamp() {
        BaseRequest requestManager = new BaseRequest();
        requestManager.getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object object) {
                ValueResponse mResponse = (ValueResponse) object;
                // Digits are pulled out of the server value, and AppUtil then turns that number
                // into the date-time string used both in the hash template and in the request.
                timestamp = AppUtil.extractDigitOnly(mResponse.value);
                timestamp = AppUtil.longToDateTimeStr(timestamp);
                // Runs only after timestamp is set, because getMD5Key substitutes it into the
                // template.
                getMD5Key();
            }

            @Override
            public void failure(ApiError error) {
                AppUtil.showToast(mActivity, mActivity.getString(R.string.form_response__general_fail_msg));
            }
        });
    }

    private void getMD5Key() {
        BaseRequest requestManager = new BaseRequest();
        requestManager.getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object object) {
                ValueResponse response = (ValueResponse)object;
                String md5Str = response.value;
                String userIDStr = fieldId.getValue();
                // The server template has '{0}' replaced by the entered id and '{1}' by timestamp,
                // and then double quotes are stripped; a template '"{0}{1}"' with id '1234' and
                // timestamp T gives '1234T'.
                getMD5Hash(md5Str.replace("{0}", userIDStr).replace("{1}", timestamp).replaceAll("\"", ""));
            }

            @Override
            public void failure(ApiError error) {
                AppUtil.showToast(mActivity, mActivity.getString(R.string.form_response__general_fail_msg));
            }
        });
    }

    private void getMD5Hash(String md5str) {
        BaseRequest requestManager = new BaseRequest();
        requestManager.getMD5Hash(apiClient, md5str, new ApiCallBack() {
            @Override
            public void success(Object object) {
                ValueResponse response = (ValueResponse) object;
                // Quotes are stripped from the returned hash before it is stored and
                // submitFromData sends it.
                hashKey = response.value.replaceAll("\"", "");
                submitFromData();
            }

            @Override
            public void failure(ApiError error) {
                AppUtil.showToast(mActivity, mActivity.getString(R.string.form_response__general_fail_msg));
            }
        });
    }

    @OnClick(R.id.bn_forgot_member_number)
    public void onForgotMemberNumberClick(View ignore) {
        // Acts only when hosted by ClubActivity; it hides the keyboard and pushes a new instance
        // with hasHKID true, so the member-number flow reuses this form.
        if (getActivity() instanceof ClubActivity) {
            AppUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
            getString(R.string.login_forgot_password);
            String title = getString(R.string.login_forgot_member_number);
            // push fragment as self into navigation controller
            mActivity.pushFragment(
                    ForgotPasswordFragment.newInstance(true)
                    , title );
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Controller
    ///////////////////////////////////////////////////////////////////////////
    private void gotoFormResponseSection(String responseContent, boolean hasSuccess) {
        // Outside ClubActivity nothing is pushed, so the result page does not appear.
        if (getActivity() instanceof ClubActivity) {
            AppUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());

            // push response fragment into navigation controller
            mActivity.pushFragment(
                    FormResponseFragment.newInstance(responseContent, hasSuccess)
                    , header );
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
