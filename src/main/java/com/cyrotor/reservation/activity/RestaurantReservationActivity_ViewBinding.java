/*
 * Connects RestaurantReservationActivity's fields to views in its layout and routes clicks on
 * seven of them to one handler. The constructor looks up each view under the given root, casts it
 * to the field's type and stores it in the activity. For each clickable view it also keeps its own
 * reference and attaches a debounced listener that calls target.onViewClicked with the clicked
 * view. unbind reverses all of this once: it clears the activity's fields, then detaches the
 * listeners and drops the views it kept, after which the binding cannot be used again.
 */
package com.cyrotor.reservation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.reservation.R;

public class RestaurantReservationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private RestaurantReservationActivity target;

  /**
   * The view fields keep each clickable view so unbind can still remove its listener after the
   * activity's own fields have been nulled.
   */
  private View view2131689699;

  private View view2131689700;

  private View view2131689702;

  private View view2131689703;

  private View view2131689705;

  private View view2131689706;

  private View view2131689708;

  public RestaurantReservationActivity_ViewBinding(RestaurantReservationActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RestaurantReservationActivity_ViewBinding(final RestaurantReservationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and the text names the field
    // and method in that error. castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    view2131689699 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession. Every
    // clickable view here calls the same onViewClicked, so the activity tells them apart by the
    // view passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_step, "field 'ivNextStep' and method 'onViewClicked'");
    target.ivNextStep = Utils.castView(view, R.id.iv_next_step, "field 'ivNextStep'", ImageView.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_step, "field 'tvLastStep' and method 'onViewClicked'");
    target.tvLastStep = Utils.castView(view, R.id.tv_last_step, "field 'tvLastStep'", TextView.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last_step, "field 'ivLastStep' and method 'onViewClicked'");
    target.ivLastStep = Utils.castView(view, R.id.iv_last_step, "field 'ivLastStep'", ImageView.class);
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'onViewClicked'");
    target.ivConfirm = Utils.castView(view, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment container is only looked up and type-checked, with no listener, so no extra
    // reference is kept for it and unbind only clears the activity's field.
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back_to_home, "field 'tvBackToHome' and method 'onViewClicked'");
    target.tvBackToHome = Utils.castView(view, R.id.tv_back_to_home, "field 'tvBackToHome'", TextView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RestaurantReservationActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first so it stops holding the views once unbound.
    target.tvNextStep = null;
    target.ivNextStep = null;
    target.tvLastStep = null;
    target.ivLastStep = null;
    target.tvConfirm = null;
    target.ivConfirm = null;
    target.flFragment = null;
    target.tvBackToHome = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target activity.
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
  }
}
