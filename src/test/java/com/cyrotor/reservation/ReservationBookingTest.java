/*
 * Tests the dining booking form reached from the hub's restaurant button: the full path to the
 * success page, the popup a blocked member gets, and the rules for choosing time slots. openForm,
 * choose and row wrap the Flow helpers for this form, and row returns a list position only once it
 * has a view. As the asserted texts show, time row i covers (12+i):00 to (13+i):00, and party-size
 * position p means p + 1 people.
 */
package com.cyrotor.reservation;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.reservation.activity.RestaurantReservationActivity;
import com.cyrotor.reservation.base.BaseApplication;
import com.cyrotor.reservation.fragment.ReservationFragment;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.cyrotor.reservation.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D3 dining booking: the blacklist check, the form and its slot rules, the confirm checks, the success page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "zh-rHK")
public class ReservationBookingTest {

    private static RestaurantReservationActivity openForm(String memberNo) {
        MainActivity hub = hub(memberNo);
        click(hub, R.id.btn_restaurant);
        return follow(hub, RestaurantReservationActivity.class);
    }

    private static void choose(RestaurantReservationActivity form, int pickerId, boolean last) {
        // Opens the picker popup for pickerId, then taps its first row, or its final row when last
        // is true; the booking test uses the last date.
        click(form, pickerId);
        RecyclerView list = popup().getContentView().findViewById(R.id.rv_select_list);
        tap(list, last ? list.getAdapter().getItemCount() - 1 : 0);
    }

    private static View row(RestaurantReservationActivity form, int listId, int position) {
        RecyclerView list = form.findViewById(listId);
        // Waits because the position may have no view yet; the second call then returns that view.
        until(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void diningBookingFromBlacklistCheckToSuccessPageWithQrCode() {
        // Member 00000023 passes the blacklist check, so the restaurant button opens the form.
        RestaurantReservationActivity form = openForm("00000023");
        choose(form, R.id.cl_select_date, true);
        // Position 1 of the party-size list is tapped on its srb_number child; the next page then
        // reads 2人.
        click(row(form, R.id.rv_number, 1).findViewById(R.id.srb_number));
        choose(form, R.id.cl_select_site, false);
        // Slots 6 and 7 are adjacent, so they merge into the single range 18:00-20:00.
        click(row(form, R.id.rv_time, 6));
        click(row(form, R.id.rv_time, 7));
        assertEquals("18:00-20:00", text(form, R.id.tv_selected_times));
        // The next step opens the contact page within the same activity.
        click(form, R.id.tv_next_step);

        assertEquals("2人", text(form, R.id.tv_number));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_times_remark).getVisibility());
        click(form, R.id.tv_confirm);
        // The confirm checks run in a fixed order: phone missing, phone wrong, then rules not
        // accepted. Each check blocks the booking and shows a dialog, which confirmDialog reads
        // and dismisses.
        assertEquals("請輸入電話號碼", confirmDialog());
        EditText phone = form.findViewById(R.id.et_member_phone);
        // Seven digits are rejected; the eight-digit number below passes.
        phone.setText("9123456");
        click(form, R.id.tv_confirm);
        assertEquals("電話號碼不正確", confirmDialog());
        phone.setText("91234567");
        click(form, R.id.tv_confirm);
        assertEquals("請先閱讀並接受預訂規則", confirmDialog());
        ((CheckBox) form.findViewById(R.id.cb_accept)).setChecked(true);
        click(form, R.id.tv_confirm);

        // The success page's booking-number view exists only after the booking request returns.
        until(() -> form.findViewById(R.id.htl_booking_no) != null);
        // The number shown must exist on the server for this member, with the chosen slots, size
        // and phone.
        JsonObject booked = serverBooking("00000023", text(form.findViewById(R.id.htl_booking_no), R.id.tv_content));
        assertEquals("18:00", booked.get("Start").getAsString());
        assertEquals("20:00", booked.get("End").getAsString());
        assertEquals(2, booked.get("PeopleCount").getAsInt());
        assertEquals("91234567", booked.get("BookingTel").getAsString());
        assertNotNull(((ImageView) form.findViewById(R.id.iv_code)).getDrawable());
        assertEquals("1", text(form, R.id.tv_base_number));
        click(form, R.id.tv_back_to_home);
        assertTrue(form.isFinishing());
    }

    @Test
    public void blockedMemberGetsTheRulesWithTheUnblockDayHighlightedInEitherLanguage() {
        // Each case pairs a locale with the pattern the highlighted text must match: a date
        // followed by 止, or "until", a date, a full stop and a space.
        String[][] cases = {{"zh-HK", "\\d{4}-\\d\\d-\\d\\d止"}, {"en-US", "until \\d{4}-\\d\\d-\\d\\d\\. "}};
        for (String[] language : cases) {
            // The locale is stored before hub() starts MainActivity, so the rules text is built in
            // that language.
            SharedPreFerencesUtil.setString(app(), "locale", language[0]);
            MainActivity hub = hub("00000055");
            click(hub, R.id.btn_restaurant);
            // For member 00000055 the restaurant button shows a popup instead of starting an
            // activity, as the null check below confirms.
            until(() -> popup() != null && popup().isShowing());
            View popup = popup().getContentView();
            Spanned rule = (Spanned) ((TextView) popup.findViewById(R.id.tv_reservation_rule)).getText();
            // The first ForegroundColorSpan in the rule text is taken as the highlight, and the
            // text it covers is matched against the pattern.
            ForegroundColorSpan red = rule.getSpans(0, rule.length(), ForegroundColorSpan.class)[0];
            assertTrue(rule.subSequence(rule.getSpanStart(red), rule.getSpanEnd(red)).toString().matches(language[1]));
            assertEquals(1, ((RecyclerView) popup.findViewById(R.id.rv_address)).getAdapter().getItemCount());
            assertNull(shadowOf(hub).getNextStartedActivity());
            // The next round waits for popup() to be showing; without this dismissal the latest
            // popup would still be this one and would pass at once.
            popup().dismiss();
        }
    }

    @Test
    public void slotsNeedTheEarlierChoicesAndAtMostTwoAdjacentFreeOnes() {
        RestaurantReservationActivity form = openForm("00000032");
        // Each slot tap made before its prerequisite shows a toast naming the missing choice:
        // first the date, then the club, then the party size.
        click(row(form, R.id.rv_time, 0));
        assertEquals("請選擇日期", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.cl_select_date, true);
        click(row(form, R.id.rv_time, 0));
        assertEquals("請先選擇會所", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.cl_select_site, false);
        click(row(form, R.id.rv_time, 0));
        assertEquals("請先選擇人數", ShadowToast.getTextOfLatestToast());

        // Tapping position 8 of the party-size list opens the sorry popup, which asks the member
        // to phone the club instead.
        click(row(form, R.id.rv_number, 8));
        assertEquals("8位以上請致電以下會所預訂", text(popup().getContentView(), R.id.tv_sorry));
        click(row(form, R.id.rv_number, 3).findViewById(R.id.srb_number));

        // Slots 2 and 4 are not adjacent, so the second tap is refused with a dialog and only slot
        // 2 stays chosen.
        click(row(form, R.id.rv_time, 2));
        click(row(form, R.id.rv_time, 4));
        assertEquals("只可選擇相連的時段", confirmDialog());
        // Slot 3 joins slot 2 to give 14:00-16:00; then a third slot, 4, brings up the two-slot
        // limit popup.
        click(row(form, R.id.rv_time, 3));
        assertEquals("14:00-16:00", text(form, R.id.tv_selected_times));
        click(row(form, R.id.rv_time, 4));
        assertEquals("每次最多可預訂兩個時段", text(popup().getContentView(), R.id.tv_sorry));

        // One flag for each of the eight time rows, 0 to 7; only slot 3 is marked full.
        boolean[] full = new boolean[8];
        full[3] = true;
        ReservationFragment fragment = (ReservationFragment) form.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        fragment.showTimesStatus(full);
        // Marking a chosen slot full drops it from the selection, leaving slot 2 alone as
        // 14:00-15:00.
        until(() -> "14:00-15:00".equals(text(form, R.id.tv_selected_times)));
        assertEquals(View.VISIBLE, row(form, R.id.rv_time, 3).findViewById(R.id.tv_full).getVisibility());
        assertEquals("14:00-15:00", fragment.getTimes());
    }
}
