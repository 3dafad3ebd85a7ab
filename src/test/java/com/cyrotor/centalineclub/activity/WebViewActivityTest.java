/*
 * Checks WebViewActivity. Given EXTRA_WEB_URL, it loads that page into web_container. Its
 * WebViewClient turns a tel: link into a dial intent, and turns a portal registration address into
 * ClubActivity with a start page. Without the extra, the activity finishes at once.
 */
package com.cyrotor.centalineclub.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.config.AppBuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job A3: an outside web page, whose portal links come back into the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void a3_loadsPage_handsOnPhoneAndPortalLinks() {
        // The page comes from the stub server, so the shadow's last loaded URL must equal this
        // exact string.
        String page = StandIn.server().baseUrl() + "/static/about.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_WEB_URL, page);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_container);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Returning true means the WebView does not load the tel: link itself; the activity starts
        // ACTION_DIAL with the same URI instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:21234567"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:21234567", dial.getDataString());

        // The portal address goes through AppBuildConfig.onServer before it is offered. The
        // ClubActivity start page that comes out is the page name without ".aspx".
        client.shouldOverrideUrlLoading(web, AppBuildConfig.onServer("https://www.members-portal.example/home/zh-HK/MemberRegistration.aspx"));
        Intent club = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("MemberRegistration", club.getStringExtra(ClubActivity.EXTRA_START_PAGE));
    }

    @Test
    public void withoutAnAddress_thePageCloses() {
        // The intent has no EXTRA_WEB_URL, which is the case that must finish the activity.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
