/*
 * Drives the member forms inside ClubActivity through the MemberTestBase helpers, checking each
 * step against SERVER. Each test opens the app, either logged out (null) or as a member that
 * newMember copied from seed member 00000016, and pushes a form page. It fills the fields and
 * submits once with one mistake, then asserts either that field's warning line or the
 * FormResponseFragment error page. It then corrects the mistake and submits again. Results are
 * checked on screen (reply text, masked phone) and in the server's stored member, registration and
 * message records.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs B1, B2, B4, B5, B10, B11: the member forms, each with a mistake that its own checks catch. */
public class MemberFormsTest extends MemberTestBase {

    /**
     * Polls until the region code's text box reads "+852", the sign that the area codes are in
     * place; each form test calls it before typing or picking so the fields are filled after that
     * point.
     */
    private void areaCodesLoaded() {
        StandIn.await(() -> "+852".equals(((TextView) v(R.id.field_region_code).findViewById(R.id.et_field)).getText().toString()));
    }

    /**
     * The submit button is found by its label, and tap climbs to the nearest parent with a click
     * listener, so this works whatever view carries the label.
     */
    private void submit() {
        tap(s(R.string.member_registration_submit));
    }

    @Test
    public void b1_forgotPassword_newPasswordBySms() throws Exception {
        // Member 00000091 is a copy of seed 00000016, so this test can change its record without
        // touching the seed.
        newMember("00000091", "00000016", "T901", "98760091");
        open(null, false);
        push(ForgotPasswordFragment.newInstance(false), s(R.string.login_forgot_password));
        areaCodesLoaded();
        type(R.id.field_id, "T901");
        type(R.id.field_mobile, "98760091");
        submit();
        // The first submit leaves the English name blank, so only that field warns, with the
        // please-input text followed by a space and the field's label.
        assertEquals(s(R.string.member_registration_form_please_input) + " 英文姓名", warning(R.id.field_name_eng));

        type(R.id.field_name_eng, "Lee Mei Ling");
        submit();
        // The reply page shows the phone masked after its first four digits: 98760091 becomes
        // 9876****.
        assertTrue(response().contains("9876****"));
        // The code the server generated for this phone must appear inside the last message it sent
        // to the same number.
        String temp = SERVER.lastSmsCode("98760091");
        assertNotNull(temp);
        assertTrue(SERVER.lastMessage("98760091").contains(temp));
        tap(s(R.string.bn_back_to_home_section));
        page(HomeFragment.class);
    }

    /** Wrong region, then details the server does not know (its error reply), then the right ones. */
    @Test
    public void b2_forgotMemberNumber_errorReplyThenSms() {
        open(null, false);
        // The first page is kept so the wait below can tell it apart from the second
        // ForgotPasswordFragment that the forgot-member-number link pushes.
        ForgotPasswordFragment first = push(ForgotPasswordFragment.newInstance(false), s(R.string.login_forgot_password));
        tap(s(R.string.login_forgot_member_number));
        StandIn.await(() -> top() instanceof ForgotPasswordFragment && top() != first && top().getView().isShown());
        assertEquals(s(R.string.member_forgot_member_number_notice_content), text(R.id.tv_content));
        // Kept to prove that the back key later returns to this very instance rather than a
        // rebuilt page.
        Fragment form = top();
        areaCodesLoaded();
        type(R.id.field_id, "B234");
        type(R.id.field_name_eng, "CHAN TAI MAN");
        // Region option 1 rejects the eight-digit 92345678, while option 0 accepts it at the next
        // submit.
        pick(R.id.field_region_code, 1);
        type(R.id.field_mobile, "92345678");
        submit();
        assertEquals(s(R.string.login_enter_error_phone), warning(R.id.field_mobile));

        pick(R.id.field_region_code, 0);
        submit();
        // These details are unknown to the server, so the form moves on to its error reply page.
        response();
        // Both the down and the up event are sent, as a real back key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertSame(form, page(ForgotPasswordFragment.class));
        // Submitting the same details again gives the error page again; this time the
        // back-to-previous-page button returns to the form.
        submit();
        response();
        tap(s(R.string.bn_back_to_previous_page));
        page(ForgotPasswordFragment.class);
        type(R.id.field_name_eng, "LEE MEI LING");
        submit();
        // With the corrected English name the reply masks the phone as 9234****, and the member
        // number 00000016 is sent to that phone.
        assertTrue(response().contains("9234****"));
        assertTrue(SERVER.lastMessage("92345678").contains("00000016"));
    }

    @Test
    public void b4_onlineRegistration_thenLuckyDraw() {
        open(null, false);
        push(new MemberRegisterFragment(), s(R.string.become_member_apply_registration));
        // pick clicks a radio button by index, so this waits until the salutation group has
        // children.
        StandIn.await(() -> ((RadioGroup) v(R.id.field_salutations).findViewById(R.id.rg_choice)).getChildCount() > 0);
        areaCodesLoaded();
        type(R.id.field_chin_surname, "何");
        type(R.id.field_chin_given_name, "小明");
        type(R.id.field_eng_surname, "HO");
        type(R.id.field_eng_given_name, "SIU MING");
        pick(R.id.field_salutations, 0);
        type(R.id.field_identity_id, "9012");
        pick(R.id.field_issuer, 0);
        type(R.id.field_mobile, "51230094");
        // The e-mail lacks a domain, so it is the only field that should warn on the first submit.
        type(R.id.field_email, "siuming.ho@");
        pick(R.id.field_company_staff, 1);
        pick(R.id.field_family_company_staff, 1);
        pick(R.id.field_club_type, 1);
        pick(R.id.nominator_mobile_country, 1);
        tick(R.id.field_checkbox_one);
        tick(R.id.field_checkbox_three);
        v(R.id.submit_bt).performClick();
        assertEquals(s(R.string.form_validation__email_format), warning(R.id.field_email));

        type(R.id.field_email, "siuming.ho@mail.example");
        v(R.id.submit_bt).performClick();
        // A successful registration opens WebViewFragment with a URL ending in regID=R followed by
        // six digits, and that ID is used to read the stored registration.
        page(WebViewFragment.class);
        Matcher id = Pattern.compile("regID=(R\\d{6})$").matcher(activity.getWebUrl());
        assertTrue(activity.getWebUrl(), id.find());
        JsonObject reg = SERVER.registration(id.group(1));
        assertEquals("siuming.ho@mail.example", reg.get("email").getAsString());
        // Club type option 1 is stored as "SILVER", and nominator region option 1 as "853".
        assertEquals("SILVER", reg.get("membertype").getAsString());
        assertEquals("51230094", reg.get("mobileno").getAsString());
        assertEquals("853", reg.get("nominatormobilecountry").getAsString());
    }

    /** As after a log-in that the server marks IsNeedAddInfo. */
    @Test
    public void b5_addInfoAfterLogin() throws Exception {
        // The copy is flagged IsNeedAddInfo, so the log-in path below goes to AddInfoFragment.
        newMember("00000095", "00000016", "T905", "98760095").addProperty("IsNeedAddInfo", true);
        open("00000095", false);
        activity.loginSuccess(true, true);
        page(AddInfoFragment.class);
        // The form fills itself from the member's record: the e-mail newMember set ("m" + number +
        // "@mail.example") and the phone.
        StandIn.await(() -> "m00000095@mail.example".equals(((TextView) v(R.id.field_email).findViewById(R.id.et_field)).getText().toString()));
        assertEquals("98760095", ((TextView) v(R.id.field_mobile).findViewById(R.id.et_field)).getText().toString());
        // No "@", so the e-mail format warning appears and nothing is sent.
        type(R.id.field_email, "new95.mail.example");
        tick(R.id.field_checkbox_one);
        tick(R.id.field_checkbox_three);
        submit();
        assertEquals(s(R.string.form_validation__email_format), warning(R.id.field_email));

        type(R.id.field_email, "new95@mail.example");
        submit();
        // Success shows the response block inside the page itself, not a separate reply page.
        assertShown(R.id.i_form_response);
        JsonObject m = SERVER.member("00000095");
        // The server clears the flag and stores the new e-mail, while the identity ID T905 is left
        // as it was.
        assertFalse(m.get("IsNeedAddInfo").getAsBoolean());
        assertEquals("new95@mail.example", m.get("Email").getAsString());
        assertEquals("T905", m.get("IdentityID").getAsString());
    }

    /** A mismatched confirmation, then a wrong current password (the server's error reply), then the change. */
    @Test
    public void b10_changePassword() throws Exception {
        newMember("00000100", "00000016", "T910", "98760100");
        open("00000100", false);
        String title = s(R.string.member_change_password_password);
        push(MemberChangePasswordFragment.newInstance(title), title);
        // The confirmation differs by one character (abc788 against abc789), so only the
        // confirmation field warns; the new password passes its own check.
        type(R.id.field_password, "wrong1");
        type(R.id.field_new_password, "abc789");
        type(R.id.field_new_password_confrim, "abc788");
        submit();
        assertEquals(s(R.string.member_change_password_password_not_match), warning(R.id.field_new_password_confrim));
        assertNull(warning(R.id.field_new_password));

        type(R.id.field_new_password_confrim, "abc789");
        submit();
        // The wrong current password passes the form but the server refuses it, so the general
        // failure reply is shown.
        assertEquals(s(R.string.form_response__general_fail_msg), response());
        tap(s(R.string.bn_back_to_previous_page));
        page(MemberChangePasswordFragment.class);
        // The copy keeps the seed member's password, which is the one that succeeds here.
        type(R.id.field_password, "silver16");
        submit();
        assertEquals(s(R.string.form_response__change_password_success_msg), response());
    }

    @Test
    public void b11_reportLostCard() throws Exception {
        newMember("00000111", "00000016", "T911", "98760111");
        open("00000111", false);
        String title = s(R.string.card_lost_member_number);
        push(MemberLostCardFragment.newInstance(title), title);
        // The header joins the label and the logged-in member's number with a space.
        assertEquals(s(R.string.card_lost_member_number) + " 00000111", text(R.id.tv_form_member_number));
        // Seven digits is below the mobile rule's minimum of eight, so the field warns.
        type(R.id.field_mobile, "9876011");
        submit();
        assertNotNull(warning(R.id.field_mobile));

        type(R.id.field_mobile, "98760111");
        submit();
        assertEquals(s(R.string.form_response__lost_card_success_msg), response());
        // After the report the stored CardVersion is 2 and a message has gone to the member's
        // phone.
        assertEquals(2, SERVER.member("00000111").get("CardVersion").getAsInt());
        assertNotNull(SERVER.lastMessage("98760111"));
    }
}
