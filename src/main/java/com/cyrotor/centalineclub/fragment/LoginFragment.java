/*
 * Runs the login screen for three entry paths: member number with password, phone number with an
 * SMS code, and a biometric shortcut that replays a stored member number and password. Credential
 * paths share one asynchronous chain that fetches a public key, the server time, a hash template
 * and a server-made hash, keeping each result in fields that later requests reuse. Phone login
 * ends in a single member or a popup for choosing one; an unidentified member login leads to a
 * phone-binding panel. Area codes load first, and initData wires the pickers only after that
 * request returns or fails; every successful login goes through loginSuccessSave.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.MemberInfoAdapter;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.common.ui.view.progressdialog.ProgressDialogFactory;
import com.cyrotor.centalineclub.common.ui.view.splitedittext.SplitEditText;
import com.cyrotor.centalineclub.fingerprint.BiometricPromptManager;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.request.LoginRequest;
import com.cyrotor.centalineclub.network.response.AreaCodeResponse;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.LoginResponse;
import com.cyrotor.centalineclub.network.response.PhoneVerificationResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.AreaCodeUtils;
import com.cyrotor.centalineclub.utils.DialogUtil;
import com.cyrotor.centalineclub.utils.EncrytionUtil;
import com.cyrotor.centalineclub.utils.ValidateUtil;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the ButterKnife-bound views plus the login state shared across the network callbacks, and
 * relies on the inherited mActivity and apiClient for navigation, preferences and requests.
 */
public class LoginFragment extends BaseFragment {

    /**
     * Released in onDestroyView; ButterKnife's unbind sets the bound view fields back to null,
     * which is why several async callbacks check a view for null before using it.
     */
    Unbinder unbinder;

    /**
     * Shared spinner for the login chain: verify shows it, and each failure branch of the chain
     * dismisses it only if it is still showing. It is created in initData, so it is null until the
     * area-code request has returned.
     */
    protected ProgressDialog loadingDialog;

    @BindView(R.id.et_member_password)
    EditText etMemberPassword;

    @BindView(R.id.et_member_code)
    EditText etMemberCode;

    /**
     * Area-code spinner for phone login; its selection sets areaCodePosition.
     */
    @BindView(R.id.sp_area_code)
    Spinner spAreaCode;
    /**
     * Region picker used only by the phone-binding panel; its chosen index goes to
     * areaCodePositionLogin, not areaCodePosition.
     */
    @BindView(R.id.field_region_code)
    SingleChoiceTextView fieldRegionCode;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verification)
    SplitEditText etVerification;
    @BindView(R.id.tv_verification_time)
    TextView tvVerificationTime;
    @BindView(R.id.tv_verification_send_to)
    TextView tvVerificationSendTo;
    @BindView(R.id.tv_member_error)
    TextView tvMemberError;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.tv_verification_error)
    TextView tvVerificationError;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forgot_member)
    TextView tvForgotMember;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_login_mode)
    TextView tvLoginMode;
    @BindView(R.id.field_mobile)
    EditTextWithInfo fieldMobile;
    @BindView(R.id.login_cl)
    ConstraintLayout loginCl;
    @BindView(R.id.i_bind_phone)
    ConstraintLayout iBindPhone;
    @BindView(R.id.tv_login_remark)
    TextView tvLoginRemark;
    @BindView(R.id.login_input_cl)
    ConstraintLayout loginInputCl;
    @BindView(R.id.verification_input_cl)
    ConstraintLayout verificationInputCl;
    @BindView(R.id.login_of_member_group)
    Group loginOfMemberGroup;
    @BindView(R.id.login_of_phone_group)
    Group loginOfPhoneGroup;
    @BindView(R.id.ll_touch_id)
    LinearLayout llTouchId;

    private boolean showTouchDialog = true;

    /**
     * Area names built from AreaCodeList when the area codes load; this array feeds the region
     * picker dialog.
     */
    private String[] regionCodeListLogin;
    /**
     * Index into mBean chosen in the phone-login spinner; it selects the prefix and regex for
     * verify, loginOfPhone, verificationCode and bindSelectMember.
     */
    private int areaCodePosition;
    /**
     * Index into mBean chosen in the binding panel's region picker; used only by the tv_bind_phone
     * check and bindMember.
     */
    private int areaCodePositionLogin;

    private InputMethodManager keyboard;
    private Handler mHandler;
    /**
     * Seconds left in the resend countdown; handlerCountdown resets it to 90 each time a code is
     * sent.
     */
    private int timeNum = 90;
    /**
     * Localised area names in the same order as mBean, so one spinner position indexes both lists.
     */
    private List<String> AreaCodeList = new ArrayList<>();
    /**
     * Results of the login chain, filled step by step: publicKey by fetchPublicKey, timestamp by
     * getCurrentTimeStamp, md5Str by getMD5Key and hashKey by getMD5Hash. memberNo, password and
     * phoneNumber come from the inputs or from the stored biometric credentials.
     */
    private String timestamp, md5Str, hashKey, password, memberNo, publicKey, phoneNumber;

    /**
     * Area-code entries from the server; stays empty if the request fails, which verify checks
     * before indexing it.
     */
    private List<AreaCodeResponse.AreaCodeListBean> mBean = new ArrayList<>();

    /**
     * Members returned by a phone verification with several matches; the popup adapter shows this
     * list and its isSelected flags mark the choice.
     */
    private List<LoginResponse> memberList;
    private PopupWindow popupWindow ;
    private MemberInfoAdapter adapter;
    /**
     * Member picked in the popup; null until a row is tapped, and the confirm button requires it.
     */
    private LoginResponse clickResponse;
    /**
     * Stored flag, keyed by the biometric member number, saying biometric login was enabled for
     * that member.
     */
    private boolean showTouch;
    /**
     * Result of the last member-number login, kept so the binding panel can bind a phone to that
     * member.
     */
    private LoginResponse loginResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_newest, container, false);
        unbinder = ButterKnife.bind(this, view);
        view.setOnTouchListener(this);
        // The forgot links start hidden; only updateLoginMode in member mode shows them again.
        tvForgotMember.setVisibility(View.GONE);
        tvForgotPassword.setVisibility(View.GONE);
        // init starts the area-code request; the rest of the setup in initData waits for that
        // request's callback.
        init();
        return view;
    }

    /**
     * getFocusCapacity must run here because it sets the keyboard manager that hideSoftInput needs
     * in onDestroyView; autoCompleteMemberNo installs the padding listener before the user can
     * edit.
     */
    private void init() {
        getAreaCode();
        getFocusCapacity();
        autoCompleteMemberNo();
        addTextChangeListener();
    }

    /**
     * Loads area codes for the current locale while the base loading dialog shows; success and
     * failure both end in initData, so the screen gets wired even without area codes.
     */
    private void getAreaCode() {
        showLoadingDialog(mActivity);
        ApiClient.getApiService().getAreaCode(AppUtil.getCurrentLocale(mActivity)).enqueue(new Callback<AreaCodeResponse>() {
            @Override
            public void onResponse(Call<AreaCodeResponse> call, Response<AreaCodeResponse> response) {
                hideLoadingDialog();
                // The reply can arrive after the view is gone; after unbind the bound fields are
                // null, so the callback stops here.
                if (fieldRegionCode == null) return;
                if (response.body() == null) {
                    // An empty body leaves mBean and AreaCodeList empty, so verify later reports a
                    // phone error instead of indexing mBean.
                    initData();
                    return;
                }
                mBean = response.body().getAreaCodeList();
                for (int i = 0; i < response.body().getAreaCodeList().size(); i++) {
                    // Only zh-HK and en-US add a name; for any other locale AreaCodeList stays
                    // empty while mBean is filled.
                    if (AppUtil.getCurrentLocale(mActivity).equals("zh-HK")) {
                        AreaCodeList.add(response.body().getAreaCodeList().get(i).getNameTC());
                    } else if (AppUtil.getCurrentLocale(mActivity).equals("en-US")) {
                        AreaCodeList.add(response.body().getAreaCodeList().get(i).getNameEN());
                    }
                    // Defaults the binding region field to the first entry's phone code, matching
                    // the initial areaCodePositionLogin of 0.
                    fieldRegionCode.setText(mBean.get(0).getPhoneCode());
                    // Rebuilt on every pass, so after the loop the array holds every name added.
                    regionCodeListLogin = AreaCodeList.toArray(new String[AreaCodeList.size()]);
                }
                initData();
            }

            @Override
            public void onFailure(Call<AreaCodeResponse> call, Throwable t) {
                hideLoadingDialog();
                if (fieldRegionCode == null) return;
                initData();
            }
        });
    }

    /**
     * Reads the stored biometric credentials, decides whether to show the biometric button, then
     * wires the spinner, region picker, loading dialog and code input.
     */
    private void initData() {

        memberNo = SharedPreFerencesUtil.getString(mActivity, "touchIdMemberNo", "");
        password = SharedPreFerencesUtil.getString(mActivity, "touchIdPassword", "");

        String memberNumber = SharePreferenceHelper.defaultHelper(mActivity).getMemberNumber();
        // The flag is stored under the member number itself as key, so any other member number
        // reads false.
        showTouch = SharedPreFerencesUtil.getBoolean(mActivity, memberNo, false);

        // The biometric entry shows only when the flag is set, the stored biometric member equals
        // the member saved by the last login, and the activity's manager allows biometric prompts.
        llTouchId.setVisibility(showTouch && memberNo.equals(memberNumber)
                && isBiometricPromptEnable() ? View.VISIBLE : View.GONE);
        // Called again here because memberNo and showTouch are only now loaded from preferences.
        addTextChangeListener();

        // The spinner lists AreaCodeList names while mBean supplies codes and regexes at the same
        // positions.
        ArrayAdapter adapter = new ArrayAdapter<>(mActivity, R.layout.item_dropdown, AreaCodeList);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spAreaCode.setAdapter(adapter);
        spAreaCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) view).setText(mBean.get(i).getPhoneCode());
                areaCodePosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        fieldMobile.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        fieldMobile.setHint(R.string.member_registration_mobile_number);
        fieldRegionCode.setHint(R.string.member_registration_region_code);
        fieldRegionCode.setOnClickListener(view -> {
            DialogUtil
                    .singleChoicePickerDialog(getActivity(),
                            regionCodeListLogin, areaCodePosition -> {

                                // The lambda parameter shadows the field areaCodePosition, so the
                                // spinner's index stays untouched and only the binding index
                                // changes.
                                LoginFragment.this.areaCodePositionLogin = areaCodePosition;
                                fieldRegionCode.setText(mBean.get(areaCodePosition).getPhoneCode());
                            })
                    .show();
        });

        // Created only here, so verify and the chain's dismiss calls need initData to have run
        // first.
        loadingDialog = new ProgressDialogFactory(mActivity).createLoadingRingDialog();
        etVerification.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String s, int i) {

            }

            @Override
            public void onTextInputCompleted(String s) {
                // Entering the last character submits the code at once; no separate submit step
                // exists.
                verificationCode();
            }
        });
    }

    /**
     * Switches between phone mode and member mode by toggling the two view groups, hiding the
     * other mode's error text, and setting the toggle label to name the mode a tap would switch
     * to.
     */
    private void updateLoginMode(boolean isPhoneMode) {
        if (isPhoneMode) {
            loginOfMemberGroup.setVisibility(View.GONE);
            loginOfPhoneGroup.setVisibility(View.VISIBLE);
            tvPasswordError.setVisibility(View.GONE);
            tvForgotMember.setVisibility(View.GONE);
            tvForgotPassword.setVisibility(View.GONE);
            tvLoginMode.setText(R.string.login_of_member);
        } else {
            tvPhoneError.setVisibility(View.GONE);
            loginOfPhoneGroup.setVisibility(View.GONE);
            loginOfMemberGroup.setVisibility(View.VISIBLE);
            tvForgotMember.setVisibility(View.VISIBLE);
            tvForgotPassword.setVisibility(View.VISIBLE);
            tvLoginMode.setText(R.string.login_of_phone);
        }
    }

    /**
     * Returns false when the activity has no biometric manager, so callers skip the prompt instead
     * of dereferencing null.
     */
    private boolean isBiometricPromptEnable() {
        BiometricPromptManager manager = mActivity.getManager();
        if (manager == null) {
            return false;
        }
        return manager.isBiometricPromptEnable();
    }

    /**
     * Shows the biometric button only while the member field exactly matches the stored biometric
     * member number; installs nothing unless a stored number exists and its flag is set.
     */
    private void addTextChangeListener() {
        if (StringUtil.isEmpty(memberNo)) return;
        if (!showTouch) return;

        etMemberCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().equals(memberNo)) {
                    llTouchId.setVisibility(View.VISIBLE);
                } else {
                    llTouchId.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Hides the send button and ticks once a second. Trace: the first tick after 1 s shows 90,
     * each later tick shows one less, and when the text reads 0 the countdown hides and tv_send
     * returns, about 91 s after the start.
     */
    private void handlerCountdown() {
        tvVerificationTime.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        timeNum = 90;
        // Kept in a field so onDestroyView can remove pending ticks that would otherwise touch
        // views after unbind.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvVerificationTime.setText(getString(R.string.verification_time_statement, String.valueOf(timeNum)));
                if (timeNum != 0) {
                    timeNum--;
                    mHandler.postDelayed(this, 1000);
                } else {
                    tvVerificationTime.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }

    /**
     * hideSoftInput must run before unbind because it reads etMemberPassword's window token, and
     * that field is null after unbind; clearing handler messages stops the countdown from updating
     * destroyed views.
     */
    @Override
    public void onDestroyView() {
        hideSoftInput();
        super.onDestroyView();
        unbinder.unbind();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Depends on keyboard, which getFocusCapacity sets during onCreateView.
     */
    private void hideSoftInput() {
        keyboard.hideSoftInputFromWindow(etMemberPassword.getWindowToken(), 0);
    }

    @OnClick({R.id.tv_login, R.id.tv_forgot_member, R.id.tv_forgot_password, R.id.tv_register, R.id.tv_send,
            R.id.tv_bind_phone, R.id.tv_login_mode, R.id.ll_touch_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                loginRequest();
                break;
            case R.id.tv_forgot_member:
                mActivity.pushFragment(ForgotPasswordFragment.newInstance(true), R.string.login_forgot_member_number);
                break;
            case R.id.tv_forgot_password:
                mActivity.pushFragment(ForgotPasswordFragment.newInstance(false), R.string.login_forgot_password);
                break;
            case R.id.tv_register:
                mActivity.pushFragment(new MemberRegisterPreFragment(), R.string.menu_become_member);
                break;
            // A resend reuses phoneNumber and publicKey from the previous chain instead of running
            // the chain again.
            case R.id.tv_send:
                loginOfPhone();
                break;
            case R.id.tv_bind_phone:
                // Checks run in order: a non-empty mobile that passes the general validator, a
                // chosen region, then the regex of the picked region; only then is the member from
                // the last login bound.
                if (fieldMobile.getValue().isEmpty() || !ValidateUtil.isValidMobile(fieldMobile.getValue())) {
                    fieldMobile.showErrMsg(getString(R.string.member_registration_form_please_input));
                } else if (fieldRegionCode.getValue().isEmpty()) {
                    fieldRegionCode.showWarningMsg(getString(R.string.form__single_choice_warning));
                } else if (!AreaCodeUtils.checkTel(fieldMobile.getValue(), mBean.get(areaCodePositionLogin).getRegex())) {
                    fieldMobile.showErrMsg(getString(R.string.login_enter_error_phone));
                } else {
                    bindMember(loginResponse);
                }
                break;
            case R.id.tv_login_mode:
                // Passing whether member mode is visible flips the screen to the other mode.
                updateLoginMode(loginOfMemberGroup.getVisibility() == View.VISIBLE);
                break;
            case R.id.ll_touch_id:
                if (isBiometricPromptEnable()) {
                    mActivity.getManager().authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                        @Override
                        public void onUsePassword() {

                        }

                        @Override
                        public void onSucceeded() {
                            // Replays the stored biometric credentials in member mode; the chain
                            // ends in login because the member group is visible when getMD5Hash
                            // checks.
                            memberNo = SharedPreFerencesUtil.getString(mActivity, "touchIdMemberNo", "");
                            password = SharedPreFerencesUtil.getString(mActivity, "touchIdPassword", "");
                            updateLoginMode(false);
                            fetchPublicKey();
                        }

                        @Override
                        public void onFailed() {
                        }

                        @Override
                        public void onError(int code, String reason) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
        }
    }

    private void loginRequest() {
        verify();
    }

    /**
     * Validates the active mode's inputs and starts the chain. Phone mode needs the spinner's
     * regex and the general mobile validator to pass; member mode needs both fields non-empty. Any
     * failure shows that mode's error text and returns before the dialog appears.
     */
    private void verify() {
        if (loginOfPhoneGroup.getVisibility() == View.VISIBLE) {
            phoneNumber = etPhoneNumber.getText().toString().trim();
            // The isEmpty check guards the index into mBean when area codes failed to load.
            if (mBean.isEmpty() || !AreaCodeUtils.checkTel(etPhoneNumber.getText().toString(), mBean.get(areaCodePosition).getRegex())) {
                tvPhoneError.setVisibility(View.VISIBLE);
                return;
            } else {
                tvPhoneError.setVisibility(View.GONE);
            }
            if (StringUtil.isEmpty(phoneNumber) || !ValidateUtil.isValidMobile(phoneNumber)) {
                tvPhoneError.setVisibility(View.VISIBLE);
                return;
            }
            tvPhoneError.setVisibility(View.GONE);
        } else {
            memberNo = etMemberCode.getText().toString().trim();
            password = etMemberPassword.getText().toString().trim();
            if (StringUtil.isEmpty(memberNo) || StringUtil.isEmpty(password)) {
                tvPasswordError.setVisibility(View.VISIBLE);
                return;
            }
            tvPasswordError.setVisibility(View.GONE);
        }

        loadingDialog.show();
        fetchPublicKey();
    }

    /**
     * Obtains the input method service for hideSoftInput and fills the member field from the
     * member number saved by the last login.
     */
    private void getFocusCapacity() {
        String memberNumber = SharePreferenceHelper.defaultHelper(mActivity).getMemberNumber();
        keyboard = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (memberNumber != "") {
            etMemberCode.setText(memberNumber);
        }
    }

    /**
     * Normalises the member number when the field loses focus: shorter input is padded to 8
     * characters and the result, padded or not, is upper-cased. The null check covers a focus
     * change arriving after unbind.
     */
    private void autoCompleteMemberNo() {
        etMemberCode.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (etMemberCode == null) {
                    return;
                }
                String memberNo = etMemberCode.getText().toString().trim();
                if (memberNo.length() > 0) {
                    // member numbers are padded with leading zeros to 8 characters
                    if (memberNo.length() < 8) {
                        memberNo = MUtil.getInstance().zeroFillingBefore(8, memberNo);
                    }
                    etMemberCode.setText(memberNo.toUpperCase());
                }
            }
        });
    }

    /**
     * First step of the chain; each success calls the next step, so the order key, time, template,
     * hash cannot be changed without moving the calls.
     */
    private void fetchPublicKey() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object o) {
                ValueResponse response = (ValueResponse) o;
                String value = response.value;
                // the key body sits between the PEM header and footer markers
                String[] split = value.split("-----");
                if (split.length > 2) {
                    // Splitting PEM text on five dashes gives empty, header, body, footer, empty,
                    // so index 2 is the body; the regex matches the two-character text
                    // backslash-n, removing escaped line breaks rather than real newline
                    // characters.
                    publicKey = split[2].replaceAll("\\\\n","");
                }
                getCurrentTimeStamp();
            }

            @Override
            public void failure(ApiError error) {
                // Each step's failure stops the chain and only closes the dialog; no error text is
                // shown.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Second step: keeps only the digits of the server time value and converts them to the
     * date-time text stored in timestamp, which fills the template's {1} slot and is sent with the
     * login, select and bind requests.
     */
    private void getCurrentTimeStamp() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object o) {
                ValueResponse response = (ValueResponse) o;
                String dateTimeValue = AppUtil.extractDigitOnly(response.value);
                timestamp = AppUtil.longToDateTimeStr(dateTimeValue);
                getMD5Key();
            }

            @Override
            public void failure(ApiError error) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Third step: memberNo replaces {0}, timestamp replaces {1} and double quotes are stripped, so
     * a template of {0}{1} with member 00001234 and timestamp T gives 00001234T. md5Str is kept so
     * the popup can refill it with another member number.
     */
    private void getMD5Key() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object o) {
                ValueResponse response = (ValueResponse) o;
                md5Str = response.value;
                getMD5Hash(md5Str.replace("{0}", memberNo).replace("{1}", timestamp).replaceAll("\"", ""),false);

            }

            @Override
            public void failure(ApiError error) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }


    /**
     * Final step: the server hashes the filled template and quotes are stripped from the result.
     * The parameter named password shadows the field, so the stored password is untouched. The
     * flag is true only from the popup confirm, which binds the chosen member; otherwise the
     * visible mode picks code sending or member login.
     */
    private void getMD5Hash(String password, boolean isBindSelectMember) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.getMD5Hash(apiClient, password, new ApiCallBack() {
            @Override
            public void success(Object o) {
                ValueResponse response = (ValueResponse) o;
                hashKey = response.value.replaceAll("\"", "");

                if (isBindSelectMember){
                    bindSelectMember(clickResponse);
                }else {
                    if (loginOfPhoneGroup.getVisibility() == View.VISIBLE){
                        loginOfPhone();
                    }else {
                        login();
                    }
                }
            }

            @Override
            public void failure(ApiError error) {
                MUtil.getInstance().logI("error", String.valueOf(error));
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }
    /**
     * Encrypts the phone number with the server key and asks the server to send a code to the
     * spinner's prefix, with the plus sign removed, and that number. Success swaps to the code
     * panel and starts the countdown; one specific server message shows the phone error, and other
     * refusals change nothing on screen.
     */
    private void loginOfPhone(){
        if (!loadingDialog.isShowing())
            loadingDialog.show();

        String phoneNumbers = EncrytionUtil.encryptRSAToString(phoneNumber, publicKey);

         ApiClient.getApiService().loginByPhone(AppUtil.getCurrentLocale(mActivity),mBean.get(areaCodePosition).getPhoneCode().replace("+",""), phoneNumbers)
                 .enqueue(new Callback<BaseResponse>() {
             @Override
             public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                 BaseResponse  baseResponse = response.body();
                 if (loadingDialog.isShowing())
                  loadingDialog.dismiss();
                 if (baseResponse!= null){
                     if (baseResponse.result){

                         loginInputCl.setVisibility(View.GONE);
                         verificationInputCl.setVisibility(View.VISIBLE);
                         tvVerificationSendTo.setText(getString(R.string.verification_send_statement,mBean.get(areaCodePosition).getPhoneCode() + "  " + phoneNumber));
                         handlerCountdown();
                     } else if (baseResponse.message.equals("請輸入正確的手機號碼！")){
                         tvPhoneError.setVisibility(View.VISIBLE);
                     }
                 }

             }

             @Override
             public void onFailure(Call<BaseResponse> call, Throwable t) {
                 if (loadingDialog.isShowing())
                     loadingDialog.dismiss();
             }
         });
    }

    /**
     * Sends the entered code with the same prefix and encrypted number. A result with several
     * members opens the chooser; otherwise the first listed member is saved as logged in. A
     * rejected code or a network failure shows the code error.
     */
    private void verificationCode() {
        String phoneNumbers = EncrytionUtil.encryptRSAToString(phoneNumber, publicKey);
        ApiClient.getApiService().verificationCode(AppUtil.getCurrentLocale(mActivity),mBean.get(areaCodePosition).getPhoneCode().replace("+",""), phoneNumbers, etVerification.getText().toString() )
                .enqueue(new Callback<PhoneVerificationResponse>() {
                    @Override
                    public void onResponse(Call<PhoneVerificationResponse> call, Response<PhoneVerificationResponse> response) {
                        PhoneVerificationResponse verificationResponse = response.body();
                        if (verificationResponse!=null&&verificationResponse.result ){
                            if (verificationResponse.isMultiple){

                                hintKeyBoard();
                                memberList = verificationResponse.memberList;
                                showPopup();
                            }else {
                                loginSuccessSave(verificationResponse.memberList.get(0));
                            }
                        }else {
                            tvVerificationError.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<PhoneVerificationResponse> call, Throwable t) {
                        // The null check covers a failure arriving after unbind.
                        if (tvVerificationError != null)
                            tvVerificationError.setVisibility(View.VISIBLE);
                    }
                });
    }
    /**
     * Hides the keyboard through the window's decor view; peekDecorView returns null before the
     * window has one, so nothing is done then. Called before the popup opens.
     */
    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View decorView = mActivity.getWindow().peekDecorView();
        if (decorView != null) {
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * Confirms the popup choice with the server using the hash just rebuilt for the chosen member
     * and the chain's timestamp. Success saves that member and closes the popup; a refusal shows
     * the server message as a toast; a network failure does nothing.
     */
    private void bindSelectMember(LoginResponse loginResponse){
        String phoneNumbers = EncrytionUtil.encryptRSAToString(phoneNumber,publicKey);
        String phonePrefix = mBean.get(areaCodePosition).getPhoneCode().replace("+","");
        ApiClient.getApiService().selectMember(AppUtil.getCurrentLocale(mActivity), phonePrefix, phoneNumbers, loginResponse.memberNo, hashKey, timestamp)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        BaseResponse baseResponse = response.body();
                        if (baseResponse!= null){
                            if (baseResponse.result){
                              loginSuccessSave(loginResponse);
                                popupWindow.dismiss();
                            }else {
                                AppUtil.showToast(mActivity,baseResponse.message);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Binds the number typed in the binding panel, with the region picked there, to the member
     * from the last member login, reusing hashKey and timestamp from that login's chain. A refusal
     * with message used shows the already-bound error; other refusals and failures change nothing.
     */
    private void bindMember(LoginResponse loginResponse) {

        String phoneNumbers = EncrytionUtil.encryptRSAToString(fieldMobile.getValue(), publicKey);
        String phonePrefix = mBean.get(areaCodePositionLogin).getPhoneCode().replace("+", "");
        ApiClient.getApiService().bindMember(AppUtil.getCurrentLocale(mActivity), phonePrefix, phoneNumbers, loginResponse.memberNo, hashKey, timestamp)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        BaseResponse baseResponse = response.body();
                        if (baseResponse != null) {
                            if (baseResponse.result) {
                                loginSuccessSave(loginResponse);
                            } else if (baseResponse.message.equals("used")) {
                                fieldMobile.showErrMsg(getString(R.string.bind_phone_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Member-number login with the chain's results; the response is kept in loginResponse for a
     * later bindMember. A null memberNo means the credentials were rejected; an identified member
     * is saved, otherwise the screen switches to the phone-binding panel.
     */
    private void login() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.memberLogin(apiClient, memberNo, password, timestamp, hashKey, publicKey, new ApiCallBack() {
            @Override
            public void success(Object o) {
                loginResponse = (LoginResponse) o;
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                MUtil.getInstance().logI("loginResponse", loginResponse.toString());
                if (loginResponse.memberNo != null) {
                    if (loginResponse.isIdentified) {
                        loginSuccessSave(loginResponse);
                    } else {
                        verificationInputCl.setVisibility(View.GONE);
                        loginInputCl.setVisibility(View.GONE);
                        iBindPhone.setVisibility(View.VISIBLE);
                        tvLoginRemark.setVisibility(View.GONE);
                        mActivity.setBackTitle(getString(R.string.bind_member_account));
                    }
                } else {
                    AppUtil.showToast(mActivity, getString(R.string.form_response___fail_incorrect_member_num_or_pw__msg));
                }
            }

            @Override
            public void failure(ApiError error) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Persists the member's profile fields together with the current password field, then lets the
     * activity choose the next screen from approvedMember and isNeedAddInfo.
     */
    private void loginSuccessSave(LoginResponse loginResponse) {
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberName(loginResponse.webDisplayName);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberNameTC(loginResponse.nameTC);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberNameEN(loginResponse.nameEN);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberNumber(loginResponse.memberNo);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberPassword(password);
        SharePreferenceHelper.defaultHelper(mActivity).saveIsMemberGolden(loginResponse.isGolden);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberEmail(loginResponse.memberEmail);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberPhone(loginResponse.phone);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberPhonePrefix(loginResponse.phonePrefix);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberPlaceOfIssue(loginResponse.placeOfIssue);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberApprovedEmail(loginResponse.approvedEmail);
        SharePreferenceHelper.defaultHelper(mActivity).saveMemberTitle(loginResponse.title);

        mActivity.loginSuccess(loginResponse.approvedMember, loginResponse.isNeedAddInfo);
    }

    /**
     * Builds a chooser of memberList in a focusable popup as tall as the login layout, anchored at
     * the bottom. Tapping a row stores it in clickResponse; confirm refills md5Str with that
     * member's number and timestamp and continues to bindSelectMember. Close and cancel both
     * dismiss and leave through back navigation.
     */
    private void showPopup() {
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.view_login_binding_member, null);
        ImageButton ibClose = popupView.findViewById(R.id.bn_close);
        RecyclerView rv = popupView.findViewById(R.id.members_rv);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvWaring = popupView.findViewById(R.id.tv_warning_msg);
        MemberInfoAdapter.OnItemClickListener onItemClickListener = new MemberInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LoginResponse loginResponse, int position) {
                tvWaring.setVisibility(View.GONE);
                clickResponse = loginResponse;
                // Clears every other row's flag so exactly one member shows as selected after the
                // refresh.
                for (int i = 0 ; i < memberList.size(); i ++){
                    memberList.get(i).isSelected = (position==i);
                }
                adapter.notifyDataSetChanged();
            }
        };
        tvConfirm.setOnClickListener(v -> {
            if (clickResponse != null)
                getMD5Hash(md5Str.replace("{0}", clickResponse.memberNo).replace("{1}", timestamp).replaceAll("\"", ""),true);
            else
                tvWaring.setVisibility(View.VISIBLE);
        });
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MemberInfoAdapter(mActivity,memberList,onItemClickListener);
        rv.setAdapter(adapter);
        // The final true makes the popup focusable, so it takes touches and the back key while
        // shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, loginCl.getHeight(), true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity,R.color.popup_out_bg)));
        ibClose.setOnClickListener(v -> {
            popupWindow.dismiss();
            mActivity.onBackPressed();
        });
        tvCancel.setOnClickListener(v -> {
            popupWindow.dismiss();
            mActivity.onBackPressed();
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }
}
