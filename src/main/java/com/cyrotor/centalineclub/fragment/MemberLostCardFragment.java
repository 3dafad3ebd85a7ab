/*
 * Lets a member report a lost card by entering a mobile number. The screen shows the stored member
 * name and number, and builds the submit and reset buttons in code. Submit validates the number,
 * then runs a chain of server calls, each started from the previous one's success: public key,
 * then server time, then hash template, then hash, then the lost-card request. The publicKey,
 * timestamp and hashKey fields carry the chain's results to submitFromData, so the order of calls
 * matters. The result is shown on a FormResponseFragment titled with the header argument.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.request.MemberLostCardRequest;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.EditTextWithInfo;

public class MemberLostCardFragment extends BaseFragment {
    /**
     * Bundle key for the title that newInstance stores and fetchData reads back.
     */
    private static String BUNDLE_KEY_HEADER = "BUNDLE_KEY_HEADER";

    @BindView(R.id.tv_form_member_number) TextView tvMemberNumber;
    @BindView(R.id.tv_form_member_name) TextView tvMemberName;
    @BindView(R.id.ll_form_container) LinearLayout llFormContainer;
    @BindView(R.id.field_mobile) EditTextWithInfo fieldMobile;

    private ApiClient apiClient;

    /**
     * Title taken from the arguments and reused when pushing the response screen.
     */
    String header;

    // -------- publicKey data
    private String publicKey;

    // -------- timestamp data
    private String timestamp;

    // -------- hash key data
    private String hashKey;

    /**
     * Stores the header in the arguments so it is restored with the fragment.
     */
    public static MemberLostCardFragment newInstance(String header) {
        MemberLostCardFragment fragment = new MemberLostCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_HEADER, header);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lost_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        apiClient = new ApiClient(getActivity());
        // Despite its name, fetchData makes no network call: it reads the header and fills the
        // member labels from shared preferences. updateFormData runs after initView, so the
        // buttons are added to the sized container.
        fetchData();
        initView();
        updateFormData();
    }

    private void fetchData() {
        if (getArguments() != null) {
            header = getArguments().getString(BUNDLE_KEY_HEADER);
        }

        String memberName = SharePreferenceHelper.defaultHelper(getActivity()).getMemberName();
        String memberNumber = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();

        // Each label is the resource text, a space, then the stored value.
        tvMemberName.setText(getString(R.string.card_lost_member_name) + " " + memberName);
        tvMemberNumber.setText(getString(R.string.card_lost_member_number) + " " + memberNumber);
    }

    private void initView() {
        // Forces the form container to the screen width and full height.
        ViewGroup.LayoutParams params = llFormContainer.getLayoutParams();
        params.width = AppUtil.getScreenWidth();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llFormContainer.setLayoutParams(params);

        // Uses the phone keypad for the mobile field.
        fieldMobile.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void updateFormData() {
        // -------- mobile number
        fieldMobile.setHint(R.string.member_registration_mobile_number);

        // -------- submit button
        LinearLayout llBtnContainer = new LinearLayout(getActivity());
        llBtnContainer.setOrientation(LinearLayout.HORIZONTAL);

        // The two params differ only in weight (1f for submit, 3f for reset). setMargins values
        // are in pixels, not dp.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        layoutParams1.setMargins(10, 10, 10, 10);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 3f);
        layoutParams2.setMargins(10, 10, 10, 10);

        Button btnSubmit = new Button(getActivity());
        btnSubmit.setLayoutParams(layoutParams1);
        btnSubmit.setPadding(5, 5, 5, 5);
        btnSubmit.setText(R.string.member_registration_submit);
        // Text size is given in dip, while the margins and padding above are raw pixels.
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btnSubmit.setAllCaps(false);
        btnSubmit.setTextColor(getResources().getColor(R.color.white));
        btnSubmit.setBackgroundResource(R.drawable.bg_button_round_golden);
        // A valid form only starts the key chain; the actual submission happens in submitFromData
        // after the hash arrives.
        btnSubmit.setOnClickListener(view -> {
            if (formValidation()) {
                fetchPublicKey();
            }
        });

        Button btnReset = new Button(getActivity());
        btnReset.setLayoutParams(layoutParams2);
        btnReset.setPadding(5, 5, 5, 5);
        btnReset.setText(R.string.member_registration_reset);
        btnReset.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btnReset.setAllCaps(false);
        btnReset.setTextColor(getResources().getColor(R.color.white));
        btnReset.setBackgroundResource(R.drawable.bg_button_round_silver);
        // Reset clears only the mobile field, the only input on the form.
        btnReset.setOnClickListener(view -> {
            resetForm();
        });

        llBtnContainer.addView(btnSubmit);
        llBtnContainer.addView(btnReset);

        // The button row and the note below it are added after any children the layout already
        // holds, so they appear at the bottom of the form.
        llFormContainer.addView(llBtnContainer);

        // -------- necessary input field
        TextView textView = new TextView(getActivity());
        textView.setTextColor(getResources().getColor(R.color.text_black));
        textView.setText(R.string.form__necessary_input_field);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setPadding(10, 10, 10, 10);
        llFormContainer.addView(textView);
    }

    /**
     * Called only from getMD5Hash's success, so timestamp and hashKey are set by then; publicKey
     * is set only if the key response had enough parts.
     */
    private void submitFromData() {
        showLoadingDialog(getActivity());

        String mobileNumber = fieldMobile.getValue();

        new MemberLostCardRequest().lostCard(apiClient, getActivity(),
                mobileNumber, timestamp, hashKey, publicKey, new ApiCallBack() {
                    @Override
                    public void success(Object responseObj) {
                        // Both a true and a false result lead to the response screen with
                        // different messages. A failed call only hides the dialog and stays on the
                        // form.
                        boolean isSuccess = ((BaseResponse) responseObj).result;
                        String msg = isSuccess ? getString(R.string.form_response__lost_card_success_msg) : getString(R.string.form_response__general_fail_msg);
                        gotoFormResponseSection(msg, isSuccess);
                        hideLoadingDialog();
                    }

                    @Override
                    public void failure(ApiError e) {
                        hideLoadingDialog();
                    }
                });
    }

    private void resetForm() {
        fieldMobile.setText("");
    }

    /**
     * Only the mobile number is checked; when it is invalid a warning is shown on the field and
     * false stops the submission.
     */
    private boolean formValidation() {
        boolean isValid = true;

        // -------- mobile number
        if (!ValidateUtil.isValidMobile(fieldMobile.getValue())) {
            isValid = false;
            fieldMobile.showWarningMsg(getString(R.string.member_registration_form_please_input));
        }

        return isValid;
    }

    private void fetchPublicKey() {
        new BaseRequest().getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object responseObj) {
                ValueResponse response = (ValueResponse) responseObj;
                // Splits on five dashes and keeps the third part. For example,
                // "A-----B-----C-----D" gives "C". The regex removes each literal backslash-n
                // pair. With fewer than three parts, publicKey keeps its previous value and the
                // chain still continues.
                String[] s = response.value.split("-----");
                if (s.length > 2) {
                    publicKey = s[2].replaceAll("\\\\n", "");
                }

                getCurrentTimeStamp();
            }

            // No step follows a failure here, so the submission never starts and the loading
            // dialog was not yet shown.
            @Override
            public void failure(ApiError e) {

            }
        });
    }

    private void getCurrentTimeStamp() {
        new BaseRequest().getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object responseObj) {
                ValueResponse response = (ValueResponse) responseObj;

                String value = response.value;
                // Digits are extracted from the server value and converted to a date-time string.
                // The same timestamp goes into the hash template and the final request.
                String extractDateTime = AppUtil.extractDigitOnly(value);
                timestamp = AppUtil.longToDateTimeStr(extractDateTime);
                getMD5Key();
            }

            @Override
            public void failure(ApiError e) {

            }
        });
    }

    private void getMD5Key() {
        new BaseRequest().getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object responseObj) {
                ValueResponse response = (ValueResponse) responseObj;

                String value = response.value;
                String memberNumber = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();

                // Fills {0} with the member number and {1} with the timestamp, then drops double
                // quotes. For example, "\"{0}{1}\"" with number 123 and timestamp T becomes
                // "123T".
                value = value.replace("{0}", memberNumber)
                        .replace("{1}", timestamp)
                        .replaceAll("\"","");
                getMD5Hash(value);
            }

            @Override
            public void failure(ApiError e) {

            }
        });
    }

    /**
     * The hash is computed by the server from the filled template; quotes are stripped from the
     * reply before it is sent with the lost-card request.
     */
    private void getMD5Hash(String key) {
        new BaseRequest().getMD5Hash(apiClient, key, new ApiCallBack() {
            @Override
            public void success(Object responseObj) {
                ValueResponse response = (ValueResponse) responseObj;
                hashKey = response.value.replaceAll("\"","");
                submitFromData();
            }

            @Override
            public void failure(ApiError e) {

            }
        });
    }

    /**
     * Only for a ClubActivity host: hides the keyboard for the focused view, then pushes the
     * response screen using header as its title.
     */
    private void gotoFormResponseSection(String responseMsg, boolean isSuccess) {
        if (getActivity() instanceof ClubActivity) {
            AppUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
            mActivity.pushFragment(FormResponseFragment.newInstance(responseMsg, isSuccess), header);
        }
    }

    /**
     * Adds nothing beyond the base class's onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
