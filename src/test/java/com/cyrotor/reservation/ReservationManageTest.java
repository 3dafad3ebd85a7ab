/*
 * Tests the booking detail screen reached from the hub's booking card: its fields, cancelling,
 * editing the party size, and sharing. openDetail waits for the pager's card, clicks it and
 * follows to ReservationDetailActivity. Cancel and edit each end with the activity finishing with
 * result 200 and a toast. The test then checks the server's record through serverBooking.
 */
package com.cyrotor.reservation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.base.BaseApplication;
import com.cyrotor.reservation.base.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.cyrotor.reservation.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D5 booking detail, D6 cancel, D7 edit and D10 share, each from the hub's booking card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "zh-rHK")
public class ReservationManageTest {

    private static ReservationDetailActivity openDetail(String memberNo) {
        MainActivity hub = hub(memberNo);
        ViewPager pager = hub.findViewById(R.id.vp_record);
        // The card exists only once the pager has its adapter.
        until(() -> pager.getAdapter() != null);
        click(pager.findViewById(R.id.rl_record_item));
        return follow(hub, ReservationDetailActivity.class);
    }

    @Test
    public void detailShowsTheBookingWithQrCodeStatusAndRules() {
        ReservationDetailActivity detail = openDetail("00000008");
        // The prefix 預約編號： is stripped to get the bare booking number, which must exist on the
        // server.
        String bookingNo = text(detail, R.id.tv_booking_no).replace("預約編號：", "");
        serverBooking("00000008", bookingNo);
        assertEquals("已確認", text(detail, R.id.tv_status));
        // The date shows as two digits, two digits and a four-digit year, then the weekday
        // character in full-width brackets.
        assertTrue(text(detail, R.id.tv_date).matches("\\d\\d/\\d\\d/\\d{4}（[日一二三四五六]）"));
        assertEquals("香港銅鑼灣軒尼詩道500號", text(detail, R.id.tv_site));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_code)).getDrawable());
        // There is one rule row for each entry of BaseConfig.ruleList.
        assertEquals(BaseConfig.ruleList.size(), ((LinearLayout) detail.findViewById(R.id.ll_rules)).getChildCount());
        // Both buttons show for a confirmed upcoming booking.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void cancellingABookingCancelsItOnTheServer() throws Exception {
        // Creates a booking for member 00000031, two days out, from 14:00 to 15:00. This is the
        // only booking cancelled in this class, so the other tests keep member 00000008's booking.
        bookOnServer("00000031", 2, "14:00", "15:00");
        ReservationDetailActivity detail = openDetail("00000031");
        String bookingNo = text(detail, R.id.tv_booking_no).replace("預約編號：", "");
        click(detail, R.id.btn_cancel);
        // The cancel goes through a yes/no dialog, which confirmDialog confirms.
        assertEquals("確定取消此預訂？", confirmDialog());
        // The cancel request completes before the activity finishes.
        until(detail::isFinishing);
        assertEquals("已取消預訂", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(detail).getResultCode());
        assertTrue(serverBooking("00000031", bookingNo).get("IsCancelled").getAsBoolean());
    }

    @Test
    public void editingChangesPartySizeKeepingPhoneAndRemarks() {
        ReservationDetailActivity detail = openDetail("00000008");
        String bookingNo = text(detail, R.id.tv_booking_no).replace("預約編號：", "");
        click(detail, R.id.btn_edit);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_edit).getVisibility());
        // The edit panel starts from the booking's current slot.
        assertEquals("12:00-13:00", text(detail, R.id.tv_selected_times));
        // Position 2 of the party-size list is chosen, so the next page shows 3人.
        click(((RecyclerView) detail.findViewById(R.id.rv_number))
                .getLayoutManager().findViewByPosition(2).findViewById(R.id.srb_number));
        click(detail, R.id.tv_next_step);

        assertEquals("3人", text(detail, R.id.tv_number));
        // Phone and remarks carry over from the booking unchanged.
        assertEquals("91234567", ((EditText) detail.findViewById(R.id.et_member_phone)).getText().toString());
        assertEquals("window seat", ((EditText) detail.findViewById(R.id.et_remark)).getText().toString());
        ((CheckBox) detail.findViewById(R.id.cb_accept)).setChecked(true);
        // The rules were accepted again just above, before this confirm.
        click(detail, R.id.tv_confirm);
        until(detail::isFinishing);
        assertEquals("已修改預訂", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(detail).getResultCode());
        // The server's party size is now 3.
        assertEquals(3, serverBooking("00000008", bookingNo).get("PeopleCount").getAsInt());
    }

    @Test
    public void sharingSendsTheBookingToEveryAppButFacebook() {
        ReservationDetailActivity detail = openDetail("00000008");
        String bookingNo = text(detail, R.id.tv_booking_no).replace("預約編號：", "");
        // Two apps are registered as handlers of a plain-text ACTION_SEND.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (String pkg : new String[]{"com.facebook.katana", "com.example.chat"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, info);
        }
        click(detail, R.id.ll_notice_friend);
        // The share button starts a chooser; its target intent and its initial intents show which
        // apps are offered.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Of the two packages, the target is bound to com.example.chat, and no initial intents add
        // the other package.
        assertEquals("com.example.chat", target.getPackage());
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        String text = target.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry the booking number, the club address and
        // BaseConfig.kwoonLocation.
        assertTrue(text, text.contains(bookingNo) && text.contains("香港銅鑼灣軒尼詩道500號")
                && text.contains(BaseConfig.kwoonLocation));
    }
}
