/*
 * Connects PrivilegesDetailsFragment's six annotated TextView fields to the inflated layout. Each
 * one is found by id in the source view and checked as a TextView, and a missing or mismatched
 * view throws. unbind clears every field and the target reference, so the fragment holds no views
 * afterwards.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class PrivilegesDetailsFragment_ViewBinding implements Unbinder {
  private PrivilegesDetailsFragment target;

  public PrivilegesDetailsFragment_ViewBinding(PrivilegesDetailsFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_article_desc, "field 'tvDesc'", TextView.class);
    target.bnMore = Utils.findRequiredViewAsType(source, R.id.bn_more, "field 'bnMore'", TextView.class);
    target.tvGoldenBadge = Utils.findRequiredViewAsType(source, R.id.tv_golden_badge, "field 'tvGoldenBadge'", TextView.class);
    target.tvSilverBadge = Utils.findRequiredViewAsType(source, R.id.tv_silver_badge, "field 'tvSilverBadge'", TextView.class);
    target.tvFullBody = Utils.findRequiredViewAsType(source, R.id.tv_full_body, "field 'tvFullBody'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivilegesDetailsFragment target = this.target;
    // Throws on a second unbind; the fragment's own onDestroyView avoids this by nulling its
    // unbinder after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.bnMore = null;
    target.tvGoldenBadge = null;
    target.tvSilverBadge = null;
    target.tvFullBody = null;
  }
}
