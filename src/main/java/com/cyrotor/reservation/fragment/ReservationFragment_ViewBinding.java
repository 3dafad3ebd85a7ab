/*
 * ButterKnife binding for ReservationFragment. The constructor looks up each annotated view in the
 * inflated layout, stores it in the fragment's field, and routes clicks on the date and site
 * containers to onViewClicked. unbind clears those fields and listeners and may run only once per
 * binding.
 */
package com.cyrotor.reservation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;

public class ReservationFragment_ViewBinding implements Unbinder {
  private ReservationFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View clSelectDateView;

  private View clSelectSiteView;

  public ReservationFragment_ViewBinding(final ReservationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // mismatched layout fails here rather than with a null later.
    target.rvNumber = Utils.findRequiredViewAsType(source, R.id.rv_number, "field 'rvNumber'", RecyclerView.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_select_date, "field 'clSelectDate' and method 'onViewClicked'");
    target.clSelectDate = Utils.castView(view, R.id.cl_select_date, "field 'clSelectDate'", ConstraintLayout.class);
    clSelectDateView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSelectSite = Utils.findRequiredViewAsType(source, R.id.tv_select_site, "field 'tvSelectSite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_select_site, "field 'clSelectSite' and method 'onViewClicked'");
    target.clSelectSite = Utils.castView(view, R.id.cl_select_site, "field 'clSelectSite'", ConstraintLayout.class);
    clSelectSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectedTimes = Utils.findRequiredViewAsType(source, R.id.tv_selected_times, "field 'tvSelectedTimes'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReservationFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNumber = null;
    target.rvTime = null;
    target.clSelectDate = null;
    target.tvDate = null;
    target.tvSelectSite = null;
    target.clSelectSite = null;
    target.tvSelectedTimes = null;
    target.ivSelected = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    clSelectDateView.setOnClickListener(null);
    clSelectDateView = null;
    clSelectSiteView.setOnClickListener(null);
    clSelectSiteView = null;
  }
}
