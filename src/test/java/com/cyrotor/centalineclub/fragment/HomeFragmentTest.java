/*
 * Starts ClubActivity against StubServer under different stored login states and server versions,
 * then reads the tile headers of the home RecyclerView. tiles() builds a new activity on each call
 * and waits until more than one row is laid out. versionDialog() picks the update AlertDialog out
 * of the shown dialogs. The tests cover guest against member tiles, a tile without weight that
 * spans the full width, the log-out on first start of 1.2.0, and an optional against a forced
 * update.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job A4: the home tiles by login state, the version check and the one-time log-out of 1.2.0. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFragmentTest {
    /**
     * SERVER is static and shared by all tests, so any version change would outlive the test that
     * made it.
     */
    private static final StubServer SERVER = StandIn.server();
    private ClubActivity activity;

    @After
    public void versions() {
        // Puts the versions back to 1.2.0 and 1.0.0 after each test, so a test that changes them
        // cannot affect the next.
        SERVER.setVersions("1.2.0", "1.0.0");
    }

    private List<String> tiles() {
        // Each call builds a new activity, so preferences changed between calls take effect.
        activity = Robolectric.buildActivity(ClubActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_home);
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Waits until at least two rows are laid out, taking that as the sign that the tiles
            // have loaded.
            return rv.getChildCount() > 1;
        });
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView header = rv.getChildAt(i).findViewById(R.id.tv_item_header);
            // Rows without a tv_item_header are skipped.
            if (header != null) out.add(header.getText().toString());
        }
        return out;
    }

    /** The update dialog on screen, if any (the loading dialog is an AlertDialog too). */
    private static AlertDialog versionDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is itself an AlertDialog, so it has to be excluded explicitly.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    private static SharePreferenceHelper prefs() {
        return SharePreferenceHelper.defaultHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void a4_guestAndMemberTiles() {
        // With the force-logout flag false, the stored login state is not cleared on start.
        prefs().saveForceLogout(false);
        List<String> guest = tiles();
        assertTrue(guest.contains("成為會員") && guest.contains("聯絡我們"));
        assertFalse(guest.contains("會員專區") || guest.contains("餐廳及場地預訂"));
        assertNull(versionDialog());

        // A member number, name and golden flag stored before the next tiles() call make the new
        // activity show member tiles.
        prefs().saveMemberNumber("00000008");
        prefs().saveMemberName("Member 8");
        prefs().saveIsMemberGolden(true);
        List<String> member = tiles();
        assertTrue(member.contains("會員專區") && member.contains("餐廳及場地預訂"));
        assertFalse(member.contains("成為會員"));
    }

    @Test
    public void a4_tileWithoutWeight_showsFullWidth() {
        // the seed's 聯絡我們 tile has no p_Weight property
        assertTrue(tiles().contains("聯絡我們"));
        RecyclerView rv = activity.findViewById(R.id.rv_home);
        // The last adapter position is the contact tile, and its width must equal the
        // RecyclerView's.
        View contact = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        assertEquals("聯絡我們", ((TextView) contact.findViewById(R.id.tv_item_header)).getText().toString());
        assertEquals(rv.getWidth(), contact.getWidth());
    }

    @Test
    public void a4_firstStartOnVersion120_logsOutOnce() {
        // Without the flag set to false, the first start logs the member out and clears the flag,
        // but keeps the stored member number.
        prefs().saveMemberNumber("00000008");
        prefs().saveMemberName("Member 8");
        tiles();
        assertFalse(prefs().hasMemberLogined());
        assertFalse(prefs().getForceLogout());
        assertEquals("00000008", prefs().getMemberNumber());
    }

    @Test
    public void a4_versionCheck_offersOrForcesTheUpdate() {
        prefs().saveForceLogout(false);
        // With versions 1.3.0 and 1.0.0, the dialog's negative button reads dialog_cancel, and
        // clicking it closes the dialog.
        SERVER.setVersions("1.3.0", "1.0.0");
        tiles();
        StandIn.await(() -> versionDialog() != null);
        AlertDialog offer = versionDialog();
        assertEquals(activity.getString(R.string.dialog_cancel), offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.await(() -> !offer.isShowing());

        // With 1.4.0 and 1.3.0 instead, the negative button reads exit and the dialog cannot be
        // cancelled.
        SERVER.setVersions("1.4.0", "1.3.0");
        tiles();
        StandIn.await(() -> versionDialog() != null);
        AlertDialog force = versionDialog();
        assertEquals(activity.getString(R.string.exit), force.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(force).isCancelable());
    }
}
