/*
 * Robolectric tests of a member's own pages, built on MemberTestBase. open(member, flag) starts
 * the app as the given member, or with null as no member, and push places a fragment under a
 * title. Helpers read views, type into fields, tick boxes, pick options and tap text. Outcomes are
 * checked in the UI and in SERVER's member records, sent messages and served files. newMember adds
 * a member record that a test then edits or deletes. The last two tests rotate or go back while a
 * request is pending, then settle, and check both the page that left and the page that replaced
 * it.
 */
package com.cyrotor.centalineclub.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.reservation.ui.MyConfirmDialog;
import com.cyrotor.reservation.util.MUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B3, B6-B9, B12-B16: the member's own pages. */
public class MemberAccountTest extends MemberTestBase {

    @Test
    public void b3_becomeMember_formDownloadAndApplyOnline() {
        open(null, false);
        // The form download writes to external storage, so the permission is granted before the
        // page is pushed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        push(new MemberRegisterPreFragment(), s(R.string.menu_become_member));
        StandIn.await(() -> v(R.id.ll_become_member_container).isShown());
        assertEquals(s(R.string.become_member_club), text(R.id.tv_become_member_title));
        assertNotNull(find(v(R.id.ll_become_member_body), "銀卡會員"));
        assertEquals("申請方法", text(R.id.tv_become_member_second_title));

        tap("下載申請表");
        // peek waits without consuming the Intent, so getNextStartedActivity on the next line
        // still returns it.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        // The view Intent's data is a local file path; a non-empty file shows the PDF really was
        // downloaded.
        assertTrue(new File(view.getData().getPath()).length() > 0);

        tap(s(R.string.become_member_apply_online));
        page(MemberRegisterFragment.class);
    }

    @Test
    public void b6_memberZone_tilesOpenPages() {
        open("00000016", false);
        push(new MemberZoneFragment(), "會員專區");
        RecyclerView tiles = (RecyclerView) v(R.id.rv_member_zone);
        // The tiles come from a load, so the test waits for all four before searching them by
        // text.
        StandIn.await(() -> tiles.getChildCount() == 4);
        assertNotNull(find(tiles, s(R.string.promote_member)));
        tap(s(R.string.menu_mz_update_info));
        page(MemberEditProfileFragment.class);
    }

    @Test
    public void b7_digitalCard_verifyEmail_googlePay_terms() {
        open("00000016", false);
        push(new MemberZoneFragment(), "會員專區");
        StandIn.await(() -> find(v(R.id.rv_member_zone), s(R.string.my_member_card)) != null);
        tap(s(R.string.my_member_card));
        page(NewMemberCardFragment.class);
        // The English name filling in marks the card data as loaded from the server.
        StandIn.await(() -> "LEE MEI LING".equals(text(R.id.name_en_tv)));
        assertNotNull(((ImageView) v(R.id.iv_member_card)).getDrawable());
        assertEquals(2, ((ViewPager) v(R.id.vp_member_card)).getAdapter().getCount());
        assertEquals("852 92345678", text(R.id.phone_tv));
        assertEquals(s(R.string.member_info_not_verification), text(R.id.email_approved_tv));

        // The latest message is taken before the click, so the check after it can tell a newly
        // sent verification mail from an older one.
        String before = SERVER.lastMessage("meiling.lee@mail.example");
        v(R.id.send_verification_cl).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof MyConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        String mail = SERVER.lastMessage("meiling.lee@mail.example");
        assertTrue(mail != null && !mail.equals(before) && mail.contains("VerifyEmail?token="));
        ShadowDialog.getLatestDialog().dismiss();

        v(R.id.iv_google_pay).performClick();
        // The always-true wait only lets pending work run once; the Google Pay tap must not raise
        // any toast (the latest toast stays null).
        StandIn.await(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tb_terms_conditions).performClick();
        page(TermAndConditionFragment.class);
    }

    /** E-mail and consents (after a missing agreement tick), then the account is deleted. */
    @Test
    public void b8_updateInfo_thenDeleteAccount() throws Exception {
        newMember("00000108", "00000008", "T908", "98760108");
        open("00000108", true);
        String title = s(R.string.menu_mz_update_info);
        push(new MemberEditProfileFragment(), title);
        StandIn.await(() -> "98760108".equals(text(R.id.mobile_tv)) && !text(R.id.remark_tv).isEmpty());
        type(R.id.field_email, "new108@mail.example");
        ((CheckBox) v(R.id.field_newsletter_checkbox).findViewById(R.id.cb_field)).setChecked(false);
        v(R.id.submit_bt).performClick();
        // Submitting without the agreement tick is refused locally, with the warning shown under
        // field_checkbox, and nothing is sent.
        assertEquals(s(R.string.form__update_profile_check_warning), warning(R.id.field_checkbox));

        tick(R.id.field_checkbox);
        v(R.id.submit_bt).performClick();
        assertShown(R.id.i_form_response);
        JsonObject m = SERVER.member("00000108");
        assertEquals("new108@mail.example", m.get("Email").getAsString());
        assertEquals(0, m.get("Newsletter").getAsInt());
        assertEquals(1, m.get("ActivityInfo").getAsInt());

        v(R.id.back_bt).performClick();
        page(HomeFragment.class);
        push(new MemberEditProfileFragment(), title);
        v(R.id.del_account_tv).performClick();
        // Tapping tv_cancel in this dialog is what leads the server to mark the member Deleted and
        // the app to drop the login.
        dialogTap(R.id.tv_cancel);
        StandIn.await(() -> SERVER.member("00000108").has("Deleted") && top() instanceof HomeFragment);
        assertFalse(SharePreferenceHelper.defaultHelper(activity).hasMemberLogined());
    }

    @Test
    public void b9_upgradeMembership() throws Exception {
        newMember("00000109", "00000016", "T909", "98760109");
        open("00000109", false);
        push(new PromoteMemberFragment(), s(R.string.promote_member));
        StandIn.await(() -> find(v(R.id.ll_form_container), s(R.string.member_registration_submit)) != null);
        type(R.id.field_property_address, "1 Harbour Road");
        pick(R.id.field_property_belong_to, 0);
        pick(R.id.field_property_market, 0);
        pick(R.id.field_property_type, 0);
        type(R.id.field_trading_year, "2023");
        pick(R.id.field_trading_format, 0);
        pick(R.id.field_trading_currency, 0);
        type(R.id.field_trading_price, "6800000");
        type(R.id.nominator_agent_licence_number, "X123456");
        type(R.id.nominator_sur_name_en, "CHAN");
        type(R.id.nominator_first_name_en, "TAI MAN");
        pick(R.id.nominator_salutations, 0);
        pick(R.id.nominator_mobile_country, 0);
        type(R.id.nominator_mobile_no, "61234567");
        tick(R.id.field_checkbox_one);
        tap(s(R.string.member_registration_submit));
        // "X123456" fails the nominator licence format check; resubmitting with "E123456" passes
        // and sends the upgrade.
        assertEquals(s(R.string.form_validation_nominator_license_no_format), warning(R.id.nominator_agent_licence_number));

        type(R.id.nominator_agent_licence_number, "E123456");
        tap(s(R.string.member_registration_submit));
        assertShown(R.id.i_form_response);
        JsonObject upgrade = SERVER.member("00000109").getAsJsonObject("Upgrade");
        // The upgrade record built from the form's first options and inputs carries a
        // transactionNominal of "P" and the licence number typed.
        assertEquals("P", upgrade.get("transactionNominal").getAsString());
        assertEquals("E123456", upgrade.get("nomineeLicenseNo").getAsString());
    }

    /** The older card screen: the signed card image is fetched and cached, and can be downloaded. */
    @Test
    public void b12_memberCard() {
        open("00000016", false);
        push(new MemberCardFragment(), s(R.string.my_member_card));
        assertEquals("00000016", text(R.id.tv_member_number));
        assertEquals(s(R.string.privileges_silver_card), text(R.id.tv_badge));
        // The card image is cached in the download path under a name made from the member number;
        // its length becomes non-zero once fetched.
        File cached = new File(MUtil.getInstance().getDownloadPath(activity), "MemberCard_00000016.png");
        StandIn.await(() -> cached.length() > 0);
        v(R.id.bn_download).performClick();
        assertTrue(signedCardAccepted());
    }

    @Test
    public void b13_downloadCard() {
        open("00000016", false);
        String title = s(R.string.member_download_card);
        push(MemberDownloadCardFragment.newInstance(title), title);
        // Tapping the title text starts the download, whose request is then checked by
        // signedCardAccepted.
        tap(title);
        assertTrue(signedCardAccepted());
    }

    /** The DownloadManager request the page made, and whether the stand-in serves the card at its signed URL. */
    private boolean signedCardAccepted() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The page's request reaches DownloadManager later, so the check waits for at least one
        // and reads the last one.
        StandIn.await(() -> downloads.getRequestCount() > 0);
        String url = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri().toString();
        // The URL must carry the member number, bydownload=1 and a t parameter; the value of t is
        // not checked.
        assertTrue(url, url.contains("DownloadCard.aspx?memberno=00000016&bydownload=1&t="));
        try {
            // Fetches the same URL from the test server; it counts as accepted only with status
            // 200 and an image/png content type.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            return c.getResponseCode() == 200 && "image/png".equals(c.getContentType());
        } catch (Exception e) {
            // The method declares no checked exceptions, so a connection error becomes a test
            // failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void b14_qrCode_saveToGallery() {
        open("00000016", false);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        push(new QRCodeFragment(), s(R.string.my_member_card));
        assertEquals("00000016", text(R.id.tv_member_number));
        assertNotNull(((ImageView) v(R.id.iv_qrcode)).getDrawable());
        assertNotNull(((ImageView) v(R.id.iv_member_card_new)).getDrawable());
        // the gallery's first picture (Robolectric's media store) is written here
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Robolectric writes nothing by itself, so a stream is registered at image id 1; whatever
        // the page saves to the gallery lands in gallery.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        v(R.id.bn_download).performClick();
        assertTrue(gallery.size() > 0);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // Success is shown by finding the saved-to-gallery text anywhere in the latest dialog's
        // views.
        assertNotNull(find(done.getWindow().getDecorView(), s(R.string.save_gallery_success)));
    }

    @Test
    public void b15_unsubscribeEmail() {
        open("00000016", false);
        push(new SubscribeFragment(), s(R.string.unsubscribe_button));
        tap(s(R.string.unsubscribe_button));
        // The confirmation is the formatted string with the member's mail address; the subscribe
        // view is then hidden and the record's Newsletter is 0.
        StandIn.await(() -> text(R.id.unsubscribe_from_cyrotor).equals(s(R.string.email_has_unsubscribe, "meiling.lee@mail.example")));
        assertEquals(View.GONE, v(R.id.subscribe).getVisibility());
        assertEquals(0, SERVER.member("00000016").get("Newsletter").getAsInt());
    }

    @Test
    public void b16_termsDetail() {
        open(null, false);
        KeyValueObj terms = new KeyValueObj();
        terms.setKey("T&C");
        terms.setValue("<p><b>Rule 1</b>: be kind</p>");
        push(TncDetailsFragment.newInstance(terms.getKey(), terms), terms.getKey());
        // The HTML value is rendered as text with tags removed; trim drops the trailing line
        // breaks that a paragraph adds.
        assertEquals("Rule 1: be kind", text(R.id.tv_full_body).trim());
    }

    /** The phone is turned while a page waits for its reply: the reply reaches the page that went, and the new page loads. */
    @Test
    public void pagesTurnedWhileWaitingForTheirReply() throws Exception {
        // IsNeedAddInfo set on the new record makes AddInfoFragment load this member's data,
        // including the e-mail field.
        newMember("00000097", "00000016", "T907", "98760097").addProperty("IsNeedAddInfo", true);
        turnedWhileLoading("00000097", new AddInfoFragment(),
                () -> !((TextView) v(R.id.field_email).findViewById(R.id.et_field)).getText().toString().isEmpty());
        turnedWhileLoading(null, new AboutUsFragment(), () -> ((AboutUsFragment) top()).llAboutUs.getChildCount() > 0);
        turnedWhileLoading("00000016", new PromoteMemberFragment(),
                () -> find(v(R.id.ll_form_container), s(R.string.member_registration_submit)) != null);
        turnedWhileLoading("00000016", new NewMemberCardFragment(), () -> "LEE MEI LING".equals(text(R.id.name_en_tv)));

        // The verification request is still pending when the page rotates; after settle, the
        // recreated card page must still be on top.
        v(R.id.send_verification_cl).performClick();
        turn();
        settle();
        page(NewMemberCardFragment.class);

        String title = s(R.string.member_change_password_password);
        push(MemberChangePasswordFragment.newInstance(title), title);
        submitPasswordChange();
        turn(); // while the signing steps run
        settle();
        // push returns the fragment, so the wait below can watch this instance's dialog field.
        MemberChangePasswordFragment form = push(MemberChangePasswordFragment.newInstance(title), title);
        submitPasswordChange();
        StandIn.await(() -> form.dialog != null); // the change itself is on its way
        turn();
        settle();
    }

    private void submitPasswordChange() {
        type(R.id.field_password, "wrong1");
        type(R.id.field_new_password, "abc789");
        type(R.id.field_new_password_confrim, "abc789");
        tap(s(R.string.member_registration_submit));
    }

    private void turnedWhileLoading(String member, BaseFragment page, BooleanSupplier loaded) {
        open(member, false);
        activity.pushFragment(page, "");
        turn();
        // Passes only for a new instance of the page's class (top() != page) that has a view and
        // shows loaded content, meaning the recreated page fetched its data.
        StandIn.await(() -> page.getClass().isInstance(top()) && top() != page && top().getView() != null && loaded.getAsBoolean());
        // settle lets the first instance's reply arrive after it is gone, so any crash in its
        // handler shows up here.
        settle();
    }

    /** Back, handled before a reply that is on its way. */
    private void back() {
        activity.onBackPressed();
        // Runs the pop at once, so the page has left before its queued reply is handled.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Back before the reply arrives: the page that went ignores it. */
    @Test
    public void pagesLeftBeforeTheirReply() throws Exception {
        newMember("00000098", "00000016", "T906", "98760098");
        open("00000098", false);
        String title = s(R.string.member_download_card);
        push(MemberDownloadCardFragment.newInstance(title), title);
        tap(title);
        back();
        settle();
        assertTrue(top() instanceof HomeFragment);

        push(new SubscribeFragment(), s(R.string.unsubscribe_button));
        tap(s(R.string.unsubscribe_button));
        back();
        // The unsubscribe request still completes on the server after its page has left; only the
        // page's handling of the reply is skipped.
        StandIn.await(() -> SERVER.member("00000098").get("Newsletter").getAsInt() == 0);
        settle();
        assertTrue(top() instanceof HomeFragment);

        activity.findViewById(R.id.drawer_terms).performClick();
        // Runs the drawer's transaction right away, so top() can be checked without waiting.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(top() instanceof TermAndConditionFragment);
        back();
        settle();
        assertTrue(top() instanceof HomeFragment);
    }
}
