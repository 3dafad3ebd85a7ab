/*
 * Binds the tvFullBody TextView of TncDetailsFragment by id, throwing with the field name when it
 * is absent. unbind nulls it and throws if called a second time.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class TncDetailsFragment_ViewBinding implements Unbinder {
  private TncDetailsFragment target;

  @UiThread
  public TncDetailsFragment_ViewBinding(TncDetailsFragment target, View source) {
    this.target = target;

    target.tvFullBody = Utils.findRequiredViewAsType(source, R.id.tv_full_body, "field 'tvFullBody'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TncDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFullBody = null;
  }
}
