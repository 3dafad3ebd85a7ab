/*
 * Connects the views of an inflated home layout to a HomeFragment's fields and sends clicks on the
 * login, register and logout buttons to the fragment's handlers. The constructor looks up each
 * required view in source and stores it on the target. For the three buttons it also keeps its own
 * reference, so that unbind can detach their listeners later. unbind may run only once: it nulls
 * the five fields it set, then removes the three click listeners.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The three view fields are kept only so unbind can reach the buttons and clear their listeners.
   */
  private View view7f0a0078;

  private View view7f0a007a;

  private View view7f0a007c;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_home_root_view, "field 'llRootView'", LinearLayout.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    // A single lookup serves both the field and the click binding, so the description names both.
    // If the view is missing, the lookup throws with that text.
    view = Utils.findRequiredView(source, R.id.bn_login, "field 'bnLogin' and method 'onMemberLogin'");
    target.bnLogin = Utils.castView(view, R.id.bn_login, "field 'bnLogin'", Button.class);
    view7f0a0078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Only the login handler receives the clicked view. The register and logout handlers take
        // no arguments.
        target.onMemberLogin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_register_member, "field 'bnRegister' and method 'onMemberRegister'");
    target.bnRegister = Utils.castView(view, R.id.bn_register_member, "field 'bnRegister'", Button.class);
    view7f0a007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMemberRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_logout, "field 'bnLogout' and method 'onMemberLogout'");
    target.bnLogout = Utils.castView(view, R.id.bn_logout, "field 'bnLogout'", Button.class);
    view7f0a007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMemberLogout();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.rvHome = null;
    target.bnLogin = null;
    target.bnRegister = null;
    target.bnLogout = null;

    view7f0a0078.setOnClickListener(null);
    view7f0a0078 = null;
    view7f0a007c.setOnClickListener(null);
    view7f0a007c = null;
    view7f0a007a.setOnClickListener(null);
    view7f0a007a = null;
  }
}
