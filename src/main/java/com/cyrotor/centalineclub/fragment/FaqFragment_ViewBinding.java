/*
 * Binds FaqFragment's single RecyclerView field from the created view, throwing if the id is
 * missing or has another type. unbind sets the field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class FaqFragment_ViewBinding implements Unbinder {
    private FaqFragment target;

    public FaqFragment_ViewBinding(FaqFragment target, View source) {
        this.target = target;

        target.rvFaq =  Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvFaq'",
                RecyclerView.class);
    }
    @Override
    public void unbind() {
        FaqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFaq = null;
    }
}
