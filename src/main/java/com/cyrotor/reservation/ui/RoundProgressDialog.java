/*
 * Dialog whose content is the waiting layout, set in each constructor so the dialog is ready
 * before it is shown.
 */
package com.cyrotor.reservation.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrotor.reservation.R;

/**
 * 加载框
 */
public class RoundProgressDialog extends Dialog {

    public RoundProgressDialog(Context context) {
        super(context);
        init();
    }

    /**
     * The theme is passed on to Dialog as its style resource.
     */
    public RoundProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_waiting_layout, null);
        setContentView(view);
    }

}
