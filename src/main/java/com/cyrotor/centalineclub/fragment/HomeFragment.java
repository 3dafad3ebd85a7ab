/*
 * Drives the club home screen: a two-column grid built from server articles, filtered by a fixed
 * ID whitelist and by login state, plus event banners that are gated by member tier. After the
 * view is created, deepLink either starts an automatic login or loads the default page. The login
 * path chains callbacks through fetchPublicKey, getCurrentTimeStamp, getMD5Key, getMD5Hash and
 * login, then reloads the page. For an already logged-in member, setUserInfo sets isFirst so the
 * same time, key and hash chain ends in getUserInfo, which refreshes the stored profile. The chain
 * passes memberNo, password, publicKey, timestamp and hashKey through fields, each step filling
 * one before starting the next, while SharePreferenceHelper holds the persistent login and profile
 * state. Notification actions are also routed here, to other screens, with their log and event IDs
 * uploaded.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.adapter.EventBannerAdapter;
import com.cyrotor.centalineclub.adapter.HomeAdapter;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.request.EventRegisterWarningMessageRequest;
import com.cyrotor.centalineclub.network.request.FirebaseNotificationRequest;
import com.cyrotor.centalineclub.network.request.HomeRequest;
import com.cyrotor.centalineclub.network.request.LoginRequest;
import com.cyrotor.centalineclub.network.response.ArticleListWithLogoResponse;
import com.cyrotor.centalineclub.network.response.EventIdResponse;
import com.cyrotor.centalineclub.network.response.GetMemberInfoResponse;
import com.cyrotor.centalineclub.network.response.LoginResponse;
import com.cyrotor.centalineclub.network.response.MessageResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.EncrytionUtil;
import com.cyrotor.centalineclub.utils.VersionUtils;
import com.cyrotor.reservation.MainActivity;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the banner listener through onBannerClick, and as the event-ID callback, receiving
 * success after notificationAction uploads an event ID.
 */
public class HomeFragment extends BaseFragment implements EventBannerAdapter.EventBannerAdapterListener,  FirebaseNotificationRequest.EventIdCallBack {
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.bn_login)
    Button bnLogin;
    @BindView(R.id.bn_logout)
    Button bnLogout;
    @BindView(R.id.bn_register_member)
    Button bnRegister;
    @BindView(R.id.ll_home_root_view)
    LinearLayout llRootView;
    /**
     * Static, so it is shared by every HomeFragment instance; the navigation helpers and login
     * check for null because the popup may never have been shown.
     */
    private static PopupWindow popupWindow;
    HomeAdapter homeAdapter;
    /**
     * Both lists are replaced wholesale on each successful fetchDefaultPage; bannerList comes from
     * the response's regList and articleList from its section list.
     */
    private ArrayList<Article> bannerList = new ArrayList<>();
    private ArrayList<Article> articleList = new ArrayList<>();

    /**
     * Items for the grid: the string "header" first, then the Article objects that pass the
     * whitelist and login filters; onItemClickListener indexes this list by click position.
     */
    private ArrayList<Object> rvItems = new ArrayList<>();
    LinearLayoutManager lm;
    /**
     * Cache of the last value read by isLogined; it is refreshed on every call rather than trusted
     * on its own.
     */
    private boolean hasLoginState = false;
    /**
     * Whitelist of article IDs allowed onto the grid, filled by getArticles and read by
     * updateArticleForRVByLoginState.
     */
    private List<Integer> articles;
    ApiClient apiClient;
    /**
     * Filled either by deepLink from the host activity or, when still null, from the stored member
     * number inside getMD5Key.
     */
    private String memberNo;
    private String password;
    /**
     * Set by fetchPublicKey with the key body stripped of its markers, then passed to memberLogin.
     */
    private String publicKey;            //公钥
    /**
     * Set by getMD5Hash with quotes removed; sent by both login and getUserInfo.
     */
    private String hashKey;             //加密 key
    /**
     * Server time formatted as a date-time string by getCurrentTimeStamp; it fills the {1} slot in
     * the MD5 key template.
     */
    private String timestamp;             //时间戳
    private LoginResponse loginResponse;
    /**
     * True only after setUserInfo; it makes the hash chain end in getUserInfo instead of login,
     * and stops chain failures from falling back to fetchDefaultPage.
     */
    private boolean isFirst = false;
    /**
     * Starts true, so the first getUserInfo call skips the loading dialog; setIsBoole turns the
     * skip back on.
     */
    private boolean isBoole = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // checkVersion runs here, before any view exists, so a pending forced logout is applied
        // before the home content is requested.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: " + SharePreferenceHelper.defaultHelper(getActivity()).getForceLogout());
        checkVersion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root and not attached; the fragment manager attaches the returned
        // view itself.
        View v = inflater.inflate(R.layout.fragment_home, null, false);
        return v;
    }

    /**
     * Auto-login runs only when the activity supplied both an account and a password and no member
     * is already logged in; in every other case the public home page is loaded.
     */
    private void deepLink() {
        // Casts unconditionally, so the host must be a ClubActivity or this throws
        // ClassCastException.
        final ClubActivity activity = (ClubActivity) getActivity();
        String account = activity.getAccount();
        String password = activity.getPassword();

        if (!StringUtil.isEmpty(account) && !StringUtil.isEmpty(password) && !SharePreferenceHelper.defaultHelper(getActivity()).hasMemberLogined()) {
            memberNo = account;
            this.password = password;
            // Starts the login chain with isFirst still false, so it ends in login(), which
            // reloads the page itself whether it succeeds or fails.
            fetchPublicKey();
        } else {
            fetchDefaultPage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every later step can reach the bound views, for example
        // initRecyclerView from the fetchDefaultPage callback.
        ButterKnife.bind(this, view);
        // Created before deepLink, because every request in the login chain and in
        // fetchDefaultPage uses this client.
        apiClient = new ApiClient(getActivity());
        deepLink();
        // Fills the whitelist that updateArticleForRVByLoginState reads once page data arrives.
        getArticles();
        notificationAction();

        VersionUtils.performVersionCheck(getActivity(), apiClient, null, null);
        // A stored login triggers a profile refresh through the time, key and hash chain in
        // setUserInfo mode.
        if (SharePreferenceHelper.defaultHelper(getContext()).hasMemberLogined()){
            Log.e("home156","进来了");
            setUserInfo();
        }
    }

    private void checkVersion() {
        // Acts only when the running version string equals "1.2.0" and the force-logout flag is
        // set; the flag is cleared first, so later launches skip this block.
        if (Objects.equals(VersionUtils.getVersion(), "1.2.0") && SharePreferenceHelper.defaultHelper(getActivity()).getForceLogout()) {
            Log.d(TAG, "checkVersion: " + SharePreferenceHelper.defaultHelper(getActivity()).getForceLogout());
            SharePreferenceHelper.defaultHelper(getActivity()).saveForceLogout(false);
            mActivity.logoutStatus();
            hideLoadingDialog();
        }
    }

    public void setUserInfo() {
        // An empty stored member name skips the refresh; otherwise isFirst is set before the chain
        // starts so that getMD5Hash routes to getUserInfo.
        if (!SharePreferenceHelper.defaultHelper(getContext()).getMemberName().equals("")) {
            isFirst = true;
            getCurrentTimeStamp();
        }
    }

    public void getUserInfo() {
        if (!isAdded()) return;
        // The loading dialog is shown only when isBoole is already false and the dialog is not
        // showing; the first call after creation or after setIsBoole runs silently.
        if (!isBoole && !dialog.isShowing()){
            showLoadingDialog(getContext());
        }
        isBoole = false;
        // Needs hashKey and timestamp already set by the chain; the member number comes from
        // storage, not from the memberNo field.
        ApiClient.getApiService().getUserInfo(AppUtil.getCurrentLocale(mActivity), SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber(), hashKey, timestamp).enqueue(new Callback<GetMemberInfoResponse>() {
            @Override
            public void onResponse(Call<GetMemberInfoResponse> call, Response<GetMemberInfoResponse> response) {
                // The response can arrive after the fragment is detached, when getActivity() and
                // the helpers would have no context.
                if (!isAdded()) return;
                if (dialog.isShowing()) {
                    hideLoadingDialog();
                }
                if (response.body() == null) return;
                // A body without memberInfo is treated as a deleted member: the stored number is
                // blanked and the activity is switched to its logged-out state.
                if (response.body().memberInfo == null)  {
                    Toast.makeText(mActivity, "會員信息已刪除", Toast.LENGTH_SHORT).show();
                    SharePreferenceHelper.defaultHelper(mActivity).saveMemberNumber("");
                    mActivity.logoutStatus();
                } else {
                    // Copies each profile field into preferences so other screens can read it
                    // without another request.
                    GetMemberInfoResponse memberInfoResponse = response.body();
                    Log.d(TAG, "onResponse: getMemberInfoResponse.displayName" + memberInfoResponse.memberInfo.displayName);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberName(memberInfoResponse.memberInfo.displayName);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberPhone(memberInfoResponse.memberInfo.phone);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberPhonePrefix(memberInfoResponse.memberInfo.phonePrefix);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberPlaceOfIssue(memberInfoResponse.memberInfo.placeOfIssue);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveIsMemberGolden(memberInfoResponse.memberInfo.isGolden);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberApprovedEmail(memberInfoResponse.memberInfo.approvedEmail);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberTitle(memberInfoResponse.memberInfo.title);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberEmail(memberInfoResponse.memberInfo.memberEmail);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberNameTC(memberInfoResponse.memberInfo.nameTC);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberNameEN(memberInfoResponse.memberInfo.nameEN);
                }
            }

            @Override
            public void onFailure(Call<GetMemberInfoResponse> call, Throwable t) {
                // Only hides the dialog; the stored profile is left as it was.
                hideLoadingDialog();
            }
        });
    }

    /**
     * Reads the pending notification action from the host activity; an empty action exits before
     * anything is uploaded or pushed.
     */
    private void notificationAction() {
        String notificationActionName = mActivity.getNotificationAction();
        if (StringUtil.isEmpty(notificationActionName)) {
            return;
        }

        long logId = mActivity.getLogId();
        if (StringUtil.isEmpty(notificationActionName)) {
            return;
        }

        // A single request object serves both the log-ID upload in the token callback and the
        // event-ID upload below, so the callback set on it reaches this fragment.
        final FirebaseNotificationRequest request = new FirebaseNotificationRequest();
        final ApiClient apiClient = new ApiClient(getActivity());
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // The log ID is uploaded together with the FCM token only when the token
                        // task succeeded and a log ID is present (non-zero).
                        if (!task.isSuccessful() || logId == 0) {
                            return;
                        }

                        request.uploadLogId(apiClient, logId, task.getResult());
                    }
                });

        // Action names outside the three known values leave fragment null, so nothing is pushed,
        // but the notification is still reset below.
        BaseFragment fragment = null;
        int title = R.string.menu_home;
        if (notificationActionName.equals("ShowNewslettersScreen")) {
            fragment = new NewsletterFragment();
            title = R.string.menu_ebook;
        } else if (notificationActionName.equals("ShowMemberPrivilegesScreen")) {
            fragment = new PrivilegesFragment();
            title = R.string.menu_privileges;
        } else if (notificationActionName.equals("ShowMemberEventScreen")) {
            fragment = new MemberEventFragment();
            title = R.string.menu_event;

            long eventId = mActivity.getEventId();
            // An event ID of 0 means none, so no upload is made; otherwise the response comes back
            // through success(EventIdResponse).
            if (eventId != 0) {
                request.uploadEventId(apiClient, eventId);
                request.setEventIdCallBack(this);
            }
        }

        if (fragment != null) {
            mActivity.pushFragment(fragment, title);
        }
        // Runs whether or not a fragment was pushed.
        mActivity.resetNotification();
    }

    @Override
    public void success(EventIdResponse response) {
        if (!isAdded()) return;
        // An expired event shows the server's message, or the generic expired text when that
        // message is empty; nothing is opened.
        if (response.isExpired) {
            String msg = response.expiredMsg;
            if (StringUtil.isEmpty(msg)) {
                MUtil.getInstance().toastDialog(getContext(), getString(R.string.event_expired));
            } else {
                MUtil.getInstance().toastDialog(getContext(), msg);
            }
        } else {
            // For a live event, the returned data is a URL; it is handed to the activity and
            // opened in a WebViewFragment, and only when the host is a ClubActivity.
            String url = response.data;
            if (!StringUtil.isEmpty(url)) {
                WebViewFragment fragment = new WebViewFragment();
                if (getActivity() instanceof ClubActivity) {
                    mActivity.setWebUrl(url);
                    mActivity.pushFragment(fragment, R.string.menu_event);
                }
            }
        }
    }

    /*    使用的article list*/
    private void getArticles() {
        // Order here does not set display order: the grid loop walks articleList in server order
        // and only tests membership in this list.
        articles = new ArrayList<>();
        articles.add(256);
        articles.add(312);
        articles.add(258);
        articles.add(252);
        articles.add(257);
        articles.add(255);
        articles.add(253);
        articles.add(251);
        articles.add(254);
        articles.add(335);
    }

    /**
     * Logout is shown only when logged in; login and register are shown only when logged out.
     */
    private void updateHeader() {
        final boolean isLogined = isLogined();
        bnLogout.setVisibility(isLogined? View.VISIBLE : View.GONE);
        bnLogin.setVisibility(isLogined? View.GONE : View.VISIBLE);
        bnRegister.setVisibility(isLogined? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.bn_login)
    public void onMemberLogin(View v) {
    }

    @OnClick(R.id.bn_register_member)
    public void onMemberRegister() {
        toBecomeMember();
    }

    @OnClick(R.id.bn_logout)
    public void onMemberLogout() {
        logout();
    }

    public void logout(){
        String number=SharePreferenceHelper.defaultHelper(mActivity).getMemberNumber();
        // The current number is kept under "lastMemberNo" before resetLoginState clears the login,
        // so the reset does not lose it.
        SharedPreFerencesUtil.setString(mActivity,"lastMemberNo",number);
        SharePreferenceHelper.defaultHelper(getActivity()).resetLoginState();
        // Reloading rebuilds the grid and header for the logged-out state.
        fetchDefaultPage();
    }

    /**
     * Reads preferences on every call so the result follows logins and logouts made elsewhere.
     */
    public boolean isLogined() {
        hasLoginState = SharePreferenceHelper.defaultHelper(getActivity()).hasMemberLogined();
        return hasLoginState;
    }

    private boolean isLoginedAndGoldMember() {
        return isLogined() && SharePreferenceHelper.defaultHelper(getActivity()).isMemberGolden();
    }

    public void showPopup() {

    }

    /**
     * Builds a full-screen login popup, shows it at the root layout's on-screen top offset, and
     * pre-fills the stored member number when there is one.
     */
    public void showPopup(View v) {
        View popUpView = getActivity().getLayoutInflater().inflate(R.layout.fragment_login, null);
        LinearLayout ll = popUpView.findViewById(R.id.ll_login_container);
        EditText et_member_id = popUpView.findViewById(R.id.et_member_id);
        EditText et_member_password = popUpView.findViewById(R.id.et_member_password);
        Button bn_register_member = popUpView.findViewById(R.id.bn_register_member);
        Button bn_login = popUpView.findViewById(R.id.bn_login_popup);
        TextView bnForgotPassword=popUpView.findViewById(R.id.bn_forgot_password);
        TextView bnForgotMemberNumber=popUpView.findViewById(R.id.bn_forgot_member_number);

        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the EditTexts inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_grey_transparent_dimmer)));
        // The empty listener makes the container consume its own clicks, so taps on the form do
        // not reach popUpView's dismissing listener.
        ll.setOnClickListener(v1 -> {

        });

        bn_register_member.setOnClickListener(v1 -> {
            toBecomeMember();
        });

        bn_login.setOnClickListener(v1 -> {
            memberNo = et_member_id.getText().toString();
            password = et_member_password.getText().toString();
        });
        bnForgotPassword.setOnClickListener(v1 -> {
                    toForgotPassword();
                }
        );
        bnForgotMemberNumber.setOnClickListener(v1 -> {
                    toForgotMemberNo();
                }
        );

        // Taps on the dimmed area outside the form container dismiss the popup.
        popUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int[] location2 = new int[2];
        llRootView.getLocationOnScreen(location2);
        int x = location2[0];
        int y = location2[1];
        // Passing the root view's screen y with Gravity.TOP places the popup's top edge level with
        // the top of the home content.
        popupWindow.showAtLocation(
                v,
                Gravity.TOP,
                0,
                y);
        String number=SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();
        et_member_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            // When the ID field loses focus, non-blank input is trimmed and uppercased; input
            // shorter than 8 characters is first passed to zeroFillingBefore with a length of 8,
            // and longer input is only uppercased.
            if (!hasFocus){
                String text =   et_member_id.getText().toString().trim();
                if (text.length()>0){
                    if (text.length()<8){
                        text=MUtil.getInstance().zeroFillingBefore(8,text);
                    }
                    et_member_id.setText(text.toUpperCase());
                }
            }
            }
        });
// A stored member number is pre-filled and focus moves to the password; otherwise the ID field
// gets the keyboard.
if (!"".equals(number)) {
    et_member_id.setText(number);
    et_member_password.requestFocus();


    // The keyboard request is posted 100 ms later instead of made at once, which gives the newly
    // shown popup time to take focus.
    et_member_password.postDelayed(() -> {
        //给输入框设置焦点
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_member_password, 0);
    }, 100);
}else {
    et_member_id.postDelayed(() -> {
        //给输入框设置焦点
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_member_id, 0);
    }, 100);
}

    }

    /**
     * Both forgot-flow screens use ForgotPasswordFragment; false selects the password flow, and
     * toForgotMemberNo passes true.
     */
    private void toForgotPassword() {
        if (getActivity() instanceof ClubActivity) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            String title = getString(R.string.login_forgot_password);
            mActivity.pushFragment(ForgotPasswordFragment.newInstance(false), title);
        }
    }

    private void toForgotMemberNo() {
        if (getActivity() instanceof ClubActivity) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            String title = getString(R.string.login_forgot_member_number);
            mActivity.pushFragment(ForgotPasswordFragment.newInstance(true), title);
        }
    }

    /**
     * Dismisses the login popup, if any, before pushing registration so it does not stay on top of
     * the new screen.
     */
    private void toBecomeMember() {
        if (getActivity() instanceof ClubActivity) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            mActivity.pushFragment(new MemberRegisterPreFragment(), R.string.menu_become_member);
        }
    }



    /**
     * Shows the loading dialog, fetches banners and article sections, passes the sections to the
     * drawer menu, and rebuilds the grid for the current login state.
     */
    public void fetchDefaultPage() {
        if (!isAdded()) return;
        showLoadingDialog(getActivity());
        HomeRequest homeRequest = new HomeRequest();
        homeRequest.fetchDefaultPage(getActivity(), apiClient, new ApiCallBack() {
            @Override
            public void success(Object response) {
                if (!isAdded()) return;
                ArticleListWithLogoResponse res = (ArticleListWithLogoResponse) response;
                // Assumes the response's regList is an ArrayList at runtime; another List type
                // would throw ClassCastException here.
                bannerList = (ArrayList<Article>) res.regList;
                MUtil.getInstance().logI("article", bannerList.toString());
                List<Article> sectionList = res.getSectionList();
                // A fresh list is built on each load, so repeated reloads never accumulate
                // duplicates.
                articleList = new ArrayList<>();
                articleList.addAll(sectionList);
                mActivity.setDrawerMenu(articleList);

                initRecyclerView();

                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Rebuilds rvItems as the "header" marker followed by whitelisted articles in server order;
     * article 254 is dropped when logged in and 255 when logged out. For example, logged in with
     * articleList IDs 254, 255, 999, the result is "header", 255.
     */
    private void updateArticleForRVByLoginState(boolean isLoggedIn) {
        rvItems.clear();
        rvItems.add("header");
        boolean hideRegister;
        boolean hideMemberZone;
        for (Article article : articleList) {
            if (!articles.contains(article.articleID)) {
                continue;
            }

            hideRegister = isLoggedIn && article.articleID == 254;
            hideMemberZone = !isLoggedIn && article.articleID == 255;

            if (!hideRegister && !hideMemberZone) {
                rvItems.add(article);
            }
        }
    }

    /**
     * Two spans per row: an item weight of 1 takes one column and a weight of 2 takes the full
     * row.
     */
    private void initRecyclerView() {
        rvHome.setHasFixedSize(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // item weight maps directly to the span count
                switch (homeAdapter.getItemWeight(position)) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return 0;
                }
            }
        });
        rvHome.setLayoutManager(layoutManager);
        // The adapter gets rvItems and bannerList; rvItems itself is refilled at the end of this
        // method by updateHomeRVByLoginState.
        homeAdapter = new HomeAdapter(getActivity(), rvItems, bannerList, onItemClickListener);
        homeAdapter.setEventBannerAdapterListener(HomeFragment.this);
        rvHome.setAdapter(homeAdapter);
        // Both buttons are made visible first, then updateHeader sets the final visibility from
        // the login state.
        bnLogin.setVisibility(View.VISIBLE);
        bnRegister.setVisibility(View.VISIBLE);

        updateHeader();
        updateHomeRVByLoginState(isLogined());
    }

    private void updateHomeRVByLoginState(boolean isLoggedIn) {
        updateArticleForRVByLoginState(isLoggedIn);
    }

    /**
     * Positions index rvItems directly, so position 0 is the "header" string and never reaches
     * toEventDetails.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = rvItems.get(position);
            // A click whose view is the QR code image opens the member card, whatever the item is.
            if (view.getId()==R.id.iv_qrcode){
                mActivity.pushFragment(new NewMemberCardFragment(), R.string.my_member_card);
                return;
            }
            if (item instanceof Article) {
                toEventDetails((Article) item);
            }
        }
    };

    /**
     * The argument is ignored; every call sends the user to the activity's login screen.
     */
    private void setLoginInputsVisibility(boolean visible) {
        mActivity.toLogin();
    }

    /**
     * Maps fixed article IDs to destination screens and pushes the result with the article subject
     * as title. 253 opens a web view directly and 335 starts the reservation activity; neither
     * pushes a fragment.
     */
    public void toEventDetails(Article article) {
        BaseFragment fragment = null;
        switch (article.articleID){
            case 251:       //privileges
                fragment = new PrivilegesFragment();
                break;
            case 252:
                fragment = new MemberEventFragment();
                break;
            case 253:
                String subject = article.subject;
                AppUtil.openWebView(mActivity, subject, AppBuildConfig.onServer("http://Centalife.centalineclub.com"));
                break;
            case 254:
                fragment = new MemberRegisterPreFragment();
                break;
            case 255:
                fragment = new MemberZoneFragment();
                break;
            case 256:
                fragment = new AboutUsFragment();
                break;
            case 257:
                fragment = new FaqFragment();
                break;
            case 258:
                fragment = new ContactUsFragment();
                break;
            case 312:
                fragment = new ClubAddressFragment();
                break;
            default:
                break;
        }

        if (getActivity() instanceof ClubActivity && fragment != null) {
            mActivity.pushFragment(fragment, article.subject);
        }
        // The reservation module gets the stored member number and name as extras; a guest is sent
        // to login instead.
        if (article.articleID==335){
            if (isLogined()) {
                Intent intent = new Intent(mActivity,com.cyrotor.reservation.MainActivity.class);
                intent.putExtra("memberNo", SharePreferenceHelper.defaultHelper(mActivity).getMemberNumber());
                intent.putExtra("memberName", SharePreferenceHelper.defaultHelper(mActivity).getMemberName());
                startActivity(intent);
            }else {
                mActivity.toLogin();
            }
        }
    }

    /**
     * Gets the server time, keeps only its digits, formats them as a date-time string, then moves
     * on to the MD5 key step.
     */
    private void getCurrentTimeStamp() {
        BaseRequest request = new BaseRequest();
        request.getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object response) {
                ValueResponse res = (ValueResponse) response;
                String time = AppUtil.extractDigitOnly(res.value);
                timestamp = AppUtil.longToDateTimeStr(time);
                Log.e("MD5测试", "timestamp ：     " + timestamp);
                getMD5Key();
            }

            @Override
            public void failure(ApiError error) {
                // In login mode, a failure at any chain step falls back to the public page; in
                // refresh mode it does nothing.
                if (!isFirst) fetchDefaultPage();
            }
        });
    }

    private void getMD5Key() {
        BaseRequest request = new BaseRequest();
        request.getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object response) {
                if (!isAdded()) return;
                ValueResponse res = (ValueResponse) response;
                String key = res.value;
                // memberNo is null when the chain was started by setUserInfo rather than by
                // deepLink, so the stored number is used.
                if (memberNo == null) {
                    memberNo = SharePreferenceHelper.defaultHelper(getContext()).getMemberNumber();
                }
                // The server key is a template: {0} becomes the member number, {1} the timestamp,
                // and double quotes are removed. For example, "A{0}B{1}" with member "M1" and
                // timestamp "T" gives "AM1BT".
                String encryStr = key.replace("{0}", memberNo).replace("{1}", timestamp).replaceAll("\"", "");

                getMD5Hash(encryStr);
            }

            @Override
            public void failure(ApiError error) {
                if (!isFirst) fetchDefaultPage();
            }
        });
    }

    private void getMD5Hash(String str) {
        BaseRequest request = new BaseRequest();
        request.getMD5Hash(apiClient, str, new ApiCallBack() {
            @Override
            public void success(Object response) {
                ValueResponse res = (ValueResponse) response;
                // The server returns the hash with quotes, which are stripped before it is sent
                // onward.
                hashKey = res.value.replaceAll("\"", "");
                // isFirst decides the end of the chain: false sends a login with credentials, true
                // refreshes the stored profile.
                if (!isFirst) {
                    login();
                } else {
                    getUserInfo();
                }
            }

            @Override
            public void failure(ApiError error) {
                if (!isFirst) fetchDefaultPage();
            }
        });
    }

    //登录接口
    private void login() {
        // Sends the credentials with the timestamp, hash and public key collected by the chain.
        LoginRequest login = new LoginRequest();
        login.memberLogin(apiClient, memberNo, password, timestamp, hashKey, publicKey, new ApiCallBack() {
            @Override
            public void success(Object response) {
                if (!isAdded()) return;
                loginResponse = (LoginResponse) response;
                // A null memberNo in a successful response means the credentials were rejected, so
                // only a toast is shown and no state is stored.
                if (loginResponse.memberNo != null) {
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberName(loginResponse.webDisplayName);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberNameTC(loginResponse.nameTC);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberNameEN(loginResponse.nameEN);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberNumber(loginResponse.memberNo);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberPassword(password);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveIsMemberGolden(loginResponse.isGolden);
                    fetchDefaultPage();
                    if (popupWindow != null)
                        popupWindow.dismiss();
                } else {
                    AppUtil.showToast(getActivity(), getString(R.string.form_response___fail_incorrect_member_num_or_pw__msg));
                }
            }

            @Override
            public void failure(ApiError error) {
                // A transport or API failure still loads the public page, so the screen is not
                // left empty.
                fetchDefaultPage();
            }
        });
    }

    //获取公钥
    private void fetchPublicKey() {
        // Extracts the key body from marker-delimited text and then continues the chain. For
        // example, "-----BEGIN-----BODY-----END-----" splits into "", "BEGIN", "BODY", "END", and
        // index 2 is the body.
        BaseRequest request = new BaseRequest();
        request.getPublicKey(apiClient, new ApiCallBack() {
            @Override
            public void success(Object response) {
                ValueResponse res = (ValueResponse) response;
                String key = res.value;
                String[] keyStr = key.split("-----");
                if (keyStr.length > 0) {
                    // The regex matches a literal backslash followed by n, so escaped newline
                    // sequences in the key text are removed.
                    publicKey = keyStr[2].replaceAll("\\\\n", "");
                }
                // The chain goes on to the timestamp step even when no key was extracted.
                getCurrentTimeStamp();
            }

            @Override
            public void failure(ApiError error) {
                fetchDefaultPage();
            }
        });
    }

    /**
     * Asks the server for the message explaining why this member tier cannot register for the
     * article, and shows it in a dismiss-only dialog.
     */
    private void showEventRegisterWarningDialog(Article article) {
        showLoadingDialog(getActivity());
        // The request uses short codes: "tc" or "en" for language, and "g" (golden) or "s" for
        // member type.
        String language = AppUtil.isLocaleChinese(getActivity()) ? "tc" : "en";
        String refID = String.valueOf(article.articleID);
        String memberType = SharePreferenceHelper.defaultHelper(getActivity()).isMemberGolden() ? "g" : "s";
        EventRegisterWarningMessageRequest request = new EventRegisterWarningMessageRequest();
        request.fetchEventRegisterWarningMessage(getActivity(), apiClient, language, refID, memberType, new ApiCallBack() {
            @Override
            public void success(Object response) {
                if (!isAdded()) return;
                hideLoadingDialog();
                MessageResponse res = (MessageResponse) response;
                new AlertDialog.Builder(getContext())
                        .setMessage(res.message)
                        .setPositiveButton(getString(R.string.centaclub_confirm), (dialogInterface, i) -> dialogInterface.dismiss())
                        .create()
                        .show();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    private void showEventRegisterWebView(String title, String url, boolean shouldOpenChromeTab) {
        // When requested, login data is appended as query parameters: the stored password
        // RSA-encrypted with the fixed key and URL-encoded, plus member number, names and tier "G"
        // or "S". If any step throws, the URL stays unchanged.
        if (shouldOpenChromeTab) {
            try {
                // add login info for Event Registration
                url += String.format("?src=a&pw=%s&memberno=%s&NameTc=%s&NameEN=%s&mtype=%s",
                        URLEncoder.encode(EncrytionUtil.encryptRSAToString(SharePreferenceHelper.defaultHelper(getActivity()).getMemberPassword(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3nj34wNUW0bpObYOizU3vXKYp\\nEbVf8nLKoBGNarGti6/A53X7GUOjdhA/eyw2+eL7YT8mFtP2I0CXTjeApQF5OHRa\\n+hKlmTD/rwAt1y86dZsHgtIY+4Ep3/IxnfLZ6R3xbhLW54s6jlHjVl9jY6dT2FJB\\nN7lBV3THXq7iHnTVzQIDAQAB".replaceAll("\\\\n", "")), "utf-8"),
                        SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber(),
                        SharePreferenceHelper.defaultHelper(getActivity()).getMemberNameTC(),
                        SharePreferenceHelper.defaultHelper(getActivity()).getMemberNameEN(),
                        SharePreferenceHelper.defaultHelper(getActivity()).isMemberGolden() ? "G" : "S");
            } catch (Exception e) {

            }
        }

        // The URL opens with or without the appended parameters.
        AppUtil.openWebView(mActivity, title, url);
    }

    /**
     * Decides what a banner tap does from the login state, the member tier and the article's
     * access types.
     */
    @Override
    public void onBannerClick(Article article, String url) {
        boolean isLogin = isLogined();
        boolean isGoldenMember = isLoginedAndGoldMember();
        // Treated as silver when logged in but not golden.
        boolean isSliver = isLogin && !isGoldenMember;
        //手机端接口 seriesTypeName ：内容区域Article(SeriesID=39) 不额外传递加密验证参数。
        //手机端接口 seriesTypeName ：注册区域Article(SeriesID!=39) 传递加密验证参数。
        boolean isShowPassWoodString = article.seriesID == 39 ? false : true;

        List<Article.AccessType> accessTypes = article.getAccessTypes();
        // A logged-in member whose tier is not among the article's access types gets the server
        // warning instead of the page.
        if (isLogin) {

            if (isGoldenMember) {
                //金卡
                if (accessTypes.contains(Article.AccessType.GoldMember)) {
                    showEventRegisterWebView(article.getSubject(), url, isShowPassWoodString);
                } else {
                    showEventRegisterWarningDialog(article);
                }

            } else if (isSliver) {
                //银卡
                if (accessTypes.contains(Article.AccessType.SilverMember)) {
                    showEventRegisterWebView(article.getSubject(), url, isShowPassWoodString);
                } else {
                    showEventRegisterWarningDialog(article);
                }
            }

        } else {
            //游客
            if (!accessTypes.contains(Article.AccessType.Anyone)) {
                // Guests are sent to login unless the article allows Anyone; an allowed guest
                // opens the page without credential parameters.
                setLoginInputsVisibility(true);
            } else {
                showEventRegisterWebView(article.getSubject(), url, false);
            }
        }


    }


    /**
     * Re-arms the first-call skip, so the next getUserInfo runs without showing the loading
     * dialog.
     */
    public void setIsBoole() {
        isBoole = true;
    }
}
