/*
 * Robolectric tests that drive five information pages through the shared base class. Each test
 * opens the app in a locale, reaches a page by tapping its label or a drawer item, and gets the
 * fragment with page(...). It then polls with until(...) for the server's content before asserting
 * on the views. Two helpers read a TextView's text by id and fetch a RecyclerView child once
 * enough children are laid out. The contact and terms tests also follow dialogs and clicks to the
 * Intent returned by started(), and check its action and URI.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.ui.view.mediapager.MediaPager;
import com.google.android.gms.maps.MapView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C5 about us, C6 contact us, C7 club addresses, C8 FAQ, C9 terms and conditions. */
public class InfoPagesContentTest extends ContentTestBase {

    /**
     * Casts without a check: an id that is not a TextView throws ClassCastException, and an id
     * absent under root throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the adapter is attached and the child count exceeds position, so position 2
        // needs at least three laid-out children.
        until(() -> list.getAdapter() != null && list.getChildCount() > position);
        // getChildAt indexes the attached child views, so it matches the adapter position only
        // while the list is unscrolled.
        return list.getChildAt(position);
    }

    @Test
    public void aboutUsInBothLanguages() {
        open("zh-HK", null);
        tap("關於我們");
        AboutUsFragment about = page(AboutUsFragment.class);
        // The table title text changing to the expected heading is the sign that the server's
        // content has been bound, so the counts below are not read too early.
        until(() -> "我們的目標".equals(about.tvTableTitle.getText().toString()));
        // two paragraphs with one red bar between them
        assertEquals(3, about.llAboutUs.getChildCount());
        // Index 2 is the second paragraph, because the bar sits at index 1 between the paragraphs
        // at 0 and 2.
        assertEquals("會員可享各種優惠及活動。", ((TextView) about.llAboutUs.getChildAt(2)).getText().toString());
        // The key column is a one-based number with a dot and a space, so the third row (index 2)
        // shows "3. ".
        assertEquals("3. ", text(row(about.rvTarget, 2), R.id.tv_title_key));
        assertEquals("建立會員社群", text(row(about.rvTarget, 2), R.id.tv_title));

        // Reopening in another locale yields a new fragment, so the English checks use the
        // instance page(...) returns rather than about.
        open("en-US", null);
        tap("About us");
        AboutUsFragment english = page(AboutUsFragment.class);
        until(() -> "Our aims".equals(english.tvTableTitle.getText().toString()));
        assertEquals("Good service for every member", text(row(english.rvTarget, 0), R.id.tv_title));
    }

    @Test
    public void contactUsFromTheDrawerCallsAfterConfirming() {
        open("zh-HK", null);
        activity.findViewById(R.id.drawer_contact_us).performClick();
        ContactUsFragment contact = page(ContactUsFragment.class);
        until(() -> "會所會員服務".equals(contact.tvCompany.getText().toString()));
        assertEquals("香港銅鑼灣軒尼詩道500號", contact.tvAddress.getText().toString());
        // Two contact blocks are expected; the first must hold the membership label from
        // resources, then the number, then a newline.
        assertEquals(2, contact.llContactInfo.getChildCount());
        assertTrue(waitText("部門聯絡").isShown());
        String membership = ((TextView) contact.llContactInfo.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(membership, membership.contains(activity.getString(R.string.contact_us_3a) + "23456781\n"));

        contact.bnContactUsTel.performClick();
        // The latest dialog is cast to the platform AlertDialog; a dialog of another class would
        // fail here with ClassCastException.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirmation_before_phone_call),
                shadowOf(confirm).getMessage().toString());
        // Only the positive button leads to an Intent; ACTION_DIAL opens the dialer with the
        // number filled in and does not place the call.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:85223456789", dial.getDataString());

        contact.bnContactUsEmail.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("mailto:info@club.example.hk", started().getDataString());
    }

    @Test
    public void clubAddressesWithPhotosAndMap() {
        // the image loader's provider, which the host's merged manifest starts on a device
        Robolectric.setupContentProvider(PicassoProvider.class);
        open("zh-HK", null);
        tap("會所地址");
        ClubAddressFragment clubs = page(ClubAddressFragment.class);
        row(clubs.clubAddressListRv, 2);
        View first = clubs.clubAddressListRv.getChildAt(0);
        assertEquals("銅鑼灣會所", text(first, R.id.nameTv));
        assertEquals("每日 12:00-20:00", text(first, R.id.workingHoursTv));
        MediaPager photos = first.findViewById(R.id.mediaPager);
        // Two photos in the pager match the indicator "1/2", page one of two.
        assertEquals(2, photos.getLoopablePager().getAdapter().getCount());
        assertEquals("1/2", text(first, R.id.mediaPager_indicatorTxt));
        assertEquals("尖沙咀會所", text(clubs.clubAddressListRv.getChildAt(1), R.id.nameTv));
        // The third child is a MapView, not an address row, so the list mixes two kinds of item
        // view.
        assertTrue(clubs.clubAddressListRv.getChildAt(2) instanceof MapView);
    }

    @Test
    public void faqWithMailLinks() {
        open("en-US", null);
        tap("FAQ");
        FaqFragment faq = page(FaqFragment.class);
        View lost = row(faq.rvFaq, 2);
        assertEquals("Lost your card?", text(lost, R.id.tv_title));
        TextView body = lost.findViewById(R.id.tv_body);
        Spanned answer = (Spanned) body.getText();
        // Searches the whole answer text; exactly one ClickableSpan is expected, covering only the
        // mail address.
        ClickableSpan[] links = answer.getSpans(0, body.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("member@club.example.hk", answer.subSequence(answer.getSpanStart(links[0]), answer.getSpanEnd(links[0])).toString());
        // INVISIBLE keeps the arrow's space in the layout. This row hides the arrow while the next
        // row (index 3) shows it.
        assertEquals(View.INVISIBLE, lost.findViewById(R.id.iv_fag_arrow_right).getVisibility());
        assertEquals(View.VISIBLE, row(faq.rvFaq, 3).findViewById(R.id.iv_fag_arrow_right).getVisibility());
    }

    @Test
    public void termsFromTheDrawerInBothLanguages() {
        open("zh-HK", null);
        activity.findViewById(R.id.drawer_terms).performClick();
        TermAndConditionFragment terms = page(TermAndConditionFragment.class);
        until(() -> terms.tvTermCondition.getText().toString().startsWith("1. 會員卡只供持卡人使用。"));
        String host = server().replaceFirst("^http://", "");
        assertEquals("網址：" + host + "/static/tnc.html", terms.tvWebsite.getText().toString());
        assertEquals("電話：85223456789", terms.tvPhone.getText().toString());
        terms.tvWebsite.performClick();
        assertEquals("http://" + host + "/static/tnc.html", started().getDataString());

        open("en-US", null);
        activity.findViewById(R.id.drawer_terms).performClick();
        TermAndConditionFragment english = page(TermAndConditionFragment.class);
        until(() -> english.tvTermCondition.getText().toString().startsWith("1. The card is for the holder only."));
        assertEquals("Phone: 85223456789", english.tvPhone.getText().toString());
    }
}
