/*
 * Binds the list field of ClubAddressFragment to the RecyclerView with id listRv in a given root
 * view, and clears it on unbind; the lookup throws if that view is missing or is not a
 * RecyclerView.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class ClubAddressFragment_ViewBinding implements Unbinder {
  private ClubAddressFragment target;

  public ClubAddressFragment_ViewBinding(ClubAddressFragment target, View source) {
    this.target = target;

    target.clubAddressListRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'clubAddressListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClubAddressFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubAddressListRv = null;
  }
}
