/*
 * Binds MemberEventFragment's views for ButterKnife. The constructor finds recycler_view and
 * fl_details in the inflated layout and assigns them to rvEvent and flDetails, and ButterKnife
 * throws if either view is missing or of the wrong type. unbind clears both fields and the stored
 * target.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class MemberEventFragment_ViewBinding implements Unbinder {
    private MemberEventFragment target;

    @UiThread
    public MemberEventFragment_ViewBinding(MemberEventFragment target, View source) {
        this.target = target;

        target.rvEvent = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvEvent'", RecyclerView.class);
        target.flDetails = Utils.findRequiredViewAsType(source, R.id.fl_details, "field 'flDetails'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MemberEventFragment target = this.target;
        // Clearing the target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEvent = null;
        target.flDetails = null;
    }
}
