/*
 * Binds MemberLostCardFragment's views for ButterKnife. The constructor finds the member number
 * and name labels, the form container and the mobile field in the inflated layout and assigns each
 * to its field, and ButterKnife throws if any view is missing or of the wrong type. The field is
 * cast to the custom EditTextWithInfo view.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.view.EditTextWithInfo;

public class MemberLostCardFragment_ViewBinding implements Unbinder {
    private MemberLostCardFragment target;

    @UiThread
    public MemberLostCardFragment_ViewBinding(MemberLostCardFragment target, View source) {
        this.target = target;

        target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_form_member_number, "field 'tvMemberNumber'", TextView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_form_member_name, "field 'tvMemberName'", TextView.class);
        target.llFormContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_container, "field 'llFormContainer'", LinearLayout.class);
        target.fieldMobile = Utils.findRequiredViewAsType(source, R.id.field_mobile, "field 'fieldMobile'", EditTextWithInfo.class);
    }

    @Override
    public void unbind() {
        MemberLostCardFragment target = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All four bound fields are nulled, so after unbinding the fragment no longer holds these
        // views.
        target.tvMemberNumber = null;
        target.tvMemberName = null;
        target.llFormContainer = null;
        target.fieldMobile = null;
    }
}
