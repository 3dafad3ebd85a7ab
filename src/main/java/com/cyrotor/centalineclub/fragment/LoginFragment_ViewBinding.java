/*
 * Connects the views of an inflated login layout to a LoginFragment's fields and sends clicks on
 * eight of them to the fragment's single onViewClicked handler. The constructor fills twenty-eight
 * fields by required lookups. For each clickable view it also keeps the view in a field of its own
 * and attaches a debouncing listener. unbind reverses this: it clears the target reference, nulls
 * every fragment field and then detaches the eight listeners. The object is good for exactly one
 * bind and one unbind; a second unbind throws.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.ui.view.splitedittext.SplitEditText;
import com.cyrotor.centalineclub.view.EditTextWithInfo;
import com.cyrotor.centalineclub.view.SingleChoiceTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind. A null value is how a repeated unbind
   * is detected.
   */
  private LoginFragment target;

  /**
   * The eight view fields from view7f0a040f to view7f0a0437 hold only the clickable views. Views
   * that are only looked up are not kept here, because there is no listener to remove from them.
   */
  private View view7f0a040f;

  private View view7f0a022a;

  private View view7f0a03f2;

  private View view7f0a03f1;

  private View view7f0a042c;

  private View view7f0a0410;

  private View view7f0a03d4;

  private View view7f0a0437;

  /**
   * Views are looked up in the order written. The first required view missing from source, or of
   * the wrong class, stops binding with an exception naming its field, and fields assigned before
   * it stay set.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etMemberCode = Utils.findRequiredViewAsType(source, R.id.et_member_code, "field 'etMemberCode'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", SplitEditText.class);
    target.tvMemberError = Utils.findRequiredViewAsType(source, R.id.tv_member_error, "field 'tvMemberError'", TextView.class);
    target.etMemberPassword = Utils.findRequiredViewAsType(source, R.id.et_member_password, "field 'etMemberPassword'", EditText.class);
    target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
    // A clickable view is fetched once untyped and then cast. The same instance ends up both in
    // the fragment field and in the listener-holding field.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f0a040f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the final target parameter, not this.target, so it keeps reaching
        // the fragment even after unbind nulls this.target. That is why unbind must remove the
        // listeners as well.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_touch_id, "field 'llTouchId' and method 'onViewClicked'");
    target.llTouchId = Utils.castView(view, R.id.ll_touch_id, "field 'llTouchId'", LinearLayout.class);
    view7f0a022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // All eight click bindings call the same onViewClicked. The fragment must tell them apart from
    // the view it receives; a tap here arrives as onViewClicked with the tvForgotPassword
    // instance.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    view7f0a03f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_member, "field 'tvForgotMember' and method 'onViewClicked'");
    target.tvForgotMember = Utils.castView(view, R.id.tv_forgot_member, "field 'tvForgotMember'", TextView.class);
    view7f0a03f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view7f0a042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_mode, "field 'tvLoginMode' and method 'onViewClicked'");
    target.tvLoginMode = Utils.castView(view, R.id.tv_login_mode, "field 'tvLoginMode'", TextView.class);
    view7f0a0410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This and the following lookups carry no listener, so unbind only has to null their fields.
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.tvVerificationSendTo = Utils.findRequiredViewAsType(source, R.id.tv_verification_send_to, "field 'tvVerificationSendTo'", TextView.class);
    target.tvVerificationError = Utils.findRequiredViewAsType(source, R.id.tv_verification_error, "field 'tvVerificationError'", TextView.class);
    target.spAreaCode = Utils.findRequiredViewAsType(source, R.id.sp_area_code, "field 'spAreaCode'", Spinner.class);
    // Groups and ConstraintLayouts are bound like any other view. The class argument is checked
    // against the view actually found, and a mismatch fails with the given description.
    target.loginOfMemberGroup = Utils.findRequiredViewAsType(source, R.id.login_of_member_group, "field 'loginOfMemberGroup'", Group.class);
    target.loginOfPhoneGroup = Utils.findRequiredViewAsType(source, R.id.login_of_phone_group, "field 'loginOfPhoneGroup'", Group.class);
    target.loginCl = Utils.findRequiredViewAsType(source, R.id.login_cl, "field 'loginCl'", ConstraintLayout.class);
    target.verificationInputCl = Utils.findRequiredViewAsType(source, R.id.verification_input_cl, "field 'verificationInputCl'", ConstraintLayout.class);
    target.loginInputCl = Utils.findRequiredViewAsType(source, R.id.login_input_cl, "field 'loginInputCl'", ConstraintLayout.class);
    target.iBindPhone = Utils.findRequiredViewAsType(source, R.id.i_bind_phone, "field 'iBindPhone'", ConstraintLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // The bind-phone action is another sender into onViewClicked. Its view is stored in
    // view7f0a03d4 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone' and method 'onViewClicked'");
    target.tvBindPhone = Utils.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    view7f0a03d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVerificationTime = Utils.findRequiredViewAsType(source, R.id.tv_verification_time, "field 'tvVerificationTime'", TextView.class);
    // The send control is the last clickable view. Its listener field view7f0a0437 is also the
    // last one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view7f0a0437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Custom view classes are bound the same way. The layout must declare exactly these types, or
    // the cast check fails during binding.
    target.fieldRegionCode = Utils.findRequiredViewAsType(source, R.id.field_region_code, "field 'fieldRegionCode'", SingleChoiceTextView.class);
    target.fieldMobile = Utils.findRequiredViewAsType(source, R.id.field_mobile, "field 'fieldMobile'", EditTextWithInfo.class);
    target.tvLoginRemark = Utils.findRequiredViewAsType(source, R.id.tv_login_remark, "field 'tvLoginRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call finds target null and throws rather than touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code in the fragment that reads these fields gets null.
    target.etMemberCode = null;
    target.etVerification = null;
    target.tvMemberError = null;
    target.etMemberPassword = null;
    target.tvPasswordError = null;
    target.tvLogin = null;
    target.llTouchId = null;
    target.tvForgotPassword = null;
    target.tvForgotMember = null;
    target.tvRegister = null;
    target.tvLoginMode = null;
    target.tvPhoneError = null;
    target.tvVerificationSendTo = null;
    target.tvVerificationError = null;
    target.spAreaCode = null;
    target.loginOfMemberGroup = null;
    target.loginOfPhoneGroup = null;
    target.loginCl = null;
    target.verificationInputCl = null;
    target.loginInputCl = null;
    target.iBindPhone = null;
    target.etPhoneNumber = null;
    target.tvBindPhone = null;
    target.tvVerificationTime = null;
    target.tvSend = null;
    target.fieldRegionCode = null;
    target.fieldMobile = null;
    target.tvLoginRemark = null;

    // Each detach drops the captured fragment reference held by that view's listener. The field is
    // then nulled, so unbind holds no views afterward.
    view7f0a040f.setOnClickListener(null);
    view7f0a040f = null;
    view7f0a022a.setOnClickListener(null);
    view7f0a022a = null;
    view7f0a03f2.setOnClickListener(null);
    view7f0a03f2 = null;
    view7f0a03f1.setOnClickListener(null);
    view7f0a03f1 = null;
    view7f0a042c.setOnClickListener(null);
    view7f0a042c = null;
    view7f0a0410.setOnClickListener(null);
    view7f0a0410 = null;
    view7f0a03d4.setOnClickListener(null);
    view7f0a03d4 = null;
    view7f0a0437.setOnClickListener(null);
    view7f0a0437 = null;
  }
}
