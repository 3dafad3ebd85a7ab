/*
 * Binds MainActivity's views at construction. Each view is looked up by id under a root view and
 * assigned to the activity's field. Nine of them get a debouncing click listener that calls
 * onViewClicked, and those nine are also kept here. unbind works only once: it clears the
 * activity's fields, removes the nine listeners and drops the kept views.
 */
package com.cyrotor.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for the reservation hub: its views, and onViewClicked on the nine views that
 * take clicks; unbind releases both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private MainActivity target;

  /**
   * The nine view fields keep their views so unbind can remove the listeners after the activity's
   * fields are nulled.
   */
  private View btnRestaurantView;

  private View btnVenueView;

  private View ivRestaurantMenuView;

  private View ivLeftView;

  private View ivRightView;

  private View llAllReservationsView;

  private View flNoRecordView;

  private View clDiningReservationView;

  private View clVenueReservationView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, through the decor view, for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the message names the field and the click method.
    view = Utils.findRequiredView(source, R.id.btn_restaurant, "field 'btnRestaurant' and method 'onViewClicked'");
    // Throws if the found view is not a Button.
    target.btnRestaurant = Utils.castView(view, R.id.btn_restaurant, "field 'btnRestaurant'", Button.class);
    btnRestaurantView = view;
    // ButterKnife's debouncing listener ignores further clicks until a posted reset runs, so a
    // rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view, so onViewClicked tells the nine apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_venue, "field 'btnVenue' and method 'onViewClicked'");
    target.btnVenue = Utils.castView(view, R.id.btn_venue, "field 'btnVenue'", Button.class);
    btnVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and typed in one step and need no stored
    // reference.
    target.tvRecentCount = Utils.findRequiredViewAsType(source, R.id.tv_recent_booking, "field 'tvRecentCount'", TextView.class);
    target.flRecord = Utils.findRequiredViewAsType(source, R.id.fl_record, "field 'flRecord'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_restaurant_menu, "field 'ivRestaurantMenu' and method 'onViewClicked'");
    target.ivRestaurantMenu = Utils.castView(view, R.id.iv_restaurant_menu, "field 'ivRestaurantMenu'", ImageView.class);
    ivRestaurantMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_record_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_record_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_record_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_reservations, "field 'llAllReservations' and method 'onViewClicked'");
    target.llAllReservations = Utils.castView(view, R.id.ll_all_reservations, "field 'llAllReservations'", LinearLayout.class);
    llAllReservationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_no_record, "field 'flNoRecord' and method 'onViewClicked'");
    target.flNoRecord = Utils.castView(view, R.id.fl_no_record, "field 'flNoRecord'", FrameLayout.class);
    flNoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_dining_reservation, "field 'clDiningReservation' and method 'onViewClicked'");
    target.clDiningReservation = Utils.castView(view, R.id.cl_dining_reservation, "field 'clDiningReservation'", ConstraintLayout.class);
    clDiningReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_venue_reservation, "field 'clVenueReservation' and method 'onViewClicked'");
    target.clVenueReservation = Utils.castView(view, R.id.cl_venue_reservation, "field 'clVenueReservation'", ConstraintLayout.class);
    clVenueReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as cleared from this point on.
    this.target = null;

    // Nulls all twelve fields, so the activity no longer holds these views.
    target.btnRestaurant = null;
    target.btnVenue = null;
    target.tvRecentCount = null;
    target.flRecord = null;
    target.ivRestaurantMenu = null;
    target.vpRecord = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.llAllReservations = null;
    target.flNoRecord = null;
    target.clDiningReservation = null;
    target.clVenueReservation = null;

    // Each listener holds the activity, so it is removed before the stored view is dropped.
    btnRestaurantView.setOnClickListener(null);
    btnRestaurantView = null;
    btnVenueView.setOnClickListener(null);
    btnVenueView = null;
    ivRestaurantMenuView.setOnClickListener(null);
    ivRestaurantMenuView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llAllReservationsView.setOnClickListener(null);
    llAllReservationsView = null;
    flNoRecordView.setOnClickListener(null);
    flNoRecordView = null;
    clDiningReservationView.setOnClickListener(null);
    clDiningReservationView = null;
    clVenueReservationView.setOnClickListener(null);
    clVenueReservationView = null;
  }
}
