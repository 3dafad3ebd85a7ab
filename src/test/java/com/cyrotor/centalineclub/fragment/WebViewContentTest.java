/*
 * Checks how WebViewFragment's WebViewClient routes URLs, and checks the lucky-draw page. shown()
 * waits for the page and takes its WebView and the client from the shadow. follow() asks the
 * client to handle a portal link, expects the matching native page, waits a second, goes back and
 * takes the web view again. tel and mailto links start intents, a download link opens a browser,
 * and a static page stays in the web view. The server root clears the back stack. On the
 * lucky-draw page, onPageFinished injects script that uses the rules element and the jsInvokeJava
 * bridge, which opens only the rules URL outside the app.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrotor.centalineclub.config.AppBuildConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C10 the in-app web page: portal links become native pages; the lucky-draw page. */
public class WebViewContentTest extends ContentTestBase {

    private WebView web;
    private WebViewClient client;

    /**
     * Taken again each time the page is shown, since follow and the later checks use these fields
     * after going back.
     */
    private WebViewFragment shown() {
        WebViewFragment page = page(WebViewFragment.class);
        web = page.wbDisclaimer;
        client = shadowOf(web).getWebViewClient();
        return page;
    }

    private void follow(String url, Class<?> nativePage) {
        // true means the client took the link over and pushed the native page instead of loading
        // it.
        assertTrue(url, client.shouldOverrideUrlLoading(web, url));
        page(nativePage.asSubclass(androidx.fragment.app.Fragment.class));
        long loaded = System.currentTimeMillis() + 1000; // a person lets the page load before going back
        until(() -> System.currentTimeMillis() > loaded);
        activity.onBackPressed();
        shown();
    }

    @Test
    public void bannerPageTurnsPortalLinksIntoNativePages() {
        open("zh-HK", null);
        tap("聖誕派對");
        shown();
        assertEquals(server() + "/Event/Register/312", shadowOf(web).getLastLoadedUrl());

        String portal = server() + "/home/zh-HK/";
        follow(portal + "ForgotPassword.aspx", ForgotPasswordFragment.class);
        follow(portal + "ForgotMemberNo.aspx?x=1", ForgotPasswordFragment.class);
        follow(portal + "BecomeMember.aspx", MemberRegisterPreFragment.class);
        follow(portal + "MemberRegistration.aspx", MemberRegisterFragment.class);
        follow(portal + "Logon.aspx", LoginFragment.class);

        // A tel: link is handled with a dial intent, and a mailto: link with an intent carrying
        // the same address.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:23456789"));
        assertEquals(Intent.ACTION_DIAL, started().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@club.example"));
        assertEquals("mailto:info@club.example", started().getDataString());
        // The download link returns false but still starts an intent in the BROWSABLE category.
        assertFalse(client.shouldOverrideUrlLoading(web, server() + "/cms/a.aspx?download/1-2-3/a.pdf"));
        Intent browser = started();
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertFalse(client.shouldOverrideUrlLoading(web, server() + "/static/tnc.html"));
        // The static page loads in the web view and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The server root is handled by emptying the back stack.
        assertTrue(client.shouldOverrideUrlLoading(web, server() + "/"));
        until(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void luckyDrawPageOpensOnlyItsRulesOutsideAndBackGoesHome() {
        open("en-US", null);
        activity.pushFragment(new AboutUsFragment(), "About us");
        // The lucky-draw URL is AppBuildConfig.getLuckyDraw() + "R0001&lang=EN", shown on top of
        // AboutUsFragment.
        activity.setWebUrl(AppBuildConfig.getLuckyDraw() + "R0001&lang=EN");
        activity.pushFragment(new WebViewFragment(), "Lucky draw");
        WebViewFragment draw = shown();
        ShadowWebView shadow = shadowOf(web);
        // Called by hand with the last loaded URL, so the injected script can be read from the
        // shadow.
        client.onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("getElementById(\"rules\")"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.android.jsInvokeJava"));

        // A javascript: URL through the bridge starts nothing, while the rules page URL opens
        // outside the app.
        draw.jsInvokeJava("javascript:alert(1)");
        assertNull(shadowOf(activity).getNextStartedActivity());
        draw.jsInvokeJava(server() + "/static/luckydraw-rules.html?lang=en");
        assertEquals(server() + "/static/luckydraw-rules.html?lang=en", started().getDataString());

        // Back from the draw page empties the whole back stack, skipping AboutUsFragment, and
        // returns home.
        activity.onBackPressed();
        until(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }
}
