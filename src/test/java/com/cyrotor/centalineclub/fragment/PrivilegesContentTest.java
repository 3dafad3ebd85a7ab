/*
 * Covers the privileges list, its popup and PDF menu, and the privilege details page, in Chinese
 * and English. Rows are found by subject text and climbed to their RecyclerView child, so badges
 * and buttons can be read per row. Each row button opens a new PopupWindow on a tab of its own.
 * Saving the member as golden between two popups changes the how-to-get text. The details tests
 * fetch an Article through ApiClient and push the page directly; the last test also rebuilds the
 * activity from state sent through a Parcel.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.reservation.activity.MenuActivity;
import com.cyrotor.reservation.base.BaseConfig;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 privileges list, popup and PDF menu; C2 privilege details page. */
public class PrivilegesContentTest extends ContentTestBase {

    /**
     * Climbs from the matching text to the view whose parent is the RecyclerView, that is, the
     * whole row.
     */
    private View row(String subject) {
        View v = waitText(subject);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * The latest popup is noted before the click, and a different one must be showing afterwards,
     * so an older popup can't pass for the new one.
     */
    private View popup(View row, int button) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != before && popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Trimmed so that whitespace around the served text does not affect the comparisons.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void privilegesListPopupByTierAndPdfMenu() throws Exception {
        open("zh-HK", null);
        tap("會員優惠");
        page(PrivilegesFragment.class);
        View dining = row("餐飲九折");
        waitText("優惠條款以商戶公佈為準。");
        // The dining offer carries the silver badge and the hotel offer does not.
        assertEquals(View.VISIBLE, dining.findViewById(R.id.tv_silver_badge).getVisibility());
        assertEquals(View.GONE, row("酒店住宿優惠").findViewById(R.id.tv_silver_badge).getVisibility());

        // The contact button opens the popup on its second tab (index 1), with the address, terms
        // and the app's own get-method text.
        View guest = popup(dining, R.id.bn_contact);
        assertEquals("銅鑼灣會所地下", text(guest, R.id.tv_address_text));
        assertEquals("不可與其他優惠同時使用。", text(guest, R.id.tv_full_body));
        assertEquals(activity.getString(R.string.get_method_detail), text(guest, R.id.tv_get_body));
        TabLayout tabs = guest.findViewById(R.id.tl_info_choose);
        until(() -> tabs.getSelectedTabPosition() == 1);
        assertEquals("聯絡方法", tabs.getTabAt(1).getText().toString());

        // Saving a name and golden flag makes the next popup show the gold-card text in place of
        // the get_method_detail string.
        SharePreferenceHelper member = SharePreferenceHelper.defaultHelper(activity);
        member.saveMemberName("陳大文");
        member.saveIsMemberGolden(true);
        // The get button opens the popup on its third tab (index 2).
        View gold = popup(dining, R.id.bn_get);
        assertEquals("出示金卡即可。", text(gold, R.id.tv_get_body));
        until(() -> ((TabLayout) gold.findViewById(R.id.tl_info_choose)).getSelectedTabPosition() == 2);

        View pdf = gold.findViewById(R.id.iv_pdf_icon);
        assertEquals(View.VISIBLE, pdf.getVisibility());
        // The PDF icon starts MenuActivity and sets BaseConfig.menuUrl to the attachment path on
        // the test server.
        pdf.performClick();
        assertEquals(MenuActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(BaseConfig.menuUrl, BaseConfig.menuUrl.startsWith(server())
                && BaseConfig.menuUrl.endsWith("/cms/attachmentDownload.aspx?download/3-401-4013/menu.pdf"));
        // A real HTTP request to that URL must return 200 with a PDF content type.
        HttpURLConnection pdfFile = (HttpURLConnection) new URL(BaseConfig.menuUrl).openConnection();
        assertEquals(200, pdfFile.getResponseCode());
        assertTrue(pdfFile.getContentType().startsWith("application/pdf"));
    }

    @Test
    public void privilegesInEnglish() {
        open("en-US", null);
        tap("Privileges");
        View dining = row("10% off dining");
        // The English labels come through: "Details" on the row button and "How to Get" on tab 2.
        assertEquals("Details", text(dining, R.id.bn_more));
        View popup = popup(dining, R.id.bn_more);
        assertEquals("G/F, Causeway Bay clubhouse", text(popup, R.id.tv_address_text));
        assertEquals("How to Get", ((TabLayout) popup.findViewById(R.id.tl_info_choose)).getTabAt(2).getText().toString());
    }

    @Test
    public void privilegeDetailsPage() throws Exception {
        open("zh-HK", null);
        // Fetched synchronously with execute(); the second article (index 1) is the hotel offer.
        Article hotel = ApiClient.getApiService().getPrivileges("zh-HK", "Android", "").execute().body().articleList.get(1);
        activity.pushFragment(PrivilegesDetailsFragment.newInstance(hotel), hotel.getSubject());
        View page = page(PrivilegesDetailsFragment.class).getView();
        assertEquals("酒店住宿優惠", text(page, R.id.tv_article_title));
        assertTrue(text(page, R.id.tv_full_body).contains("金卡會員住宿八五折"));
        // The body is shown as text with its HTML tags removed.
        assertFalse(text(page, R.id.tv_full_body).contains("<p>"));
        // Waits for a layout pass so the scroll view's measured height can be checked.
        until(() -> !page.isLayoutRequested());
        assertTrue(page.findViewById(R.id.sv_privileges).getHeight() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_golden_badge).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_silver_badge).getVisibility());
        // The toolbar shows the article subject as its title.
        assertFalse(texts(activity.findViewById(R.id.toolbar), "酒店住宿優惠").isEmpty());
    }

    @Test
    public void privilegeDetailsPageIsRestoredFromSavedState() throws Exception {
        // The locale is saved first, because this activity is built directly rather than through
        // open.
        SharePreferenceHelper.defaultHelper(RuntimeEnvironment.getApplication()).saveCurrentLocaleKey("zh-HK");
        ActivityController<ClubActivity> club = Robolectric.buildActivity(ClubActivity.class).setup();
        activity = club.get();
        Article hotel = ApiClient.getApiService().getPrivileges("zh-HK", "Android", "").execute().body().articleList.get(1);
        activity.pushFragment(PrivilegesDetailsFragment.newInstance(hotel), hotel.getSubject());
        page(PrivilegesDetailsFragment.class);
        Bundle saved = new Bundle();
        // Runs the lifecycle as Android would when leaving: pause, stop, save state into the
        // bundle, then destroy.
        club.pause().stop().saveInstanceState(saved).destroy();
        // Android keeps the saved state as a parcel, e.g. while the app's process is gone in the background
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        // The parcel is rewound to position 0 before reading, and the test's class loader is used
        // so the saved fragment state can be read back.
        parcel.setDataPosition(0);
        activity = Robolectric.buildActivity(ClubActivity.class).setup(parcel.readBundle(getClass().getClassLoader())).get();
        // The rebuilt page shows the same title, so the article survived the trip through the
        // parcel.
        assertEquals("酒店住宿優惠", text(page(PrivilegesDetailsFragment.class).getView(), R.id.tv_article_title));
    }
}
