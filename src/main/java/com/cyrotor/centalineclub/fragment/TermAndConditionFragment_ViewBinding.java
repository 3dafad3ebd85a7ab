/*
 * Assigns the three TextViews of TermAndConditionFragment from the inflated layout, failing with
 * the field name if an id is missing, and clears them again in unbind.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class TermAndConditionFragment_ViewBinding implements Unbinder {
  private TermAndConditionFragment target;

  @UiThread
  public TermAndConditionFragment_ViewBinding(TermAndConditionFragment target, View source) {
    this.target = target;

    target.tvTermCondition = Utils.findRequiredViewAsType(source, R.id.tv_term_condition, "field 'tvTermCondition'", TextView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.website, "field 'tvWebsite'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw rather than clear the fields twice.
    TermAndConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTermCondition = null;
    target.tvWebsite = null;
    target.tvPhone = null;
  }
}
