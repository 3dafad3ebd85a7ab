/*
 * Connects the activity's layout views to its fields and routes clicks to onViewClicked. The
 * constructor looks up every bound id in the source view and casts it to the field's type. For the
 * ten clickable ids it also installs a DebouncingOnClickListener and keeps the view, so unbind can
 * detach it later. unbind reverses all of this by nulling each field and listener, and it can run
 * only once.
 */
package com.cyrotor.reservation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  private ReservationDetailActivity target;

  /**
   * Separate references to the clickable views are kept because unbind must still clear their
   * listeners after the target's fields are nulled.
   */
  private View btnEditView;

  private View btnCancelView;

  private View btnBackView;

  private View btnEditConfirmView;

  private View tvNextStepView;

  private View ivNextStepView;

  private View tvLastStepView;

  private View ivLastStepView;

  private View tvConfirmView;

  private View ivConfirmView;

  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set; onCreate
    // calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is not in the layout,
    // instead of leaving the field null.
    target.flReservationDetail = Utils.findRequiredViewAsType(source, R.id.fl_reservation_detail, "field 'flReservationDetail'", FrameLayout.class);
    // The ten clickable views all follow one pattern: find the view, cast it into the field,
    // remember it, attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    // castView checks the found view against the expected class and names the field in its error
    // if the type does not match.
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    btnEditView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on edit or
    // confirm reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each clickable view passes itself, and onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_confirm, "field 'btnEditConfirm' and method 'onViewClicked'");
    target.btnEditConfirm = Utils.castView(view, R.id.btn_edit_confirm, "field 'btnEditConfirm'", Button.class);
    btnEditConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_step, "field 'ivNextStep' and method 'onViewClicked'");
    target.ivNextStep = Utils.castView(view, R.id.iv_next_step, "field 'ivNextStep'", ImageView.class);
    ivNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_step, "field 'tvLastStep' and method 'onViewClicked'");
    target.tvLastStep = Utils.castView(view, R.id.tv_last_step, "field 'tvLastStep'", TextView.class);
    tvLastStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last_step, "field 'ivLastStep' and method 'onViewClicked'");
    target.ivLastStep = Utils.castView(view, R.id.iv_last_step, "field 'ivLastStep'", ImageView.class);
    ivLastStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'onViewClicked'");
    target.ivConfirm = Utils.castView(view, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    ivConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clEdit and llEdit are bound without listeners; the activity only switches their visibility.
    target.clEdit = Utils.findRequiredViewAsType(source, R.id.cl_edit, "field 'clEdit'", ConstraintLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReservationDetailActivity target = this.target;
    // target also serves as the bound flag. After the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views so they are not held after
    // unbinding.
    target.flReservationDetail = null;
    target.btnEdit = null;
    target.btnCancel = null;
    target.btnBack = null;
    target.btnEditConfirm = null;
    target.tvNextStep = null;
    target.ivNextStep = null;
    target.tvLastStep = null;
    target.ivLastStep = null;
    target.tvConfirm = null;
    target.ivConfirm = null;
    target.clEdit = null;
    target.llEdit = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnEditConfirmView.setOnClickListener(null);
    btnEditConfirmView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    ivNextStepView.setOnClickListener(null);
    ivNextStepView = null;
    tvLastStepView.setOnClickListener(null);
    tvLastStepView = null;
    ivLastStepView.setOnClickListener(null);
    ivLastStepView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
  }
}
