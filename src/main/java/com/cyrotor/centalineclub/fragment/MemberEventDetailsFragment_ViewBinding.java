/*
 * Binds MemberEventDetailsFragment's views for ButterKnife. The constructor looks up recycler_view
 * in the inflated layout and assigns it to rvEventPhotos, and ButterKnife throws if the view is
 * missing or of the wrong type. unbind nulls that field again.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class MemberEventDetailsFragment_ViewBinding implements Unbinder {
    private MemberEventDetailsFragment target;

    @UiThread
    public MemberEventDetailsFragment_ViewBinding(MemberEventDetailsFragment target, View source) {
        this.target = target;

        target.rvEventPhotos = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvEventPhotos'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MemberEventDetailsFragment target = this.target;
        // The target is cleared after the first call, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEventPhotos = null;
    }
}
