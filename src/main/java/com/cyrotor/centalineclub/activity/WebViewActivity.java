/*
 * Shows a web page whose URL and title come from intent extras, in a WebView with JavaScript
 * enabled, and finishes when no URL is given. Link clicks are routed by prefix and by exact match:
 * phone and mail links go to the dialer and mail apps, four member-portal pages reopen
 * ClubActivity with a start-page extra, and any other URL loads in the same WebView. The page
 * callbacks share two flags with the click handler, which keep a progress dialog up across
 * redirects and dismiss it once a load settles. A load error dismisses the dialog and shows an
 * alert.
 */
package com.cyrotor.centalineclub.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.config.AppBuildConfig;

public class WebViewActivity extends BaseActivity {
    private static final String tag = "WebViewActivity";

    /**
     * Intent extra keys that a caller sets; without EXTRA_WEB_URL the activity closes.
     */
    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";
    public static final String EXTRA_WEB_URL_TITLE = "EXTRA_WEB_URL_TITLE";
    Toolbar toolbar;
    @BindView(R.id.web_container)
    WebView webView;
    /**
     * Created lazily on the first page start and reused after that; onDestroy dismisses it if it
     * is still showing.
     */
    ProgressDialog progressBar;

    private String webUrl;
    private String title;
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_webview);
        // ButterKnife fills webView here, so this must follow setContentView and come before
        // initView uses the view.
        ButterKnife.bind(this);
        // get intent variables
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_WEB_URL_TITLE);
            webUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
        }

        initView();

    }


    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tb_toolbar_title);
        toolbar.setNavigationIcon(R.drawable.bt_title_bar_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(v -> finish());

        Log.d("webUrl", "webUrl: " + webUrl);
        if (webUrl != null) {
            loadWebUrl();
        } else {
            // finish is requested, but the rest of initView still runs, so content_main is hidden
            // either way.
            finish();
        }
        FrameLayout content = (FrameLayout) findViewById(R.id.content_main);
        content.setVisibility(View.GONE);
    }

    private void loadWebUrl(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // One dialog is created up front and reused for every load error, so repeated errors reset
        // its title and message instead of stacking new dialogs.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // loadingFinished is false while a load is in progress; redirect marks a new load
            // started before the previous one finished, so the next onPageFinished keeps the
            // dialog up.
            boolean loadingFinished = true;
            boolean redirect = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has handled the URL, so the WebView
                // does not load it itself.
                if (url.startsWith("tel:"))
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else if (url.startsWith("mailto:")) {

                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));

                    startActivity(intent);
                    return true;
                }
                else
                {
                    Intent myIntent = new Intent(WebViewActivity.this, ClubActivity.class);
                    // Each match is exact against the value AppBuildConfig.onServer returns, so
                    // any differing URL falls through to loading in place.
                    if (url.equals(AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/ForgotPassword.aspx"))) {
                        myIntent.putExtra(ClubActivity.EXTRA_START_PAGE, "ForgotPassword");
                        // ClubActivity opens on top of this activity, which does not finish.
                        startActivity(myIntent);
                    }
                    else if (url.equals(AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/ForgotMemberNo.aspx"))) {
                        myIntent.putExtra(ClubActivity.EXTRA_START_PAGE, "ForgotMemberNo");
                        startActivity(myIntent);
                    }
                    else if (url.equals(AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/BecomeMember.aspx"))) {
                        myIntent.putExtra(ClubActivity.EXTRA_START_PAGE, "BecomeMember");
                        startActivity(myIntent);
                    }
                    else if (url.equals(AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/MemberRegistration.aspx"))) {
                        myIntent.putExtra(ClubActivity.EXTRA_START_PAGE, "MemberRegistration");
                        startActivity(myIntent);
                    }
                    else {
                        Log.i(TAG, "Processing webView url click...");
                        // A click that arrives during an unfinished load counts as a redirect.
                        if (!loadingFinished) {
                            redirect = true;
                        }
                        loadingFinished = false;
                        Log.i(tag,"shouldOverrideUrlLoading: web load url:"+url);
                        // Loading here and returning true keeps the navigation inside this
                        // WebView.
                        webView.loadUrl(url);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start marks the load as unfinished and makes sure the dialog is
                // showing, creating it only the first time.
                loadingFinished = false;
                if (progressBar == null) {
                    progressBar = ProgressDialog.show(WebViewActivity.this, "", getString(R.string.please_wait));
                } else {
                    if (!progressBar.isShowing()) progressBar.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                Log.i(TAG, "Finished loading URL: " + url);

                // Example: after a redirect is flagged, the next onPageFinished only clears
                // redirect and leaves the dialog up; the one after that sets loadingFinished and
                // dismisses the dialog.
                if (!redirect) {
                    loadingFinished = true;
                }

                // Kill the load bar
                if (redirect || !loadingFinished) {
                    redirect = false;
                } else {
                    if (progressBar.isShowing()) progressBar.dismiss();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                if (progressBar.isShowing()) progressBar.dismiss();

                // Show alert box
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The OK handler is empty, so pressing OK only closes the dialog.
                alertDialog.setButton("OK", (dialog, which) -> {

                });
                alertDialog.show();
            }
        });

        Log.i(tag,"loadWebUrl: web load url:"+webUrl);
        // The first load goes straight to loadUrl, and its onPageStarted shows the progress
        // dialog.
        webView.loadUrl(webUrl);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog from staying attached to the window of a
        // finished activity.
        if (progressBar != null && progressBar.isShowing()) progressBar.dismiss();
        super.onDestroy();
    }
}
