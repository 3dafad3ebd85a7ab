/*
 * Assigns the WebView with id wb_disclaimer to WebViewFragment.wbDisclaimer and clears it on
 * unbind. A missing id or a second unbind throws.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.wbDisclaimer = Utils.findRequiredViewAsType(source, R.id.wb_disclaimer, "field 'wbDisclaimer'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbDisclaimer = null;
  }
}
