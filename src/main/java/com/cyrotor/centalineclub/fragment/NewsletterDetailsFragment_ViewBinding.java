/*
 * Connects NewsletterDetailsFragment's annotated view fields to the inflated layout. The
 * constructor finds each required view by id in the source view and assigns it, throwing if a view
 * is missing or has the wrong type. unbind nulls every field and the target.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.CustomViewPager;

public class NewsletterDetailsFragment_ViewBinding implements Unbinder {
  private NewsletterDetailsFragment target;

  public NewsletterDetailsFragment_ViewBinding(NewsletterDetailsFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    target.hsvThumbnails = Utils.findRequiredView(source, R.id.hsv_thumbnails, "field 'hsvThumbnails'");
    target.thumbnails = Utils.findRequiredViewAsType(source, R.id.thumbnails, "field 'thumbnails'", LinearLayout.class);
    target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tvPageNum'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsletterDetailsFragment target = this.target;
    // A second unbind call fails here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.hsvThumbnails = null;
    target.thumbnails = null;
    target.tvPageNum = null;
  }
}
