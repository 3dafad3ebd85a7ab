package com.cyrotor.centalineclub.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The member pages shown in ClubActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class MemberTestBase {
    StubServer SERVER;
    ActivityController<ClubActivity> controller;
    ClubActivity activity;

    @Before
    public void startServer() {
        SERVER = StandIn.server();
    }

    /**
     * A member of its own for a test that changes the stored record (password, e-mail, deletion):
     * a copy of a seed member (same password) under a new number, ID and phone.
     */
    @SuppressWarnings("unchecked")
    JsonObject newMember(String no, String from, String id4, String phone) throws Exception {
        JsonObject m = SERVER.member(from);
        m.addProperty("MemberNo", no);
        m.addProperty("IdentityID", id4);
        m.addProperty("Phone", phone);
        m.addProperty("Email", "m" + no + "@mail.example");
        Field f = StubServer.class.getDeclaredField("members");
        f.setAccessible(true);
        synchronized (SERVER) {
            ((Map<String, JsonObject>) f.get(SERVER)).put(no, m);
        }
        return m;
    }

    /** Opens the app, logged in as the member when no is given (as a log-in leaves it). */
    ClubActivity open(String no, boolean golden) {
        SharePreferenceHelper prefs = SharePreferenceHelper.defaultHelper(RuntimeEnvironment.getApplication());
        if (no != null) {
            JsonObject m = SERVER.member(no);
            prefs.saveMemberNumber(no);
            prefs.saveMemberName(m.get("SurNameEN").getAsString() + " " + m.get("GivenNameEN").getAsString());
            prefs.saveIsMemberGolden(golden);
            prefs.saveMemberEmail(m.get("Email").getAsString());
        }
        controller = Robolectric.buildActivity(ClubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class)).setup();
        activity = controller.get();
        StandIn.await(() -> top() instanceof HomeFragment);
        return activity;
    }

    /** The phone is turned: the activity and its pages are made anew from their saved state. Replies on their way wait till then. */
    void turn() {
        synchronized (SERVER) {
            controller.recreate();
        }
        activity = controller.get();
    }

    /** Lets replies still on their way arrive and be handled for a second. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        StandIn.await(() -> System.currentTimeMillis() > end);
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** Pushes the page as its callers do and waits until it is shown. */
    <T extends BaseFragment> T push(T page, String title) {
        activity.pushFragment(page, title);
        StandIn.await(() -> top() == page && page.getView() != null && page.getView().isShown());
        return page;
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T page(Class<T> type) {
        StandIn.await(() -> type.isInstance(top()) && top().getView() != null && top().getView().isShown());
        return (T) top();
    }

    View v(int id) {
        return top().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Types into a form field (EditTextWithInfo). */
    void type(int field, String value) {
        ((EditText) v(field).findViewById(R.id.et_field)).setText(value);
    }

    /** The warning line of a form field, or null while it is hidden. */
    String warning(int field) {
        TextView w = v(field).findViewById(R.id.tv_warning_msg);
        return w.getVisibility() == View.VISIBLE ? w.getText().toString() : null;
    }

    void tick(int field) {
        ((CheckBox) v(field).findViewById(R.id.cb_field)).setChecked(true);
    }

    /** Picks an option: the n-th item of a picker (SingleChoiceTextView) or radio button (RadioGroupChoice). */
    void pick(int field, int n) {
        RadioGroup group = v(field).findViewById(R.id.rg_choice);
        if (group != null) {
            group.getChildAt(n).performClick();
            return;
        }
        v(field).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(n), n, n);
    }

    /** Taps the shown button or text with this text. */
    void tap(String label) {
        View view = find(top().getView(), label);
        if (view == null) throw new AssertionError("no " + label);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View root, String label) {
        if (root instanceof TextView && root.isShown() && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a button of the dialog on top. */
    static void dialogTap(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    /** The FormResponseFragment the form went on to: its message. */
    String response() {
        page(FormResponseFragment.class);
        return text(R.id.tv_content);
    }

    String s(int res, Object... args) {
        return activity.getString(res, args);
    }

    void assertShown(int id) {
        StandIn.await(() -> v(id).isShown());
        assertEquals(View.VISIBLE, v(id).getVisibility());
    }
}
