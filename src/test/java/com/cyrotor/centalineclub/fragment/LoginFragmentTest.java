/*
 * Robolectric tests of LoginFragment inside ClubActivity, using a StubServer taken fresh before
 * each test. openLogin builds the activity, waits for HomeFragment, then calls toLogin and waits
 * until the top fragment is a LoginFragment with loadingDialog set. The helpers switch login mode
 * only when the wanted field group is hidden, fill the fields, and click with a main-looper idle.
 * Results are read from shared preferences through loggedInNo, from toasts, popups and dialogs,
 * and from the server's member records. The fingerprint tests first fake an enrolled reader, then
 * finish each biometric prompt through ShadowBiometricPrompt.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.view.TouchIdDialog;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A6-A8: the real LoginFragment inside ClubActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LoginFragmentTest {
    private StubServer server;
    /**
     * Set by openLogin, which top() and loggedInNo() rely on, so every test calls openLogin before
     * using them.
     */
    private ClubActivity activity;

    @Before
    public void startServer() {
        server = StandIn.server();
    }

    private LoginFragment openLogin() {
        activity = Robolectric.buildActivity(ClubActivity.class).setup().get();
        StandIn.await(() -> top() instanceof HomeFragment);
        activity.toLogin();
        // A non-null loadingDialog marks the fragment as fully set up. Later checks call
        // loadingDialog.isShowing(), which needs it to exist.
        StandIn.await(() -> top() instanceof LoginFragment && ((LoginFragment) top()).loadingDialog != null);
        return (LoginFragment) top();
    }

    private Fragment top() {
        // Returns null before any fragment is placed in content_main, so the instanceof polls stay
        // false until one arrives.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private String loggedInNo() {
        SharePreferenceHelper prefs = SharePreferenceHelper.defaultHelper(activity);
        // A null result means nobody is logged in, which the refusal tests assert; otherwise it
        // returns the saved member number.
        return prefs.hasMemberLogined() ? prefs.getMemberNumber() : null;
    }

    /** ButterKnife takes one click per main-looper pass. */
    private static void click(View v) {
        v.performClick();
        // Idling runs the work the click posted, such as field checks and request start-up, before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void memberLogin(LoginFragment f, String no, String password) {
        // tvLoginMode toggles between the member and phone groups, so clicking while the member
        // group already shows would switch away from it.
        if (f.loginOfMemberGroup.getVisibility() != View.VISIBLE) click(f.tvLoginMode);
        f.etMemberCode.setText(no);
        f.etMemberPassword.setText(password);
        click(f.tvLogin);
    }

    private void phoneLogin(LoginFragment f, String phone) {
        if (f.loginOfPhoneGroup.getVisibility() != View.VISIBLE) click(f.tvLoginMode);
        f.etPhoneNumber.setText(phone);
        click(f.tvLogin);
    }

    @Test
    public void a6_memberNumberAndPassword_thenAddInfo() {
        LoginFragment f = openLogin();
        memberLogin(f, "00000023", "info2023");
        StandIn.await(() -> top() instanceof AddInfoFragment);
        // Member 00000023 lands on AddInfoFragment, not home. Both the member number and the
        // password are then saved in preferences.
        assertEquals("00000023", loggedInNo());
        assertEquals("info2023", SharePreferenceHelper.defaultHelper(activity).getMemberPassword());
    }

    @Test
    public void memberNumber_isPaddedAndUpperCased_andWrongPasswordIsRefused() {
        LoginFragment f = openLogin();
        // Clicked without the visibility check, so this relies on the page opening with the phone
        // group showing.
        click(f.tvLoginMode);
        f.etMemberCode.requestFocus();
        f.etMemberCode.setText("8");
        // Moving focus away from the code field triggers its formatting. "8" is left-padded with
        // zeros to eight characters, and "ab1" becomes "00000AB1".
        f.etMemberPassword.requestFocus();
        assertEquals("00000008", f.etMemberCode.getText().toString());
        f.etMemberCode.requestFocus();
        f.etMemberCode.setText("ab1");
        f.etMemberPassword.requestFocus();
        assertEquals("00000AB1", f.etMemberCode.getText().toString());

        // An empty password is caught locally by tvPasswordError. The wrong password at the next
        // step goes to the server, which answers with the refusal toast.
        memberLogin(f, "00000008", "");
        assertEquals(View.VISIBLE, f.tvPasswordError.getVisibility());
        memberLogin(f, "00000008", "wrong1");
        String msg = activity.getString(R.string.form_response___fail_incorrect_member_num_or_pw__msg);
        StandIn.await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loggedInNo());
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void a7_phoneAndSmsCode_pickOneOfTwoMembers() {
        LoginFragment f = openLogin();
        phoneLogin(f, "94567890");
        StandIn.await(() -> f.verificationInputCl.getVisibility() == View.VISIBLE);
        // No submit click is made: entering the code the server last sent to this phone starts
        // verification by itself.
        f.etVerification.setText(server.lastSmsCode("94567890"));
        StandIn.await(() -> latestPopup() != null);
        View popup = latestPopup().getContentView();
        RecyclerView rv = popup.findViewById(R.id.members_rv);
        // Confirming before any member is picked must show the warning and keep the popup open.
        popup.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_warning_msg).getVisibility());
        // Child index 1 is the second member row; clicking it selects that member before
        // confirming again.
        View second = rv.getChildAt(1);
        assertEquals("00000032", ((TextView) second.findViewById(R.id.tv_member_code)).getText().toString());
        second.performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> "00000032".equals(loggedInNo()));
        StandIn.await(() -> top() instanceof HomeFragment);
    }

    private PopupWindow latestPopup() {
        PopupWindow p = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Only a popup that is still showing counts, so a dismissed one reads as null and the
        // polls wait for a live popup.
        return p != null && p.isShowing() ? p : null;
    }

    @Test
    public void phoneCheckedByAreaRegex_andWrongCodeIsRefused() {
        LoginFragment f = openLogin();
        phoneLogin(f, "12345678");          // +852 numbers start with 2-9
        assertEquals(View.VISIBLE, f.tvPhoneError.getVisibility());
        // The failed local check stops the request, so the loading dialog is never shown.
        assertFalse(f.loadingDialog.isShowing());

        phoneLogin(f, "91234567");
        StandIn.await(() -> f.verificationInputCl.getVisibility() == View.VISIBLE);
        String good = server.lastSmsCode("91234567");
        // Chooses a code sure to differ from the real one: "111111" if the server's code happens
        // to be "000000", else "000000".
        f.etVerification.setText(good.equals("000000") ? "111111" : "000000");
        StandIn.await(() -> f.tvVerificationError.getVisibility() == View.VISIBLE);
        assertNull(loggedInNo());
    }

    @Test
    public void a7_notIdentifiedMember_bindsAPhone() {
        LoginFragment f = openLogin();
        memberLogin(f, "00000040", "bind40");
        // iBindPhone appears for this member instead of a finished login; the number typed next is
        // saved on the server record.
        StandIn.await(() -> f.iBindPhone.getVisibility() == View.VISIBLE);
        ((EditText) f.fieldMobile.findViewById(R.id.et_field)).setText("96543210");
        click(f.tvBindPhone);
        StandIn.await(() -> "00000040".equals(loggedInNo()));
        assertEquals("96543210", server.member("00000040").get("Phone").getAsString());
    }

    private static void enrolledFingerprint() {
        FingerprintManager fm = (FingerprintManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        // The shadow reports fingerprint hardware with one enrolled print, which the code under
        // test needs before it offers Touch ID.
        ShadowFingerprintManager reader = Shadow.extract(fm);
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
    }

    /** The Touch ID offer after a password login: declined once, taken on the next login. */
    @Test
    public void a8_touchIdOfferAfterPasswordLogin() {
        enrolledFingerprint();
        memberLogin(openLogin(), "00000008", "abc123");
        // The offer shows only after a password login succeeds, as a TouchIdDialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof TouchIdDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.touch_confirm), ((TextView) offer.findViewById(R.id.touch_position)).getText().toString());
        TextView decline = offer.findViewById(R.id.touch_navigation);
        assertEquals(View.VISIBLE, decline.getVisibility());
        assertEquals(activity.getString(R.string.dialog_cancel), decline.getText().toString());
        decline.performClick();
        assertFalse(offer.isShowing());
        // Declining leaves the flag stored under the member number false.
        assertFalse(SharedPreFerencesUtil.getBoolean(activity, "00000008", false));

        // logoutStatus and toLogin reuse the same activity and preferences instead of calling
        // openLogin, so the earlier decline is still stored.
        activity.logoutStatus();
        activity.toLogin();
        StandIn.await(() -> top() instanceof LoginFragment && ((LoginFragment) top()).loadingDialog != null);
        memberLogin((LoginFragment) top(), "00000008", "abc123");
        // Comparing with offer makes the wait pass only for a new dialog, not the declined one
        // still recorded as latest.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof TouchIdDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.touch_position).performClick();
        // Finishes the biometric prompt that tapping touch_position opened, which sets the
        // member's flag and checks the drawer switch.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        StandIn.await(() -> SharedPreFerencesUtil.getBoolean(activity, "00000008", false));
        assertTrue(((Switch) activity.findViewById(R.id.drawer_touch_id_switch)).isChecked());
    }

    @Test
    public void a8_enrolTouchIdFromDrawer_thenLogInWithIt() {
        enrolledFingerprint();
        LoginFragment f = openLogin();
        memberLogin(f, "00000008", "abc123");
        StandIn.await(() -> "00000008".equals(loggedInNo()) && top() instanceof HomeFragment);

        ((Switch) activity.findViewById(R.id.drawer_touch_id_switch)).setChecked(true);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        StandIn.await(() -> SharedPreFerencesUtil.getBoolean(activity, "00000008", false));
        // Enrolment stores the login password under touchIdPassword; unchecking the switch at the
        // end resets it to "".
        assertEquals("abc123", SharedPreFerencesUtil.getString(activity, "touchIdPassword", ""));

        activity.logoutStatus();
        StandIn.await(() -> loggedInNo() == null);
        activity.toLogin();
        StandIn.await(() -> top() instanceof LoginFragment && ((LoginFragment) top()).loadingDialog != null);
        LoginFragment again = (LoginFragment) top();
        // llTouchId shows on the login page only once enrolment is stored; clicking it and passing
        // the prompt logs the member in without typing a password.
        assertEquals(View.VISIBLE, again.llTouchId.getVisibility());
        click(again.llTouchId);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        StandIn.await(() -> "00000008".equals(loggedInNo()));

        ((Switch) activity.findViewById(R.id.drawer_touch_id_switch)).setChecked(false);
        assertEquals("", SharedPreFerencesUtil.getString(activity, "touchIdPassword", ""));
    }
}
