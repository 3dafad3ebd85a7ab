/*
 * Shows a change-password form and, on a valid submit, runs a chain of server calls before sending
 * the change. onViewCreated binds the views, reads the header argument, sizes the form container,
 * and appends Submit and Reset buttons plus a required-field note. Submit starts fetchPublicKey,
 * whose success calls getCurrentTimeStamp, then getMD5Key, then getMD5Hash, then submitFromData.
 * Each step fills one of publicKey, timestamp and hashKey, which the final request reads, so the
 * steps must run in this order. The server's answer is shown by pushing a response fragment under
 * the same header.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.request.MemberChangePasswordRequest;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.EditTextWithInfo;

public class MemberChangePasswordFragment extends BaseFragment {

    @BindView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    @BindView(R.id.field_password)
    EditTextWithInfo fieldPassword;
    @BindView(R.id.field_new_password)
    EditTextWithInfo fieldNewPassword;
    @BindView(R.id.field_new_password_confrim)
    EditTextWithInfo fieldNewPasswordConfirm;

    private ApiClient apiClient;
    /**
     * Title passed in through newInstance and reused as the header when the response fragment is
     * pushed.
     */
    String header;
    /**
     * Key under which newInstance stores the header and fetchData reads it back.
     */
    private static String BUNDLE_KEY_HEADER = "BUNDLE_KEY_HEADER";
    /**
     * Server time string set by getCurrentTimeStamp; it fills the {1} slot of the MD5 template and
     * is also sent with the change request.
     */
    private String timestamp;
    /**
     * Hash returned by getMD5Hash with its quotes removed; the final request sends it.
     */
    private String hashKey;
    /**
     * Key body parsed in fetchPublicKey; it stays at its earlier value, null on the first run,
     * when the server text has too few "-----" separators.
     */
    private String publicKey;


    /**
     * Keeps the header in the argument bundle rather than in a field, so it is still available
     * when the fragment is recreated.
     */
    public static MemberChangePasswordFragment newInstance(String header) {

        MemberChangePasswordFragment fragment = new MemberChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_HEADER, header);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_member_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView and updateFormData, which touch llFormContainer and the three
        // fields bound here.
        ButterKnife.bind(this, view);

        apiClient = new ApiClient(getActivity());
        fetchData();
        initView();
        updateFormData();

    }

    private void fetchData() {
        if (getArguments() != null) {
            header = getArguments().getString(BUNDLE_KEY_HEADER);
        }
    }


    private void initView() {

        // Forces the container to the full screen width in pixels, whatever the layout file set.
        ViewGroup.LayoutParams params = llFormContainer.getLayoutParams();
        params.width = AppUtil.getScreenWidth();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        llFormContainer.setLayoutParams(params);

        // Password variation masks the typed characters in all three fields.
        fieldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fieldNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fieldNewPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    private void updateFormData() {

        fieldPassword.setHint(R.string.member_change_password_password);
        fieldNewPassword.setHint(R.string.member_change_password_new_password);
        fieldNewPasswordConfirm.setHint(R.string.member_change_password_new_password_confirm);

        final LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL);


        // Both buttons use MATCH_PARENT width, so LinearLayout shares out the negative leftover
        // space by weight. With weights 1 and 3, Submit ends up at roughly 3/4 of the row and
        // Reset at roughly 1/4, ignoring margins.
        final LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        submitParams.setMargins(10, 10, 10, 10);

        final LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
        resetParams.setMargins(10, 10, 10, 10);


        Button btnSubmit = new Button(getActivity());
        btnSubmit.setLayoutParams(submitParams);
        btnSubmit.setPadding(5, 5, 5, 5);
        btnSubmit.setText(R.string.member_registration_submit);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btnSubmit.setAllCaps(false);
        btnSubmit.setTextColor(getResources().getColor(R.color.white));
        btnSubmit.setBackgroundResource(R.drawable.bg_button_round_golden);
        // Nothing is sent from here; a valid form only starts the key chain, and submitFromData
        // runs at its end.
        btnSubmit.setOnClickListener(view -> {
            if (formValidation()) {
                fetchPublicKey();
            }
        });

        Button btnReset = new Button(getActivity());
        btnReset.setLayoutParams(resetParams);
        btnReset.setPadding(5, 5, 5, 5);
        btnReset.setText(R.string.member_registration_reset);
        btnReset.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btnReset.setAllCaps(false);
        btnReset.setTextColor(getResources().getColor(R.color.white));
        btnReset.setBackgroundResource(R.drawable.bg_button_round_silver);
        btnReset.setOnClickListener(view -> {
            resetForm();
        });


        ll.addView(btnSubmit);
        ll.addView(btnReset);

        // The button row is appended after the children the layout already placed in the
        // container, and the note below is appended after the row.
        llFormContainer.addView(ll);

        TextView necessaryMsg = new TextView(getActivity());
        necessaryMsg.setTextColor(getResources().getColor(R.color.text_black));
        necessaryMsg.setText(R.string.form__necessary_input_field);
        necessaryMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        necessaryMsg.setPadding(10, 10, 10, 10);

        llFormContainer.addView(necessaryMsg);

    }

    /**
     * Field text is read at send time, after the network chain, not at validation time. The
     * confirm field is never sent; it only takes part in formValidation.
     */
    private void submitFromData() {
        showLoadingDialog(getActivity());
        String password = fieldPassword.getValue();
        String newPassword = fieldNewPassword.getValue();

        new MemberChangePasswordRequest().changePassword(apiClient, getActivity(), password, newPassword,
                timestamp, hashKey, publicKey, new ApiCallBack() {
                    @Override
                    public void success(Object data) {
                        // Returns before getString and the fragment push, which need the fragment
                        // attached.
                        if (!isAdded()) return;
                        BaseResponse responseData = (BaseResponse) data;
                        // A true result maps to the success message and a false one to the general
                        // failure message; both go to the response section with the flag.
                        String msg = responseData.result
                                ? getString(R.string.form_response__change_password_success_msg)
                                : getString(R.string.form_response__general_fail_msg);
                        gotoFormResponseSection(msg, responseData.result);
                        hideLoadingDialog();
                    }

                    @Override
                    public void failure(ApiError apiError) {
                        // On failure only the dialog is closed; the form and its input stay as
                        // they were.
                        hideLoadingDialog();
                    }
                });
    }

    private void resetForm() {
        fieldPassword.setText("");
        fieldNewPassword.setText("");
        fieldNewPasswordConfirm.setText("");
    }

    /**
     * Checks every field without stopping at the first error, so all warnings show at once. The
     * current password only needs to be non-empty, while both new-password fields must pass
     * isValidPassword. The match check runs only when the confirm value itself is valid.
     */
    private boolean formValidation() {
        boolean isValid = true;

        if (fieldPassword.getValue().isEmpty()) {
            isValid = false;
            fieldPassword.showWarningMsg(getString(R.string.member_registration_form_please_input));
        }

        if (!ValidateUtil.isValidPassword(fieldNewPassword.getValue())) {
            isValid = false;
            fieldNewPassword.showErrMsg(getString(R.string.member_change_password_new_password_warning));
        }

        if (!ValidateUtil.isValidPassword(fieldNewPasswordConfirm.getValue())) {
            isValid = false;
            fieldNewPasswordConfirm.showErrMsg(getString(R.string.member_change_password_retype_new_password_warning));
        } else if (!fieldNewPasswordConfirm.getValue().equals(fieldNewPassword.getValue())) {
            isValid = false;
            fieldNewPasswordConfirm.showErrMsg(getString(R.string.member_change_password_password_not_match));
        }

        return isValid;
    }

    private void fetchPublicKey() {
        new BaseRequest().getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                // The cast assumes getPublicKey delivers a ValueResponse.
                ValueResponse responseData = (ValueResponse) data;
                String rawData = responseData.value;

                // the key body sits between the PEM "-----" header and footer
                String[] key = rawData.split("-----");
                // For "-----BEGIN PUBLIC KEY-----ABC\n-----END PUBLIC KEY-----" the split gives
                // ["", "BEGIN PUBLIC KEY", "ABC\n", "END PUBLIC KEY"], so index 2 is the body. The
                // regex removes the two-character sequence backslash-n, not real line breaks.
                if (key.length > 2) {
                    publicKey = key[2].replaceAll("\\\\n", "");
                }
                // The chain continues even when no key was parsed.
                getCurrentTimeStamp();
            }

            @Override
            public void failure(ApiError apiError) {
            }
        });
    }

    private void getCurrentTimeStamp() {
        new BaseRequest().getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ValueResponse responseData = (ValueResponse) data;
                // Keeps only the digits of the server value and has longToDateTimeStr format them
                // into the timestamp string.
                String digit = AppUtil.extractDigitOnly(responseData.value);
                timestamp = AppUtil.longToDateTimeStr(digit);
                getMD5Key();
            }

            @Override
            public void failure(ApiError apiError) {
            }
        });
    }

    private void getMD5Key() {
        new BaseRequest().getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                // Returns before getActivity is used, because it gives null once the fragment is
                // detached.
                if (!isAdded()) return;
                ValueResponse responseData = (ValueResponse) data;
                String md5Str = responseData.value;
                String memberNo = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();


                // {0} becomes the member number and {1} the timestamp, then every double quote is
                // removed. For example, the template "\"{0}|{1}\"" with member M1 and timestamp T
                // becomes M1|T.
                getMD5Hash(md5Str
                        .replace("{0}", memberNo)
                        .replace("{1}", timestamp)
                        .replaceAll("\"", ""));
            }

            @Override
            public void failure(ApiError apiError) {
            }
        });
    }

    private void getMD5Hash(String keyStr) {

        new BaseRequest().getMD5Hash(apiClient, keyStr, new ApiCallBack() {

            @Override
            public void success(Object data) {
                if (!isAdded()) return;
                ValueResponse responseData = (ValueResponse) data;
                // The server value arrives quoted, so "\"abc\"" becomes abc before the change
                // request is sent.
                hashKey = responseData.value.replaceAll("\"", "");
                submitFromData();

            }

            @Override
            public void failure(ApiError apiError) {
            }
        });
    }

    private void gotoFormResponseSection(String msg, boolean isSuccess) {
        // Only a ClubActivity host gets the keyboard hidden and the response fragment pushed; with
        // any other host nothing happens here.
        if (getActivity() instanceof ClubActivity) {
            AppUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
            mActivity.pushFragment(FormResponseFragment.newInstance(msg, isSuccess), header);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
