/*
 * Binds ContactUsFragment's view fields and its two button click handlers to a created view
 * hierarchy, and clears them on unbind. The constructor looks up each id in the source view, casts
 * it to the declared type, and wires the tel and email buttons to the fragment's handlers. It
 * keeps those two button views so unbind can remove their listeners. ButterKnife.bind locates this
 * class by the target's class name plus _ViewBinding.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.google.android.gms.maps.MapView;

public class ContactUsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private ContactUsFragment target;
    private View telClickView;
    private View emailClickView;

    public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws when the id is missing; the description string names the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.bn_contact_us_tel,
                "field 'bnContactUsTel' and method 'onContactUsTelClick'");
        target.bnContactUsTel = Utils.castView(view, R.id.bn_contact_us_tel,
                "field 'bnContactUsTel'", ImageButton.class);
        telClickView = view;
        // ButterKnife's debouncing listener forwards clicks to the fragment's handler and drops
        // rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactUsTelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.bn_contact_us_email,
                "field 'bnContactUsEmail' and method 'onContactUsEmailClick'");
        target.bnContactUsEmail = Utils.castView(view, R.id.bn_contact_us_email,
                "field 'bnContactUsEmail'", ImageButton.class);
        emailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactUsEmailClick(p0);
            }
        });


        // The remaining fields need no listener; findRequiredViewAsType finds and casts in one
        // step, throwing if the id is absent or the view has another type.
        target.tvTopLine = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_line_0, "field 'tvTopLine'"
                , TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_line_1, "field 'tvCompany'"
                , TextView.class);
        target.tvEmail   = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_email, "field 'tvEmail'"
                , TextView.class);
        target.tvTel     = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_tel, "field 'tvTel'"
                , TextView.class);
        target.tvFax     = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_fax, "field 'tvFax'"
                , TextView.class);
        target.tvAddressKey = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_address_key, "field 'tvAddressKey'"
                , TextView.class);
        target.tvAddress    = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_address, "field 'tvAddress'"
                , TextView.class);
        target.mapView      = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'"
                , MapView.class);


        target.tvContactInfo      = Utils.findRequiredViewAsType(source, R.id.tv_contact_info, "field 'tvContactInfo'"
                , TextView.class);
        target.llContactInfo      = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'llContactInfo'"
                , LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContactUsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.bnContactUsTel = null;
        target.bnContactUsEmail = null;
        target.tvTopLine = null;
        target.tvCompany = null;
        target.tvEmail = null;
        target.tvTel = null;
        target.tvFax = null;
        target.tvAddressKey = null;
        target.tvAddress = null;
        target.mapView = null;
        target.tvContactInfo = null;
        target.llContactInfo = null;

        // Listeners are cleared so the buttons stop referencing the fragment through the anonymous
        // click classes.
        telClickView.setOnClickListener(null);
        telClickView = null;
        emailClickView.setOnClickListener(null);
        emailClickView = null;
    }
}
