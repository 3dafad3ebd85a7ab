/*
 * Shows the URL supplied by the host activity in a WebView and turns some links into native
 * screens or system intents. init sets up the toolbar, the WebView settings and a WebViewClient,
 * then loads the page. The client keeps currentPageUrl for sharing and loadedPageUrl for the
 * JavaScript bridge, and shows a progress dialog while pages load. On lucky-draw pages it injects
 * a script that routes the rules link back through jsInvokeJava. Back presses, menu items and
 * keyboard-driven layout changes act on the same WebView, and onDestroyView restores the
 * activity's toolbar state.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.utils.LocaleUtil;
import com.cyrotor.reservation.ui.RoundProgressDialog;
import com.cyrotor.reservation.util.MUtil;

public class WebViewFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "WebViewFragment";
    Unbinder unbinder;
    @BindView(R.id.wb_disclaimer)
    WebView wbDisclaimer;
    private String url, currentPageUrl;
    /**
     * The page callbacks write this field on the UI thread, and jsInvokeJava reads it on a WebView
     * background thread; volatile makes each read see the latest write.
     */
    private volatile String loadedPageUrl;
    private RoundProgressDialog progressDialog;
    /**
     * These portal addresses each pass through AppBuildConfig.onServer. shouldOverrideUrlLoading
     * matches them to open a native screen instead of the web page.
     */
    private String forgetPassword = AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/ForgotPassword.aspx");
    private String forgetMemberNo = AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/ForgotMemberNo.aspx");
    private String becomeMember = AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/BecomeMember.aspx");
    private String memberRegistration = AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/MemberRegistration.aspx");
    private String login = AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/Logon.aspx");
    private String homePage = AppBuildConfig.onServer("https://www.members-portal.example/");
    private String download = AppBuildConfig.onServer("http://www.members-portal.example/EventCMS/attachmentDownload.aspx?download/10-17-25/%E4%B8%AD%E5%8E%9F%E8%96%88_%E4%BB%A3%E9%A0%98%E5%8F%97%E6%AC%8A%E6%9B%B8_V1_20190108.pdf");

    /**
     * The back, forward, reload and share items are set up only for the app home URL. The listener
     * returns true for every item, unknown ids included.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = item -> {
        switch (item.getItemId()) {
            case R.id.previousPage:
                wbDisclaimer.goBack();
                break;
            case R.id.nextPage:
                wbDisclaimer.goForward();
                break;
            case R.id.reloadPage:
                wbDisclaimer.reload();
                break;
            case R.id.sharePage:
                share();
                break;
            default:
                break;

        }
        return true;
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        wbDisclaimer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        url = mActivity.getWebUrl();
        MUtil.getInstance().logI("url", url);
        // currentPageUrl starts as the launch URL, so share works before any link is followed. url
        // is assigned only here and drives the menu and back-press decisions.
        currentPageUrl = url;

        // Only the app home address gets the full navigation menu; any other URL shows the
        // toolbar's share icon instead.
        if (url.equals(AppBuildConfig.onServer("http://app.members-portal.example"))) {
            setHasOptionsMenu(true);
            Toolbar toolbar = mActivity.getToolbar();
            toolbar.setOnMenuItemClickListener(menuItemClickListener);
        } else {
            ImageView imageView = mActivity.getToolbar().findViewById(R.id.tb_share);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(v -> share());
        }

        if (url.contains(AppBuildConfig.getLuckyDraw())) {
            mActivity.setBackToHome(true);
        }

        // The dialog is shown here for the first load and again by onPageStarted for later pages;
        // onPageFinished dismisses it.
        progressDialog = new RoundProgressDialog(getContext(), R.style.loadingDialog);
        progressDialog.show();
        wbDisclaimer.setHorizontalScrollBarEnabled(false);
        wbDisclaimer.setVerticalScrollBarEnabled(false);
        // This exposes the fragment's JavascriptInterface methods to page scripts as
        // window.android, the name the injected lucky-draw script calls.
        wbDisclaimer.addJavascriptInterface(this, "android");
        WebSettings settings = wbDisclaimer.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        wbDisclaimer.setWebChromeClient(new WebChromeClient());
        wbDisclaimer.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadedPageUrl = url;
                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadedPageUrl = url;
                progressDialog.dismiss();
                loadLuckyDraw(url);
            }

            // This callback runs for navigations the page starts, not for loadUrl. It records the
            // URL for sharing and invalidates the menu so the back and forward items follow the
            // history.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MUtil.getInstance().logI("url", url);
                currentPageUrl = url;
                mActivity.invalidateOptionsMenu();
                // Download links go to the browser without returning here. The checks below still
                // run, and when none matches, super returns false and the WebView also loads the
                // link.
                if (url.contains("?download")) {
                    downloadByBrowser(url);
                }

                // Returning true after the dial or send intent keeps the WebView from trying to
                // load the tel: or mailto: link itself.
                if(url.startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // These checks match by substring, in this order, and the first hit pushes a
                // native screen with its title and returns true. The two forgot screens differ
                // only by the flag passed to newInstance.
                if (url.contains(forgetPassword)) {
                    mActivity.pushFragment(ForgotPasswordFragment.newInstance(false), R.string.login_forgot_password);
                    return true;
                }

                if (url.contains(forgetMemberNo)) {
                    mActivity.pushFragment(ForgotPasswordFragment.newInstance(true), R.string.login_forgot_member_number);
                    return true;
                }

                if (url.contains(becomeMember)) {
                    mActivity.pushFragment(new MemberRegisterPreFragment(), R.string.menu_become_member);
                    return true;
                }

                if (url.contains(memberRegistration)) {
                    mActivity.pushFragment(new MemberRegisterFragment(), R.string.become_member_apply_registration);
                    return true;
                }

                if (url.contains(login)) {
                    mActivity.pushFragment(new LoginFragment(), R.string.login_tb_title);
                    return true;
                }

                // equals is used rather than contains, so only the exact home address switches to
                // the home section.
                if (url.equals(homePage)) {
                    mActivity.toHomeSection();
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        Log.i(TAG, "init: web load url:" + url);
        // The page loads last, after the client is set, so the first page's start and finish
        // callbacks reach the dialog and the lucky-draw check.
        wbDisclaimer.loadUrl(url);

    }

    private void overrideUrlLoading() {

    }

    /**
     * The injected script replaces the click on the element with id rules by a call to
     * window.android.jsInvokeJava(href). It returns false so the page does not follow the link
     * itself. evaluateJavascript needs API 19; older versions run the same script through a
     * javascript: URL.
     */
    private void loadLuckyDraw(String url) {
        if (url.contains(AppBuildConfig.getLuckyDraw())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                wbDisclaimer.evaluateJavascript(
                        "javascript:var a = document.getElementById(\"rules\");\n" +
                                "a.onclick = function(){window.android.jsInvokeJava(a.href); return false;};",
                        value -> {
                        });
            } else {
                wbDisclaimer.loadUrl("javascript:var a = document.getElementById(\"rules\");\n" +
                        "a.onclick = function(){window.android.jsInvokeJava(a.href); return false;};");
            }
        }
    }

    /**
     * The page calls this off the UI thread. It acts only while the loaded page is a lucky-draw
     * page and the link is http or https; a tel: link or a null href returns without opening
     * anything.
     */
    @JavascriptInterface
    public void jsInvokeJava(String url) {
        String pageUrl = loadedPageUrl;
        if (pageUrl == null || !pageUrl.contains(AppBuildConfig.getLuckyDraw()) || url == null) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        MUtil.getInstance().openInBrowser(this, url);
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Shares currentPageUrl, which is the last URL seen by shouldOverrideUrlLoading, tel: and
     * mailto: ones included, or else the launch URL.
     */
    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, currentPageUrl);
        mActivity.startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        LocaleUtil.updateLocale(mActivity);
        inflater.inflate(R.menu.web_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This reruns after each invalidateOptionsMenu call. The first item is enabled only when
        // the WebView can go back, and the second only when it can go forward.
        menu.getItem(0).setEnabled(wbDisclaimer.canGoBack());
        menu.getItem(1).setEnabled(wbDisclaimer.canGoForward());
    }

    @Override
    public boolean onKeyBackPressed() {
        if (url.equals(AppBuildConfig.onServer("http://app.members-portal.example"))) {
            if (wbDisclaimer.canGoBack()) {
                wbDisclaimer.goBack();
            } else {
                mActivity.leftBack();
            }
            return true;
        }
        if (url.contains(AppBuildConfig.getLuckyDraw())) {
            mActivity.backToHome();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page has already left the window here, so the listener is removed from the window's
        // observer, which it joined when the page was attached.
        mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // After unbind, wbDisclaimer is null. The remaining steps reset the activity's toolbar,
        // share button and titles, and show the home toolbar when the back stack holds one entry.
        unbinder.unbind();
        LocaleUtil.updateLocale(mActivity);
        mActivity.hideShareButton();
        if (mActivity.getBackStackCount() == 1) {
            mActivity.showHomeToolbar();
        }
        mActivity.clearTitleList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getUserInfo();
    }


    // When the visible area shrinks (e.g. the keyboard opens), scroll the page up by the difference.
    @Override
    public void onGlobalLayout() {
        // For example, a lastHeight of 1800 with a keyboard that cuts the frame to 1100 scrolls
        // the page by 700, while growing back to 1800 only records the height. On the first call
        // lastHeight is 0, so it just stores the starting height.
        Rect rect = new Rect();
        wbDisclaimer.getWindowVisibleDisplayFrame(rect);
        currentHeight = rect.bottom - rect.top;
        if (currentHeight != lastHeight) {
            if (lastHeight > currentHeight) {
                int scrollBy = lastHeight - currentHeight;
                wbDisclaimer.scrollBy(0, scrollBy);
            }
            lastHeight = currentHeight;
        }
    }

    /**
     * Holds the visible-frame height from the previous layout pass, and stays 0 until the first
     * onGlobalLayout.
     */
    private int lastHeight;
    private int currentHeight;
}
