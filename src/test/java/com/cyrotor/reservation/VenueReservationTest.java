/*
 * Tests the venue booking page opened from the hub's venue button: its venue card with image pager
 * and price list, and calling a venue. openVenues waits for the hub's booking panel before
 * clicking, and firstCard waits until the venue list has a view at position 0. The call test
 * toggles CALL_PHONE between two clicks, to show that the number is dialled only with that
 * permission.
 */
package com.cyrotor.reservation;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.reservation.activity.MenuActivity;
import com.cyrotor.reservation.activity.VenueReservationActivity;
import com.cyrotor.reservation.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cyrotor.reservation.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** D4 venue booking page and D9 calling a venue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "zh-rHK")
public class VenueReservationTest {

    private static VenueReservationActivity openVenues() {
        MainActivity hub = hub("00000008");
        // Waits for the booking panel, which stays GONE when the hub's request fails.
        until(() -> hub.findViewById(R.id.fl_record).getVisibility() == View.VISIBLE);
        click(hub, R.id.btn_venue);
        return follow(hub, VenueReservationActivity.class);
    }

    private static View firstCard(VenueReservationActivity venues) {
        RecyclerView list = venues.findViewById(R.id.rv_venue);
        until(() -> list.getLayoutManager().findViewByPosition(0) != null);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void venuePageListsBookableVenuesWithImagesAndPriceList() {
        VenueReservationActivity venues = openVenues();
        View card = firstCard(venues);
        assertEquals("場地預訂", text(venues, R.id.tv_base_title));
        assertEquals("1", text(venues, R.id.tv_base_number));
        assertEquals(1, ((RecyclerView) venues.findViewById(R.id.rv_venue)).getAdapter().getItemCount());
        assertEquals("銅鑼灣會所", text(card, R.id.tv_venue));
        assertEquals("23456789", text(card, R.id.tv_telephone));
        // The card counts its images as current/total, and iv_next moves from the first to the
        // second of two.
        assertEquals("1/2", text(card, R.id.tv_indicate));
        click(card.findViewById(R.id.iv_next));
        assertEquals("2/2", text(card, R.id.tv_indicate));
        // percent_layout must be INVISIBLE after paging.
        assertEquals(View.INVISIBLE, venues.findViewById(R.id.percent_layout).getVisibility());

        // The price list opens in MenuActivity with the title 價目表.
        click(card.findViewById(R.id.iv_price_menu));
        Intent menu = shadowOf(venues).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("價目表", menu.getStringExtra("title"));
    }

    @Test
    public void callingAVenueDialsItsNumberOnlyWithThePhonePermission() {
        VenueReservationActivity venues = openVenues();
        View card = firstCard(venues);
        // Without CALL_PHONE the confirm dialog still shows the number, but confirming it starts
        // nothing.
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(card.findViewById(R.id.ll_query_reservation));
        assertEquals("23456789", confirmDialog());
        assertNull(shadowOf(venues).getNextStartedActivity());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(card.findViewById(R.id.ll_query_reservation));
        assertEquals("23456789", confirmDialog());
        // With the permission granted, confirming starts ACTION_CALL on tel:23456789.
        Intent call = shadowOf(venues).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:23456789"), call.getData());
    }
}
