/*
 * Looks up the response fragment's container and text view by id and assigns them to its fields;
 * unbind nulls both and throws if called a second time.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class FormResponseFragment_ViewBinding implements Unbinder {
  private FormResponseFragment target;

  public FormResponseFragment_ViewBinding(FormResponseFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an exception naming the field.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_detail_container, "field 'llContainer'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FormResponseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvContent = null;
  }
}
