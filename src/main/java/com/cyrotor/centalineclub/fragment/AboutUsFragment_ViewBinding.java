/*
 * Links the three view fields of AboutUsFragment to the views with matching ids in a given root
 * view, and clears those fields again on unbind.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.tvTableTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_us_table_title, "field 'tvTableTitle'", TextView.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    target.rvTarget = Utils.findRequiredViewAsType(source, R.id.rv_target, "field 'rvTarget'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTableTitle = null;
    target.llAboutUs = null;
    target.rvTarget = null;
  }
}
