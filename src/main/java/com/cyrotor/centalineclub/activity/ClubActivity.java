/*
 * Hosts the club app in one activity: HomeFragment sits in content_main, and each page is added
 * over it with a back-stack entry whose name is the page's title. A back-stack listener,
 * onPagesChanged, keeps only the top page's view visible and switches between the collapsing home
 * toolbar and a titled page toolbar. The stored login state from SharePreferenceHelper drives the
 * header and drawer through refreshMemberViews, which runs after logins, logouts, drawer opens and
 * returns to Home. Fingerprint login is enrolled here by storing the member number, password and a
 * per-member flag through SharedPreFerencesUtil. Notification and log-in extras from the launch
 * intent are read once in onCreate and exposed to the fragments until resetNotification clears
 * them.
 */
package com.cyrotor.centalineclub.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.DrawerAdapter;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.config.AppStatusConstant;
import com.cyrotor.centalineclub.fingerprint.BiometricPromptManager;
import com.cyrotor.centalineclub.fingerprint.BiometricUtils;
import com.cyrotor.centalineclub.fragment.AddInfoFragment;
import com.cyrotor.centalineclub.fragment.BaseFragment;
import com.cyrotor.centalineclub.fragment.ContactUsFragment;
import com.cyrotor.centalineclub.fragment.FaqFragment;
import com.cyrotor.centalineclub.fragment.ForgotPasswordFragment;
import com.cyrotor.centalineclub.fragment.HomeFragment;
import com.cyrotor.centalineclub.fragment.LoginFragment;
import com.cyrotor.centalineclub.fragment.MemberRegisterFragment;
import com.cyrotor.centalineclub.fragment.MemberRegisterPreFragment;
import com.cyrotor.centalineclub.fragment.NewMemberCardFragment;
import com.cyrotor.centalineclub.fragment.TermAndConditionFragment;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.utils.AppStatusManager;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.LocaleUtil;
import com.cyrotor.centalineclub.view.TouchIdDialog;
import com.cyrotor.reservation.ui.RecyclerItemClickListener;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: HomeFragment at the bottom of content_main, every other page pushed over it
 * with a back-stack entry named by the page's title, and the side drawer.
 */
public class ClubActivity extends BaseActivity {

    /**
     * Intent extra naming a page to push over Home on a fresh start; openStartPage knows four
     * values and pushes nothing for any other value, including null.
     */
    public static final String EXTRA_START_PAGE = "EXTRA_START_PAGE";
    /**
     * HomeFragment is added under this tag so it can be found again when the activity is recreated
     * from saved state.
     */
    private static final String TAG_HOME = "home";
    /**
     * The drawer rows, the articles that have a drawer icon; FAQ and contact us have their own rows.
     */
    private static final List<Integer> DRAWER_ARTICLES = Arrays.asList(Article.ID_RESERVATION, Article.ID_NEWS,
            Article.ID_EVENT, Article.ID_PRIVILEGE, Article.ID_ADDRESS, Article.ID_REGISTER, Article.ID_MEMBER, Article.ID_ABOUT);
    /**
     * Preference key for the member number whose fingerprint login was enrolled; isTouchIdOn
     * compares it with the member now logged in.
     */
    private static final String TOUCH_ID_MEMBER_NO = "touchIdMemberNo";
    /**
     * Preference key for the password saved at enrolment; set to an empty string when the switch
     * is turned off.
     */
    private static final String TOUCH_ID_PASSWORD = "touchIdPassword";

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.fl_qr_bg)
    FrameLayout flQrBg;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_member_code)
    TextView tvMemberCode;
    @BindView(R.id.cl_member_info)
    ConstraintLayout clMemberInfo;
    @BindView(R.id.ll_collapsing)
    LinearLayout llCollapsing;
    @BindView(R.id.tb_drawer)
    ImageView tbDrawer;
    @BindView(R.id.tb_logo_small)
    ImageView tbLogoSmall;
    @BindView(R.id.tb_login)
    LinearLayout tbLogin;
    @BindView(R.id.tb_base_back)
    ImageView tbBaseBack;
    @BindView(R.id.tb_base_title)
    TextView tbBaseTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.content_main)
    FrameLayout contentMain;
    @BindView(R.id.drawer_close)
    ImageView drawerClose;
    @BindView(R.id.drawer_qr_code)
    ImageView drawerQrCode;
    @BindView(R.id.drawer_qr_bg)
    FrameLayout drawerQrBg;
    @BindView(R.id.drawer_member_name)
    TextView drawerMemberName;
    @BindView(R.id.drawer_member_level)
    TextView drawerMemberLevel;
    @BindView(R.id.drawer_member_code)
    TextView drawerMemberCode;
    @BindView(R.id.drawer_member_info)
    ConstraintLayout drawerMemberInfo;
    @BindView(R.id.drawer_menu)
    RecyclerView drawerMenu;
    @BindView(R.id.drawer_touch_id_switch)
    Switch drawerTouchIdSwitch;
    @BindView(R.id.drawer_contact_us)
    TextView drawerContactUs;
    @BindView(R.id.drawer_faq)
    TextView drawerFaq;
    @BindView(R.id.drawer_terms)
    TextView drawerTerms;
    @BindView(R.id.drawer_lang_switch)
    TextView drawerLangSwitch;
    @BindView(R.id.drawer_logout)
    TextView drawerLogout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.home_toolbar)
    View homeToolbar;
    @BindView(R.id.base_toolbar)
    View baseToolbar;
    @BindView(R.id.drawer_header)
    LinearLayout drawerHeader;
    @BindView(R.id.drawer_touch_id)
    TextView drawerTouchId;
    @BindView(R.id.cl_open_touch_id)
    ConstraintLayout clOpenTouchId;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tb_terms_conditions)
    ImageView tbTermsConditions;
    @BindView(R.id.drawer_cached_data)
    ConstraintLayout cachedData;

    /**
     * Either created in onCreate or found by TAG_HOME after recreation; logoutStatus and
     * getUserInfo check it for null and for a missing view before calling into it.
     */
    private HomeFragment homeFragment;
    private DrawerAdapter drawerAdapter;
    /**
     * The same list is handed to DrawerAdapter and indexed by the click listener, so setDrawerMenu
     * refills it in place rather than replacing it.
     */
    private final List<Article> drawerItems = new ArrayList<>();
    /**
     * Stays null when BiometricUtils reports the SDK as unsupported; isTouchIdUsable checks this
     * before the fingerprint row or offer is shown.
     */
    private BiometricPromptManager manager;
    /**
     * Only stored and returned for the pages; the activity itself does not read it.
     */
    private String webUrl;
    // While true, the next back returns to Home.
    private boolean backToHome;
    /**
     * Copied from the launch intent; kept until resetNotification clears both this field and the
     * intent extras.
     */
    private String notificationAction;
    /**
     * Defaults to 0 when the launch intent has no such extra, as does eventId.
     */
    private long logId;
    private long eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened from a notification or a web page the status can still be force-killed, and
        // BaseActivity would then start this activity again.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
        // Applies the stored locale before the layout is inflated, so the views' strings come out
        // in that language.
        LocaleUtil.updateLocale(this);
        setContentView(R.layout.activity_club);
        // Fills every @BindView field; all view access below depends on this having run.
        ButterKnife.bind(this);
        // The object is not kept; it is constructed only for what its constructor does with this
        // context.
        new ApiClient(this);
        if (BiometricUtils.isSdkVersionSupported()) {
            manager = BiometricPromptManager.from(this);
        }
        Intent intent = getIntent();
        notificationAction = intent.getStringExtra("notificationAction");
        logId = intent.getLongExtra("logId", 0);
        eventId = intent.getLongExtra("eventId", 0);
        // Runs while homeFragment is still null; that is fine because initView only registers the
        // drawer listener that uses it later.
        initView();

        FragmentManager fm = getSupportFragmentManager();
        // Every push and pop then runs onPagesChanged, which keeps the visible page and the
        // toolbar in step with the back stack.
        fm.addOnBackStackChangedListener(this::onPagesChanged);
        // Home and the start page are added only on a fresh start; after recreation the fragment
        // manager restores the fragments and back stack itself.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            // Both this commit and the start page's push are queued in order, so Home is always
            // the first fragment in content_main.
            fm.beginTransaction().add(R.id.content_main, homeFragment, TAG_HOME).commit();
            openStartPage(intent.getStringExtra(EXTRA_START_PAGE));
        } else {
            // The restored Home is found by its tag; onPagesChanged is called directly so the page
            // visibility and toolbar match the restored stack.
            homeFragment = (HomeFragment) fm.findFragmentByTag(TAG_HOME);
            onPagesChanged();
        }
    }

    private void initView() {
        setSupportActionBar(toolbar);
        // Titles are shown by tbBaseTitle in the custom toolbar layout, not by the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerAdapter = new DrawerAdapter(this, R.layout.item_drawer_menu, drawerItems);
        drawerMenu.setLayoutManager(new LinearLayoutManager(this));
        drawerMenu.setAdapter(drawerAdapter);
        // A drawer row closes the drawer, drops every pushed page and lets HomeFragment open the
        // article, so the article opens over Home rather than over whatever page was showing.
        drawerMenu.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            Article article = drawerItems.get(position);
            backToHome();
            homeFragment.toEventDetails(article);
        }));
        // The handler is a method reference so setTouchIdSwitch can detach and reattach the same
        // handler.
        drawerTouchIdSwitch.setOnCheckedChangeListener(this::onTouchIdSwitch);
        // Starts in home mode; onPagesChanged switches to the page toolbar once a page is on the
        // stack.
        showHomeToolbar();
        refreshMemberViews();
    }

    /**
     * The pages WebViewActivity hands over for the portal addresses it meets.
     */
    private void openStartPage(String startPage) {
        // Example: "ForgotMemberNo" pushes ForgotPasswordFragment with true under the
        // forgot-member-number title; an unknown or null value pushes nothing and Home stays on
        // top.
        if ("ForgotPassword".equals(startPage)) {
            pushFragment(ForgotPasswordFragment.newInstance(false), R.string.login_forgot_password);
        } else if ("ForgotMemberNo".equals(startPage)) {
            pushFragment(ForgotPasswordFragment.newInstance(true), R.string.login_forgot_member_number);
        } else if ("BecomeMember".equals(startPage)) {
            pushFragment(new MemberRegisterPreFragment(), R.string.menu_become_member);
        } else if ("MemberRegistration".equals(startPage)) {
            pushFragment(new MemberRegisterFragment(), R.string.become_member_apply_registration);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.drawer_member_info:
                drawerLayout.closeDrawer(GravityCompat.START);
                // then the same as the header's card
            case R.id.cl_member_info:
                // A logged-in member gets the card page; anyone else is sent to the login page
                // instead.
                if (SharePreferenceHelper.defaultHelper(this).hasMemberLogined()) {
                    pushFragment(new NewMemberCardFragment(), R.string.my_member_card);
                } else {
                    toLogin();
                }
                break;
            case R.id.tb_drawer:
                // Refreshed before opening so the drawer shows the current login state and member
                // details.
                refreshMemberViews();
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.tb_login:
                toLogin();
                break;
            case R.id.tb_base_back:
                // Hides the keyboard before going back, since the page holding the focused field
                // is about to be popped or hidden.
                AppUtil.hideKeyboard(this, view);
                onBackPressed();
                break;
            case R.id.drawer_close:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.drawer_contact_us:
                openDrawerPage(new ContactUsFragment(), drawerContactUs);
                break;
            case R.id.drawer_faq:
                openDrawerPage(new FaqFragment(), drawerFaq);
                break;
            case R.id.drawer_terms:
                openDrawerPage(new TermAndConditionFragment(), drawerTerms);
                break;
            case R.id.drawer_lang_switch:
                switchLanguage();
                break;
            case R.id.drawer_logout:
                logoutStatus();
                // After logout every pushed page is popped, so the screen returns to Home with the
                // logged-out header.
                backToHome();
                break;
            case R.id.drawer_cached_data:
                clearCachedData();
                break;
        }
    }

    /**
     * Drawer pages open directly above Home: the stack is cleared first, then the page is pushed
     * titled with the row's own label as displayed.
     */
    private void openDrawerPage(BaseFragment fragment, TextView row) {
        drawerLayout.closeDrawer(GravityCompat.START);
        backToHome();
        pushFragment(fragment, row.getText().toString());
    }

    /**
     * Resolves the title in the current locale and delegates to the string version.
     */
    public void pushFragment(BaseFragment fragment, int titleRes) {
        pushFragment(fragment, getString(titleRes));
    }

    /**
     * Adds the page over the current one; onPagesChanged then shows only the top page.
     */
    public void pushFragment(BaseFragment fragment, String title) {
        // Hides the keyboard for the focused view before the new page covers it.
        AppUtil.hideKeyboard(this, getCurrentFocus());
        drawerLayout.closeDrawer(GravityCompat.START);
        // The share and terms buttons belong to the page that showed them, so a new page starts
        // without them and must show them itself.
        hideShareButton();
        hideTermCondition();
        // The title appears at once; onPagesChanged sets it again from the entry name after the
        // commit runs.
        showBaseToolbar(title);
        // The title doubles as the back-stack entry name, which onPagesChanged and clearTitleList
        // read back as the bar title; commitAllowingStateLoss lets a push after
        // onSaveInstanceState go through instead of throwing, though that push is not in the saved
        // state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_main, fragment)
                .addToBackStack(title)
                .commitAllowingStateLoss();
    }

    /**
     * findFragmentById returns the fragment most recently added to content_main, which is the top
     * page; every other page there keeps its view but is set to GONE.
     */
    private void onPagesChanged() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment top = fm.findFragmentById(R.id.content_main);
        for (Fragment page : fm.getFragments()) {
            // Fragments with no view yet, or placed in another container, are left alone.
            if (page.getView() != null && page.getId() == R.id.content_main) {
                page.getView().setVisibility(page == top ? View.VISIBLE : View.GONE);
            }
        }
        int count = fm.getBackStackEntryCount();
        // Zero entries means only Home is left, so the home toolbar and member header come back;
        // otherwise the bar shows the top entry's name, the title that was given to pushFragment.
        if (count == 0) {
            showHomeToolbar();
            refreshMemberViews();
        } else {
            showBaseToolbar(fm.getBackStackEntryAt(count - 1).getName());
        }
    }

    /**
     * Counts Home as one page: with two pushed pages this returns 3.
     */
    public int getBackStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount() + 1;
    }

    /**
     * Each page's title is the name of its back-stack entry, so the titles of closed pages went
     * with their entries; the bar shows the one of the page now on top.
     */
    public void clearTitleList() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // With no entries Home shows its own toolbar, so the title is left unchanged.
        if (count > 0) {
            tbBaseTitle.setText(fm.getBackStackEntryAt(count - 1).getName());
        }
    }

    /**
     * Home mode: collapsing header shown and expanded, page-only buttons hidden, and the drawer
     * can be swiped open.
     */
    public void showHomeToolbar() {
        homeToolbar.setVisibility(View.VISIBLE);
        baseToolbar.setVisibility(View.GONE);
        llCollapsing.setVisibility(View.VISIBLE);
        appBar.setExpanded(true);
        hideShareButton();
        hideTermCondition();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Page mode: collapsing header hidden and the drawer locked closed so a swipe cannot open it
     * over a page.
     */
    private void showBaseToolbar(String title) {
        homeToolbar.setVisibility(View.GONE);
        baseToolbar.setVisibility(View.VISIBLE);
        llCollapsing.setVisibility(View.GONE);
        tbBaseTitle.setText(title);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Changes only the shown title; the back-stack entry keeps its name, so the next
     * onPagesChanged puts that name back.
     */
    public void setBackTitle(String title) {
        tbBaseTitle.setText(title);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CollapsingToolbarLayout getCollapsingToolbar() {
        return collapsingToolbar;
    }

    public void setWebUrl(String url) {
        webUrl = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void showShareButton() {
        tbShare.setVisibility(View.VISIBLE);
    }

    public void hideShareButton() {
        tbShare.setVisibility(View.GONE);
    }

    public void setShareButtonListener(View.OnClickListener listener) {
        tbShare.setOnClickListener(listener);
    }

    public void showTermCondition() {
        tbTermsConditions.setVisibility(View.VISIBLE);
    }

    public void hideTermCondition() {
        tbTermsConditions.setVisibility(View.GONE);
    }

    public void setTermConditionClickLister(View.OnClickListener listener) {
        tbTermsConditions.setOnClickListener(listener);
    }

    /**
     * When a page sets this, the next back press or back button jumps to Home instead of one page
     * back; backToHome resets it.
     */
    public void setBackToHome(boolean backToHome) {
        this.backToHome = backToHome;
    }

    /**
     * Pops the bottom entry inclusively, which removes every pushed page in one step; e.g. with
     * Login over Card over Home both entries go and Home remains. The toolbar and member views are
     * updated right away because popBackStack only queues the pop.
     */
    public void backToHome() {
        backToHome = false;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        showHomeToolbar();
        refreshMemberViews();
    }

    public void toHomeSection() {
        backToHome();
    }

    /**
     * One page back without asking the page again; at Home the app closes.
     */
    public void leftBack() {
        // A page's request to return Home takes precedence over a single pop.
        if (backToHome) {
            backToHome();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Nothing is left above Home, so the activity closes.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press before any page does.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.content_main);
        // Only BaseFragment pages are asked; a true result from onKeyBackPressed stops any pop.
        if (top instanceof BaseFragment && ((BaseFragment) top).onKeyBackPressed()) {
            return;
        }
        leftBack();
    }

    public void toLogin() {
        pushFragment(new LoginFragment(), R.string.login_tb_title);
    }

    /**
     * LoginFragment has stored the member before calling this.
     */
    public void loginSuccess(boolean approvedMember, boolean isNeedAddInfo) {
        // Clears every pushed page, Login included, before Home reloads for the member; then
        // either the add-info page is pushed or fingerprint login is offered, never both.
        backToHome();
        homeFragment.fetchDefaultPage();
        if (isNeedAddInfo) {
            pushFragment(new AddInfoFragment(), R.string.add_info_title);
        } else {
            offerTouchId();
        }
    }

    /**
     * Runs from HomeFragment.onCreate too, before Home has a view to reload.
     */
    public void logoutStatus() {
        // With a view, HomeFragment's logout does the reset and reload; without one only the
        // stored login state is reset.
        if (homeFragment != null && homeFragment.getView() != null) {
            homeFragment.logout();
        } else {
            SharePreferenceHelper.defaultHelper(this).resetLoginState();
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        refreshMemberViews();
    }

    /**
     * Pages call this as they close, also while the activity itself is going.
     */
    public void getUserInfo() {
        // Returns early while the activity is finishing or destroyed, or before Home has a view,
        // so Home is never updated without a view.
        if (isFinishing() || isDestroyed() || homeFragment == null || homeFragment.getView() == null) {
            return;
        }
        if (SharePreferenceHelper.defaultHelper(this).hasMemberLogined()) {
            // Only a logged-in member's details go into Home; the header and drawer are refreshed
            // either way.
            homeFragment.setIsBoole();
            homeFragment.setUserInfo();
        }
        refreshMemberViews();
    }

    /**
     * Keeps only DRAWER_ARTICLES, in the order the articles arrive, and drops the register row for
     * a logged-in member and the member row for a guest. Example: logged in, ids ID_NEWS,
     * ID_REGISTER, ID_MEMBER give the rows NEWS and MEMBER.
     */
    public void setDrawerMenu(List<Article> articles) {
        boolean logined = SharePreferenceHelper.defaultHelper(this).hasMemberLogined();
        drawerItems.clear();
        for (Article article : articles) {
            int id = article.getArticleID();
            if (DRAWER_ARTICLES.contains(id) && !(logined && id == Article.ID_REGISTER)
                    && !(!logined && id == Article.ID_MEMBER)) {
                drawerItems.add(article);
            }
        }
        // drawerItems is also the list the adapter was built with.
        drawerAdapter.setData(drawerItems);
        refreshMemberViews();
    }

    /**
     * Header and drawer show the same member: logo and login button for a guest; name, card level,
     * number and QR code for a member. A guest returns early, so the hidden member views keep
     * their old texts.
     */
    private void refreshMemberViews() {
        SharePreferenceHelper helper = SharePreferenceHelper.defaultHelper(this);
        boolean logined = helper.hasMemberLogined();
        int memberVisibility = logined ? View.VISIBLE : View.GONE;
        ivLogo.setVisibility(logined ? View.GONE : View.VISIBLE);
        tbLogin.setVisibility(logined ? View.GONE : View.VISIBLE);
        clMemberInfo.setVisibility(memberVisibility);
        drawerMemberInfo.setVisibility(memberVisibility);
        drawerLogout.setVisibility(memberVisibility);
        // The fingerprint row needs both a logged-in member and a usable biometric prompt.
        clOpenTouchId.setVisibility(logined && isTouchIdUsable() ? View.VISIBLE : View.GONE);
        if (!logined) {
            return;
        }
        String number = helper.getMemberNumber();
        // The push token upload reads the member number from here.
        SharedPreFerencesUtil.setString(this, SharePreferenceHelper.SHAREPREFERENCE_MEMBER_NUMBER_KEY, number);
        String name = helper.getMemberName();
        // Golden members get the gold label and card color; every other member is shown as silver.
        int level = helper.isMemberGolden() ? R.string.privileges_golden_card : R.string.privileges_silver_card;
        int cardColor = helper.isMemberGolden() ? R.color.member_card_gold : R.color.member_card_silver;
        tvMemberName.setText(name);
        drawerMemberName.setText(name);
        tvMemberLevel.setText(level);
        drawerMemberLevel.setText(level);
        tvMemberCode.setText(number);
        drawerMemberCode.setText(number);
        flQrBg.setBackgroundResource(cardColor);
        drawerQrBg.setBackgroundResource(cardColor);
        // If encoding fails the exception is only printed, and both QR images keep their previous
        // bitmaps.
        try {
            Bitmap qr = AppUtil.encodeAsBitmap(number);
            ivQrCode.setImageBitmap(qr);
            drawerQrCode.setImageBitmap(qr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the stored state for this member without firing onTouchIdSwitch.
        setTouchIdSwitch(isTouchIdOn(number));
    }

    public BiometricPromptManager getManager() {
        return manager;
    }

    private boolean isTouchIdUsable() {
        return manager != null && manager.isBiometricPromptEnable();
    }

    /**
     * On only if the flag stored under the member number is true and the enrolled number is this
     * one; e.g. member A enrolled, member B logged in gives false even when B's own flag is true.
     */
    private boolean isTouchIdOn(String memberNo) {
        return SharedPreFerencesUtil.getBoolean(this, memberNo, false)
                && memberNo.equals(SharedPreFerencesUtil.getString(this, TOUCH_ID_MEMBER_NO, ""));
    }

    private void setTouchIdSwitch(boolean on) {
        // Detaching the listener stops setChecked from running onTouchIdSwitch, which would start
        // another enrolment or clear the password.
        drawerTouchIdSwitch.setOnCheckedChangeListener(null);
        drawerTouchIdSwitch.setChecked(on);
        drawerTouchIdSwitch.setOnCheckedChangeListener(this::onTouchIdSwitch);
    }

    private void onTouchIdSwitch(CompoundButton button, boolean checked) {
        String memberNo = SharePreferenceHelper.defaultHelper(this).getMemberNumber();
        // Turning on asks for a fingerprint first; the enrolment callbacks decide whether the
        // switch stays on.
        if (checked) {
            enrolTouchId(memberNo);
        } else {
            // Turning off clears this member's flag and the saved password but leaves
            // TOUCH_ID_MEMBER_NO as it was.
            SharedPreFerencesUtil.setBoolean(this, memberNo, false);
            SharedPreFerencesUtil.setString(this, TOUCH_ID_PASSWORD, "");
        }
    }

    /**
     * After a successful fingerprint, LoginFragment can log this member in with the stored keys.
     */
    private void enrolTouchId(String memberNo) {
        // Values are written only in onSucceeded; onUsePassword, onError and onCancel set the
        // switch back off without storing anything.
        manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onUsePassword() {
                setTouchIdSwitch(false);
            }

            @Override
            public void onSucceeded() {
                // The member number, the current password and the per-member flag are the three
                // values isTouchIdOn and fingerprint login read.
                SharedPreFerencesUtil.setString(ClubActivity.this, TOUCH_ID_MEMBER_NO, memberNo);
                SharedPreFerencesUtil.setString(ClubActivity.this, TOUCH_ID_PASSWORD,
                        SharePreferenceHelper.defaultHelper(ClubActivity.this).getMemberPassword());
                SharedPreFerencesUtil.setBoolean(ClubActivity.this, memberNo, true);
                setTouchIdSwitch(true);
            }

            // A failed match leaves the switch as it is.
            @Override
            public void onFailed() {
            }

            @Override
            public void onError(int code, String reason) {
                setTouchIdSwitch(false);
            }

            @Override
            public void onCancel() {
                setTouchIdSwitch(false);
            }
        });
    }

    /**
     * After a login with a password, offers fingerprint login unless it is on for this member.
     */
    private void offerTouchId() {
        SharePreferenceHelper helper = SharePreferenceHelper.defaultHelper(this);
        String memberNo = helper.getMemberNumber();
        // No offer when the prompt is unavailable, fingerprint login is already on for this
        // member, or no password is stored to save.
        if (!isTouchIdUsable() || isTouchIdOn(memberNo) || helper.getMemberPassword().isEmpty()) {
            return;
        }
        TouchIdDialog dialog = new TouchIdDialog(this, R.string.touch_id_offer_title, 0, R.string.touch_confirm, R.string.dialog_cancel);
        // Confirming runs the same enrolment as turning the drawer switch on.
        dialog.setPositionListener(() -> enrolTouchId(memberNo));
        dialog.show();
    }

    private void switchLanguage() {
        // Toggles between two languages: a locale starting with "en" becomes zh-HK, any other
        // becomes en-US.
        String locale = AppUtil.getCurrentLocale(this).startsWith("en") ? "zh-HK" : "en-US";
        SharePreferenceHelper.defaultHelper(this).saveCurrentLocaleKey(locale);
        // The reservation module reads the language from here.
        SharedPreFerencesUtil.setString(this, "locale", locale);
        LocaleUtil.updateLocale(this);
        // The pending notification is dropped before the restart.
        resetNotification();
        // The activity is started again from a plain intent so every view and fragment inflates in
        // the new language; no start page, notification or log-in extras are carried over.
        finish();
        startActivity(new Intent(this, ClubActivity.class));
    }

    /**
     * Drops the cached files and images; the login stays.
     */
    private void clearCachedData() {
        deleteContents(getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; deleteContents
        // returns at once on null.
        deleteContents(getExternalCacheDir());
        // Glide's memory cache must be cleared on the main thread, which this click handler runs
        // on.
        Glide.get(this).clearMemory();
        // getImagePipeline needs Fresco to be initialized, so the Fresco caches are cleared only
        // when it has been.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        Toast.makeText(this, R.string.clear_cache_done, Toast.LENGTH_SHORT).show();
    }

    /**
     * Depth-first: each entry's contents are deleted before the entry itself, while the top
     * directory stays. listFiles gives null for a plain file, which ends the recursion; failed
     * deletes are ignored.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    public String getNotificationAction() {
        return notificationAction;
    }

    public long getLogId() {
        return logId;
    }

    public long getEventId() {
        return eventId;
    }

    /**
     * Clears the extras as well as the fields, so later reads of getIntent no longer see the
     * notification.
     */
    public void resetNotification() {
        notificationAction = null;
        logId = 0;
        eventId = 0;
        getIntent().removeExtra("notificationAction");
        getIntent().removeExtra("logId");
        getIntent().removeExtra("eventId");
    }

    /**
     * Log-in details handed over by whoever started the app; HomeFragment logs in with them.
     */
    public String getAccount() {
        // Null when the starting intent carries no such extra, as with getPassword.
        return getIntent().getStringExtra("account");
    }

    public String getPassword() {
        return getIntent().getStringExtra("password");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save-to-Android result shows a toast; other requests and results go no
        // further than super.
        if (requestCode == NewMemberCardFragment.SAVE_TO_ANDROID && resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.save_to_android_done, Toast.LENGTH_SHORT).show();
        }
    }
}
