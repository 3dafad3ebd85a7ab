/*
 * Looks up the list view and the map container view of a VenueReservationActivity under a root
 * view, checks their types and stores them in its fields. unbind clears both fields, and only
 * once. No listeners are attached, so unbind has nothing else to release.
 */
package com.cyrotor.reservation.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class VenueReservationActivity_ViewBinding implements Unbinder {
  private VenueReservationActivity target;

  public VenueReservationActivity_ViewBinding(VenueReservationActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VenueReservationActivity_ViewBinding(VenueReservationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type,
    // naming the field in the error.
    target.rvVenue = Utils.findRequiredViewAsType(source, R.id.rv_venue, "field 'rvVenue'", RecyclerView.class);
    target.percentFrameLayout = Utils.findRequiredViewAsType(source, R.id.percent_layout, "field 'percentFrameLayout'", PercentFrameLayout.class);
  }

  @Override
  public void unbind() {
    VenueReservationActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVenue = null;
    target.percentFrameLayout = null;
  }
}
