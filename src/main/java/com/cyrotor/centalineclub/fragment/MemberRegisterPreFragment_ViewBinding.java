/*
 * Wires five views of the become-member layout into the fragment's package-visible fields and
 * releases them again. The constructor looks each view up by resource id under the source view and
 * casts it to the field's type. Unbind drops its own target reference before nulling the fields,
 * so bindings can be cleared only once.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class MemberRegisterPreFragment_ViewBinding implements Unbinder {
  private MemberRegisterPreFragment target;

  @UiThread
  public MemberRegisterPreFragment_ViewBinding(MemberRegisterPreFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, naming the
    // field in the error message.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_become_member_container, "field 'llContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_become_member_title, "field 'tvTitle'", TextView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_become_member_body, "field 'llBody'", LinearLayout.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_become_member_second_title, "field 'tvSecondTitle'", TextView.class);
    target.llSecondBody = Utils.findRequiredViewAsType(source, R.id.ll_become_member_second_body, "field 'llSecondBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRegisterPreFragment target = this.target;
    // A second unbind finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvTitle = null;
    target.llBody = null;
    target.tvSecondTitle = null;
    target.llSecondBody = null;
  }
}
