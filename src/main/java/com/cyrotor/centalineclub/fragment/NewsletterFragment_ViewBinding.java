/*
 * Connects NewsletterFragment's annotated view fields to the inflated layout. Each required view
 * is found by id and cast to its field type, and a missing or mismatched view throws. unbind nulls
 * the four fields and the target.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class NewsletterFragment_ViewBinding implements Unbinder {
  private NewsletterFragment target;

  public NewsletterFragment_ViewBinding(NewsletterFragment target, View source) {
    this.target = target;

    target.rvNewsletter = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvNewsletter'", RecyclerView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.flDetails = Utils.findRequiredViewAsType(source, R.id.fl_details, "field 'flDetails'", FrameLayout.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsletterFragment target = this.target;
    // Guards against a second unbind, since the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewsletter = null;
    target.tvRemarks = null;
    target.flDetails = null;
    target.flBg = null;
  }
}
