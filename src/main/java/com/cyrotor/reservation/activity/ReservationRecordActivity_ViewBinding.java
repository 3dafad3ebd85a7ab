/*
 * Binds ReservationRecordActivity's annotated view fields to views found by id and routes clicks
 * on the two tab layouts to onViewClicked. The constructor performs every lookup at once. unbind
 * later clears those fields and detaches both click listeners, and it can run only once.
 */
package com.cyrotor.reservation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;

public class ReservationRecordActivity_ViewBinding implements Unbinder {
  private ReservationRecordActivity target;

  private View llReservationRecordView;

  private View llUseRecordView;

  public ReservationRecordActivity_ViewBinding(ReservationRecordActivity target) {
    // Searches the window's decor view, so the layout must already be set; the activity calls
    // ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationRecordActivity_ViewBinding(final ReservationRecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the id is absent, instead of
    // leaving the field null.
    target.tvReservationRecord = Utils.findRequiredViewAsType(source, R.id.tv_reservation_record, "field 'tvReservationRecord'", TextView.class);
    target.tvUseRecord = Utils.findRequiredViewAsType(source, R.id.tv_use_record, "field 'tvUseRecord'", TextView.class);
    target.rvReservationRecord = Utils.findRequiredViewAsType(source, R.id.rv_reservation_record, "field 'rvReservationRecord'", RecyclerView.class);
    target.rvUseRecord = Utils.findRequiredViewAsType(source, R.id.rv_use_record, "field 'rvUseRecord'", RecyclerView.class);
    // Looked up once and used both for the field and as the click target; the description names
    // both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.ll_reservation_record, "field 'llReservationRecord' and method 'onViewClicked'");
    target.llReservationRecord = Utils.castView(view, R.id.ll_reservation_record, "field 'llReservationRecord'", LinearLayout.class);
    // Kept here so unbind can remove the listener even after the activity's field is cleared.
    llReservationRecordView = view;
    // The debouncing listener ignores a second click arriving right after the first, so a quick
    // double tap switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_record, "field 'llUseRecord' and method 'onViewClicked'");
    target.llUseRecord = Utils.castView(view, R.id.ll_use_record, "field 'llUseRecord'", LinearLayout.class);
    llUseRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reservationRecordCircle = Utils.findRequiredView(source, R.id.reservation_record_circle, "field 'reservationRecordCircle'");
    target.useRecordCircle = Utils.findRequiredView(source, R.id.use_record_circle, "field 'useRecordCircle'");
  }

  @Override
  public void unbind() {
    ReservationRecordActivity target = this.target;
    // target is cleared before anything else, so a second call lands on this exception instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReservationRecord = null;
    target.tvUseRecord = null;
    target.rvReservationRecord = null;
    target.rvUseRecord = null;
    target.llReservationRecord = null;
    target.llUseRecord = null;
    target.reservationRecordCircle = null;
    target.useRecordCircle = null;

    // Detaching the listeners drops their reference to the activity held through target.
    llReservationRecordView.setOnClickListener(null);
    llReservationRecordView = null;
    llUseRecordView.setOnClickListener(null);
    llUseRecordView = null;
  }
}
