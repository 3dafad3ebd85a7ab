/*
 * Tests the hub screen and what it opens: the upcoming-booking card, the records screen and its
 * two tabs, the record list adapter, the menu page, the permission request, and a member the
 * server does not know. Most tests start from Flow.hub(). The permission test starts MainActivity
 * itself without granting permissions, so that the request can be seen. records() and menu() reach
 * their screens through the hub's buttons and follow().
 */
package com.cyrotor.reservation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.reservation.activity.MenuActivity;
import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.activity.ReservationRecordActivity;
import com.cyrotor.reservation.adapter.ReservationRecordAdapter;
import com.cyrotor.reservation.base.BaseApplication;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.base.BaseViewHolder;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import pub.devrel.easypermissions.AppSettingsDialog;

import static com.cyrotor.reservation.Flow.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 hub, D2 records, D8 menu, D11 permissions, and the hub's error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "zh-rHK")
public class ReservationHubTest {

    @Test
    public void hubShowsUpcomingBookingWithQrCodeAndBadge() {
        // Member 00000008 has one upcoming booking on the server.
        MainActivity hub = hub("00000008");
        ViewPager pager = hub.findViewById(R.id.vp_record);
        // The pager has no adapter until the booking list arrives.
        until(() -> pager.getAdapter() != null);
        assertEquals("餐飲及場地預訂", text(hub, R.id.tv_base_title));
        // The card count, the count in the heading and the badge all read 1.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("最近預約（1）", text(hub, R.id.tv_recent_booking));
        assertEquals("1", text(hub, R.id.tv_base_number));
        // The card's booking number must exist on the server; serverBooking fails otherwise.
        serverBooking("00000008", text(pager, R.id.tv_no));
        assertNotNull(((ImageView) pager.findViewById(R.id.iv_code)).getDrawable());
    }

    /** The member's records, opened from the hub's 查看全部預約. */
    private ReservationRecordActivity records(String member) {
        MainActivity hub = hub(member);
        // The 查看全部預約 row is clicked only once it is visible; for an unknown member it stays GONE.
        until(() -> hub.findViewById(R.id.ll_all_reservations).getVisibility() == View.VISIBLE);
        click(hub, R.id.ll_all_reservations);
        return follow(hub, ReservationRecordActivity.class);
    }

    @Test
    public void recordsListBothTabsWithCountsAndOpenAPastBookingReadOnly() {
        ReservationRecordActivity records = records("00000008");
        RecyclerView upcoming = records.findViewById(R.id.rv_reservation_record);
        RecyclerView used = records.findViewById(R.id.rv_use_record);
        // Both lists must have rows before their counts are compared.
        until(() -> used.getAdapter().getItemCount() > 0 && upcoming.getAdapter().getItemCount() > 0);
        // Each tab title carries the count of its own list.
        assertEquals("預約記錄（" + upcoming.getAdapter().getItemCount() + "）", text(records, R.id.tv_reservation_record));
        assertEquals("使用記錄（" + used.getAdapter().getItemCount() + "）", text(records, R.id.tv_use_record));

        // Switching to the used tab shows its list and hides the upcoming one.
        click(records, R.id.ll_use_record);
        assertEquals(View.VISIBLE, used.getVisibility());
        assertEquals(View.GONE, upcoming.getVisibility());
        // The detail screen is started for a result, and isUsed is true because the booking is a
        // past one.
        tap(used, 0);
        ShadowActivity.IntentForResult detail = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(ReservationDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertTrue(detail.intent.getBooleanExtra("isUsed", false));
    }

    @Test
    public void rowTappedBeforeTheReloadAfterADetailChangeDoesNotCrash() {
        ReservationRecordActivity records = records("00000008");
        RecyclerView upcoming = records.findViewById(R.id.rv_reservation_record);
        until(() -> upcoming.getAdapter().getItemCount() > 0);
        tap(upcoming, 0);
        // The row view is kept now, because after the result the list has no children.
        View row = upcoming.getChildAt(0);
        // The result code 200 is what the detail screen sets after a cancel or an edit; it empties
        // the records list until the list reloads.
        shadowOf(records).receiveResult(shadowOf(records).getNextStartedActivityForResult().intent, 200, null);

        // The frame drawn on return, then a tap on the row, before the reload arrives.
        View root = records.getWindow().getDecorView();
        // The window is laid out at its current size, so the tap below lands where the old row was
        // drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap hits the old row's position while the list has no children; the test passes if
        // this does not throw.
        upcoming.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        upcoming.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // This confirms the list really was empty at the moment of the tap, before waiting for the
        // reload.
        assertEquals(0, upcoming.getChildCount());
        until(() -> upcoming.getAdapter().getItemCount() > 0);
    }

    @Test
    public void venueRecordHidesTheRemarkOfADinnerRowItReuses() {
        // One holder is bound first to a dining record (D) and then to a venue record (V), which
        // checks that rebinding resets the remark view.
        ReservationRecordAdapter adapter = new ReservationRecordAdapter(app());
        adapter.bind(Arrays.asList(record("D"), record("V")));
        // The same holder is reused for both positions, as RecyclerView does when a row scrolls
        // out and back in.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.tv_times_remark).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.getView(R.id.tv_times_remark).getVisibility());
    }

    private static ReservationDetailBean.MemberBooklistBean.BookingListBean record(String category) {
        // The two records differ only in BookingCategory; the rest is fixed JSON parsed by Gson.
        return new Gson().fromJson("{\"BookingNo\":\"C261205001\",\"Venue\":\"C\",\"PeopleCount\":12,\"BookingCategory\":\"" + category
                + "\",\"TimeInterval\":\"18:00-20:00\",\"IsCancelled\":false,\"Present\":\"True\",\"DayOfWeek\":6,\"StartTime\":\"2026-12-05 18:00\"}",
                ReservationDetailBean.MemberBooklistBean.BookingListBean.class);
    }

    /** The menu, opened from the hub's 餐牌 button. */
    private MenuActivity menu() {
        MainActivity hub = hub("00000008");
        // The menu button is clicked only after BaseConfig.menuUrl is set; the PDF test hands that
        // same URL to the download listener.
        until(() -> BaseConfig.menuUrl != null);
        click(hub, R.id.iv_restaurant_menu);
        return follow(hub, MenuActivity.class);
    }

    @Test
    public void menuButtonShowsTheServersMenu() {
        MenuActivity menu = menu();
        assertEquals("餐牌", text(menu, R.id.tv_base_title));
        // The menu WebView loads the server's /static/menu.pdf.
        assertEquals(StandIn.server().baseUrl() + "/static/menu.pdf",
                shadowOf((WebView) menu.findViewById(R.id.wv_menu)).getLastLoadedUrl());
    }

    @Test
    public void menuPdfWithNoAppToViewItLeavesTheMenuOpen() {
        MenuActivity menu = menu();
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device with no PDF viewer.
        shadowOf(app()).checkActivities(true);
        // The arguments are URL, user agent, content disposition, MIME type and length.
        shadowOf((WebView) menu.findViewById(R.id.wv_menu)).getDownloadListener()
                .onDownloadStart(BaseConfig.menuUrl, "Mozilla/5.0", "", "application/pdf", 0);
        // The menu must handle the failure and stay open.
        assertFalse(menu.isFinishing());
        assertEquals("餐牌", text(menu, R.id.tv_base_title));
    }

    @Test
    public void permissionsAreAskedAndTheReturnFromSettingsIsReported() {
        // The same start as hub(), but without granting PERMISSIONS.
        StandIn.server();
        MainActivity hub = start(MainActivity.class, new Intent(app(), MainActivity.class)
                .putExtra("memberNo", "00000016").putExtra("memberName", "Wong"));
        ShadowActivity.PermissionsRequest asked = shadowOf(hub).getLastRequestedPermission();
        // The permissions must be requested in the same order as PERMISSIONS.
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // Robolectric does not answer the request itself, so the result is passed in directly,
        // with all three denied.
        hub.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, new int[]{denied, denied, denied});
        // After the denial, the hub opens the app settings screen for a result, under the
        // EasyPermissions AppSettingsDialog request code.
        ShadowActivity.IntentForResult settings = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, settings.requestCode);

        // Only CALL_PHONE is granted before the return, so the toast reports yes for calls and no
        // for location and storage.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(hub).receiveResult(settings.intent, 0, null);
        assertEquals("已從設定返回。撥打電話：是，位置：否，儲存：否", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMemberGetsRequestFailureAndNoBookingPanels() {
        MainActivity hub = hub("09999999");
        // Waits for exactly two toasts, one of which must be 請求失敗.
        until(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("請求失敗"));
        // None of the booking views show for an unknown member.
        assertEquals(View.GONE, hub.findViewById(R.id.fl_record).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_all_reservations).getVisibility());
        assertFalse(hub.findViewById(R.id.tv_base_number).getVisibility() == View.VISIBLE);
    }
}
