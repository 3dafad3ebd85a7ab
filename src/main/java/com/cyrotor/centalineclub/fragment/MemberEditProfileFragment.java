/*
 * Shows the signed-in member's profile form (region code, mobile, email, three opt-in checkboxes
 * and an agreement checkbox) and lets the member reload it, submit changes or delete the account.
 * Every server action first runs the same four-step chain: fetchPublicKey, then
 * getCurrentTimeStamp, then getMD5Key, then getMD5Hash. That chain fills publicKey, timestamp and
 * hashKey, and then dispatches on a state code to getUpdatePersonalInfo, submitFromData or
 * delMemberAccount. The loading dialog opens at the start of the chain and is hidden by whichever
 * step fails, or by the final request's callbacks. Initial values come from shared preferences in
 * initView and are replaced by the server's reply to the STATE_GET chain.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.GetUpdatePersonalInfoResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.EncrytionUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.CheckBoxWithInfo;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.reservation.ui.MyConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberEditProfileFragment extends BaseFragment{
    @BindView(R.id.sv_form_container)
    ScrollView svForm;
    @BindView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    @BindView(R.id.i_form_response)
    ConstraintLayout iFormResponse;
    @BindView(R.id.region_code_tv)
    TextView regionCodeTv;
    @BindView(R.id.submit_msg_tv)
    TextView submitMsgTv;
    @BindView(R.id.field_email)
    EditTextWithInfo fieldEmail;
    @BindView(R.id.del_account_tv)
    TextView delAccountTv;
    @BindView(R.id.field_checkbox)
    CheckBoxWithInfo fieldCheckBox;
    @BindView(R.id.field_direct_selling_checkbox)
    CheckBoxWithInfo fieldDirectSellingCheckbox;
    @BindView(R.id.field_newsletter_checkbox)
    CheckBoxWithInfo fieldNewsletterCheckbox;
    @BindView(R.id.field_activity_info_checkbox)
    CheckBoxWithInfo fieldActivityInfoCheckbox;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.submit_bt)
    Button submitBt;
    @BindView(R.id.reset_bt)
    Button resetBt;
    @BindView(R.id.back_bt)
    Button backBt;
    @BindView(R.id.remark_tv)
    TextView remarkTv;

    private static String BUNDLE_KEY_HEADER = "BUNDLE_KEY_HEADER";
    /**
     * Codes carried through the key chain so getMD5Hash knows which request to send once hashKey
     * is ready: 1 deletes the account, 2 submits the form, 3 loads the current profile.
     */
    public static final int STATE_DEL = 1;
    public static final int STATE_SUBMIT = 2;
    public static final int STATE_GET = 3;
    String header ;

    private ApiClient apiClient;
    /**
     * publicKey, timestamp and hashKey are overwritten by each run of the chain and read by the
     * final request. publicKey encrypts mobile and email, and timestamp and hashKey go out with
     * every call. displayName and memberNo are read from preferences in initView and sent as
     * identity.
     */
    private String publicKey,  timestamp, hashKey, displayName, memberNo;

    /**
     * Stores header in the arguments bundle so it survives fragment re-creation; fetchData reads
     * it back in onViewCreated.
     */
    public static MemberEditProfileFragment newInstance(String header) {
        MemberEditProfileFragment fragment = new MemberEditProfileFragment() ;
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_HEADER, header);
        fragment.setArguments( bundle );
        return fragment;
    }

    /**
     * Reads back the value stored by newInstance; header stays null if the fragment was created
     * without arguments.
     */
    private void fetchData() {
        if (getArguments()!=null){
            header = getArguments().getString(BUNDLE_KEY_HEADER);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_member_edit_profile, container, false);
        // The root view must be focusable and focused, or its key listener never receives the back
        // key.
        initBackPressEventListener(view);
        return view ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the view fields, including the chain started two
        // lines below and initView.
        ButterKnife.bind(this, view);

        apiClient = new ApiClient(getActivity());
        fetchData();
        // Loads the current profile from the server; when that reply succeeds,
        // getUpdatePersonalInfo overwrites the preference values initView puts into the form.
        fetchPublicKey(STATE_GET);
        initView();
    }


    private void initView(){

        // displayName and memberNo come only from preferences and are reused unchanged by every
        // request the chain sends.
        displayName = SharePreferenceHelper.defaultHelper(getActivity()).getMemberName();
        regionCodeTv.setText(SharePreferenceHelper.defaultHelper(getActivity()).getMemberPhonePrefix());
        mobileTv.setText(SharePreferenceHelper.defaultHelper(getActivity()).getMemberPhone());
        memberNo = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();

        // Forces the form column to the full screen width and the parent's height.
        ViewGroup.LayoutParams layoutParams = llFormContainer.getLayoutParams();
        layoutParams.width = AppUtil.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llFormContainer.setLayoutParams(layoutParams);



        fieldEmail.setHint(R.string.edit_profile__email);



        fieldEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fieldEmail.setText(SharePreferenceHelper.defaultHelper(getActivity()).getMemberEmail());


        fieldDirectSellingCheckbox.setTextColor(
                getResources().getColor(R.color.text_black)
        );
        fieldDirectSellingCheckbox.setText(R.string.edit_profile_direct_selling);

        fieldNewsletterCheckbox.setTextColor(
                getResources().getColor(R.color.text_black)
        );
        fieldNewsletterCheckbox.setText(R.string.menu_ebook);
        // Newsletter and activity-info start checked and direct selling unchecked, until the
        // server's stored flags replace them.
        fieldNewsletterCheckbox.setChecked(true);

        fieldActivityInfoCheckbox.setTextColor(
                getResources().getColor(R.color.text_black)
        );
        fieldActivityInfoCheckbox.setText(R.string.edit_profile_activity_info);
        fieldActivityInfoCheckbox.setChecked(true);
        fieldCheckBox.setTextColor(
                getResources().getColor(R.color.text_black)
        );
        fieldCheckBox.setText(R.string.member_edit_profile_agreement);

        // Confirming the dialog only dismisses it. Only the other button starts the STATE_DEL
        // chain, which ends in delMemberAccount.
        delAccountTv.setOnClickListener(v -> {
            final MyConfirmDialog dialog = new MyConfirmDialog(mActivity,
                    getString(R.string.edit_profile_tips),
                    getString(R.string.edit_profile_tips_msg),
                    R.string.edit_profile_not_del,
                    R.string.edit_profile_immediately_del,
                    R.color.red);
            dialog.show();
            dialog.setDialogClickListener(new MyConfirmDialog.DialogClickListener() {
                @Override
                public void doConfirm() {
                    dialog.dismiss();
                }

                // the "cancel" button is labelled as immediate deletion
                @Override
                public void doCancel() {
                    fetchPublicKey(STATE_DEL);
                    dialog.dismiss();
                }
            });
        });

        // Only a form that passes formValidation starts the STATE_SUBMIT chain; otherwise the
        // scroll view jumps back to the top.
        submitBt.setOnClickListener((view) -> {
            if (formValidation()){
                fetchPublicKey(STATE_SUBMIT);
            }else{
                svForm.scrollTo(0,0);
            }
        });
        resetBt.setOnClickListener((view) -> {
            resetForm();
        });

        backBt.setOnClickListener((view) -> {
            mActivity.backToHome();
        });
    }

    private void initBackPressEventListener(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Down events are consumed without action so that one press acts only once, on
                // release; other keys return false and pass through.
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    // After a successful submit the response panel is visible, so back goes
                    // straight home instead of returning to the form.
                    if (iFormResponse.getVisibility() == View.VISIBLE){
                        mActivity.backToHome();
                    }else{
                        mActivity.onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        } );
    }

    private void submitFromData() {
        // Mobile and email are RSA-encrypted with the key from fetchPublicKey, while the region
        // code is sent as plain text.
        String mobileString =  EncrytionUtil.encryptRSAToString(mobileTv.getText().toString(), publicKey);
        String emailString =  EncrytionUtil.encryptRSAToString(fieldEmail.getValue(), publicKey);


        // Checkboxes are sent as 1 or 0. For example, direct selling checked with newsletter and
        // activity info unchecked sends 1, 0, 0.
        Call<BaseResponse> call = ApiClient.getApiService().updatePersonalInfo(
                AppUtil.getCurrentLocale(mActivity),
                displayName,
                memberNo,
                hashKey,
                timestamp,
                regionCodeTv.getText().toString(),
                mobileString,
                emailString,
                (fieldDirectSellingCheckbox.isChecked()) ? 1: 0,
                (fieldNewsletterCheckbox.isChecked()) ? 1: 0,
                (fieldActivityInfoCheckbox.isChecked()) ? 1: 0
        );
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse registerResponse = response.body();
                if (registerResponse != null) {
                    // Only a body with result true hides the form, shows the success panel and
                    // calls setBackToHome(true). A false result or empty body only closes the
                    // loading dialog, leaving the form as it was.
                    if (registerResponse.result) {
                        submitMsgTv.setText(R.string.form_response__update_info_success_msg);
                        mActivity.setBackToHome(true);
                        llFormContainer.setVisibility(View.GONE);
                        iFormResponse.setVisibility(View.VISIBLE);
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Clears the email warning and unchecks all four checkboxes, including the agreement; the
     * email text itself is kept.
     */
    private void resetForm(){
        svForm.scrollTo(0,0);
        fieldEmail.showWarningMsg(null);
        fieldCheckBox.setChecked(false);
        fieldDirectSellingCheckbox.setChecked(false);
        fieldNewsletterCheckbox.setChecked(false);
        fieldActivityInfoCheckbox.setChecked(false);
    }

    /**
     * Runs every check without returning early so all warnings appear together. Returns false if
     * the agreement is unchecked, or if the email is empty (warning) or not a valid address (error
     * message).
     */
    private boolean formValidation(){
        boolean flag = true;
        if (!fieldCheckBox.isChecked()){
            flag = false;
            fieldCheckBox.showWarningMsg(R.string.form__update_profile_check_warning);
        }

        if (ValidateUtil.isTextEmpty(fieldEmail.getValue())){
            flag = false;
            fieldEmail.showWarningMsg(getString(R.string.member_registration_form_please_input));
        }else if (!ValidateUtil.isValidEmail(fieldEmail.getValue())){
            flag = false;
            fieldEmail.showErrMsg(getString(R.string.form_validation__email_format));
        }

        return flag;
    }

    /**
     * Step one of the chain: opens the loading dialog, fetches the server's public key text and
     * hands state on to getCurrentTimeStamp.
     */
    final void fetchPublicKey(int state) {
        showLoadingDialog(getActivity());

        BaseRequest request = new BaseRequest();
        request.getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object result) {
                ValueResponse valueResponse = (ValueResponse) result;

                // PEM text: the key body sits between the BEGIN and END markers
                String[] temp = valueResponse.value.split("-----");
                // Splitting PEM text on the dash run gives ["", "BEGIN PUBLIC KEY", body, "END
                // PUBLIC KEY"], so index 2 is the body. With fewer than three parts, publicKey
                // keeps its previous value and the chain still continues.
                if (temp.length > 2) {
                    // The regex matches a literal backslash followed by n, so escaped line breaks
                    // in the text are removed, not real newline characters.
                    publicKey = temp[2].replaceAll("\\\\n", "");
                    Log.d("publicKey", "publicKey: "+ publicKey);

                }
                getCurrentTimeStamp(state);

            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Step two: runs the server time through extractDigitOnly and longToDateTimeStr and stores the
     * result in timestamp, which getMD5Key and every final request read.
     */
    private void getCurrentTimeStamp(int state) {
        BaseRequest request = new BaseRequest();
        request.getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object result) {
                ValueResponse valueResponse = (ValueResponse) result;
                Log.d("getServerTimeDate", "getServerTimeDate: "+ valueResponse.value);

                String ts = AppUtil.extractDigitOnly(
                        valueResponse.value);
                Log.d("getServerTimeDate", "getServerTimeDate: "+ AppUtil.longToDateTimeStr(ts));
                timestamp = AppUtil.longToDateTimeStr(ts);
                getMD5Key(state);
            }
            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });

    }

    /**
     * Step three: the server returns a template, and {0} and {1} are filled with memberNo and
     * timestamp before all double quotes are stripped. For example, "k{0}_{1}" with memberNo 42
     * and timestamp T becomes k42_T.
     */
    private void getMD5Key(int state) {
        BaseRequest request = new BaseRequest();
        request.getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object result) {
                ValueResponse valueResponse = (ValueResponse) result;
                String md5key = valueResponse.value;
                md5key = md5key.replace("{0}", memberNo);
                md5key = md5key.replace("{1}", timestamp);
                md5key = md5key.replaceAll("\"", "");
                getMD5Hash(md5key, state);
            }
            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Step four: asks the server to hash the filled template and stores the reply, without double
     * quotes, in hashKey. Only then does it send the request chosen by state.
     */
    private void getMD5Hash(String md5key, int state) {
        Log.d("getMD5Hash", "getMD5Hash: " + md5key);

        BaseRequest request = new BaseRequest();
        request.getMD5Hash(apiClient, md5key, new ApiCallBack() {
            @Override
            public void success(Object result) {
                ValueResponse valueResponse = (ValueResponse) result;
                hashKey = valueResponse.value.replaceAll("\"", "");
                switch (state){
                    case STATE_GET:
                        getUpdatePersonalInfo();
                        break;
                    case STATE_SUBMIT:
                        submitFromData();
                        break;
                    case STATE_DEL:
                        delMemberAccount();
                        break;

                }

            }
            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Sends memberNo with the chain's hashKey and timestamp. On a true result the stored member
     * number is set to an empty string, the activity is logged out and returns home; any other
     * outcome only closes the loading dialog.
     */
    private void delMemberAccount() {
        Call<BaseResponse> call = ApiClient.getApiService().delMemberAccount(
                AppUtil.getCurrentLocale(mActivity),
                memberNo,
                hashKey,
                timestamp
        );
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideLoadingDialog();
                BaseResponse deleteResponse = response.body();
                if (deleteResponse != null) {
                    if (deleteResponse.result){
                        SharePreferenceHelper.defaultHelper(mActivity).saveMemberNumber("");
                        mActivity.logoutStatus();
                        mActivity.backToHome();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    private void gotoFormResponseSection(String msg, boolean needAuth){
        if (getActivity() instanceof ClubActivity){
            AppUtil.hideKeyboard(getActivity(), (getActivity()).getCurrentFocus());
            mActivity.pushFragment(
                    FormResponseFragment.newInstance(
                            msg, needAuth), header);
        }
    }

    /**
     * Loads the saved profile using the chain's hashKey and timestamp, with the literal "get" as
     * the last argument.
     */
    private void getUpdatePersonalInfo() {

        Call<GetUpdatePersonalInfoResponse> call = ApiClient.getApiService().getUpdatePersonalInfo(
                AppUtil.getCurrentLocale(mActivity),
                memberNo,
                displayName,
                hashKey,
                timestamp,
                "get"
        );
        call.enqueue(new Callback<GetUpdatePersonalInfoResponse>() {
            @Override
            public void onResponse(Call<GetUpdatePersonalInfoResponse> call, Response<GetUpdatePersonalInfoResponse> response) {
                GetUpdatePersonalInfoResponse basicResponse = response.body();
                Log.d(TAG, "GetUpdatePersonalInfoResponse: "+ response.body());
                if (basicResponse != null) {
                    if (basicResponse.result) {
                        // Phone prefix and number are written back to preferences, while email and
                        // the three flags are only shown in the form.
                        SharePreferenceHelper.defaultHelper(
                                getActivity()).saveMemberPhonePrefix(basicResponse.updateMemberInfo.phonePrefix);
                        SharePreferenceHelper.defaultHelper(
                                getActivity()).saveMemberPhone(basicResponse.updateMemberInfo.phone);

                        regionCodeTv.setText(basicResponse.updateMemberInfo.phonePrefix);
                        mobileTv.setText(basicResponse.updateMemberInfo.phone);
                        fieldEmail.setText(basicResponse.updateMemberInfo.email);
                        // Any nonzero flag checks its box, so 2 counts as checked the same as 1.
                        fieldDirectSellingCheckbox.setChecked(basicResponse.updateMemberInfo.directSelling != 0);
                        fieldActivityInfoCheckbox.setChecked(basicResponse.updateMemberInfo.activityInfo != 0);
                        fieldNewsletterCheckbox.setChecked(basicResponse.updateMemberInfo.newsletter != 0);

                        StringBuilder remarkText = new StringBuilder();
                        // Each remark is followed by a newline, so ["A", "B"] shows as A and B on
                        // two lines with a trailing line break.
                        for (int i = 0; i < basicResponse.remark.size(); i++) {
                            remarkText.append(basicResponse.remark.get(i)).append("\n");
                        }

                        remarkText.toString();

                        remarkTv.setText(remarkText);

                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<GetUpdatePersonalInfoResponse> call, Throwable t) {
                hideLoadingDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
