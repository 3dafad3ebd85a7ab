/*
 * Helpers that the reservation tests use to start activities under Robolectric, click and tap
 * views, read texts and dialogs, and create or read bookings on StandIn.server(). start(), click()
 * and tap() each end in quiet(). quiet() goes through until() and StandIn.await and lets the main
 * looper run until no RoundProgressDialog is showing, so a caller can assert right after an
 * action. hub() is the usual entry point, and follow() moves from one activity to the one it
 * started. bookOnServer() and serverBooking() reach the server directly, without going through the
 * app.
 */
package com.cyrotor.reservation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.reservation.ui.RoundProgressDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the reservation screens as a member does, from the home tile, against the stand-in server. */
final class Flow {
    /**
     * The three permissions, in the order ReservationHubTest expects MainActivity to request them;
     * hub() grants all of them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Home tile 335: the hub with the member's number and name, permissions already given. */
    static MainActivity hub(String memberNo) {
        StandIn.server();
        // Granting up front keeps the hub from stopping at a permission request; the permission
        // test starts MainActivity without this grant so that it can see the request.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        return start(MainActivity.class, new Intent(app(), MainActivity.class)
                .putExtra("memberNo", memberNo).putExtra("memberName", "Chan Tai Man"));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume; quiet() then waits out any
        // loading dialog shown by its first requests.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        quiet();
        return activity;
    }

    /** Opens the activity that from has just started (waiting for it if a request comes first). */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // This only peeks, so waiting does not consume the intent; a request with a loading dialog
        // may come before the start.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when a different activity was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Waits until no request with a loading dialog is running. */
    static void quiet() {
        // This is true at once when no RoundProgressDialog was ever shown.
        until(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof RoundProgressDialog && d.isShowing()));
    }

    static void until(BooleanSupplier condition) {
        // The supplier first lets 20 ms of main-looper time pass, so posted callbacks run, and
        // only then evaluates the condition.
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static void click(View view) {
        view.performClick();
        quiet();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps row position of a list the way a finger does (RecyclerItemClickListener). */
    static void tap(RecyclerView list, int position) {
        // A list that was never laid out has width 0 and no row views, so findViewByPosition would
        // return null; it is laid out once, 720 wide and at most 1600 high.
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        View row = list.getLayoutManager().findViewByPosition(position);
        // This is the centre of the row in the list's coordinates: a row at left 0 that is 720
        // wide gives x = 360.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, are dispatched to the list itself, so
        // its touch listeners see one short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        quiet();
    }

    static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The message of the MyConfirmDialog on top, after which it is confirmed. */
    static String confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read before confirming, because the confirm click may dismiss the dialog.
        String text = ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
        click(dialog.findViewById(R.id.tv_confirm));
        return text;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A booking made directly on the server, dated days from today, for test setup. */
    static void bookOnServer(String memberNo, int days, String start, String end) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().baseUrl()
                + "/CCAppWebAPI/api/Booking/BookingRecordInfo").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // LocalDate formats the date as yyyy-MM-dd, and days = 2 books two days from today; party
        // size, venue and phone are fixed.
        String body = "{\"BookingDate\":\"" + LocalDate.now().plusDays(days) + "\",\"StartTime\":\"" + start
                + "\",\"EndTime\":\"" + end + "\",\"PeopleCount\":\"2\",\"Remarks\":\"\",\"MemberNumber\":\"" + memberNo
                + "\",\"Venue\":\"C\",\"BookingTel\":\"91234567\",\"LangType\":\"0\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode() sends the request and reads the status; anything but 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }

    /** The member's booking on the server with this booking number. */
    static JsonObject serverBooking(String memberNo, String bookingNo) {
        for (JsonElement e : StandIn.server().bookings(memberNo)) {
            // A linear search by BookingNo; the AssertionError below makes this double as an
            // existence check.
            if (e.getAsJsonObject().get("BookingNo").getAsString().equals(bookingNo)) return e.getAsJsonObject();
        }
        throw new AssertionError("no booking " + bookingNo);
    }

    private Flow() {
    }
}
