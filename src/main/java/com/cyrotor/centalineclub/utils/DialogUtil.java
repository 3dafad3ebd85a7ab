/*
 * Builds an item-list dialog that reports the tapped option's position through the callback.
 */
package com.cyrotor.centalineclub.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.cyrotor.centalineclub.interfaces.SingleChoiceCallback;

public class DialogUtil {
    public static AlertDialog singleChoicePickerDialog(Context context, String[] options, SingleChoiceCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(options, (dialog, which) -> {
            // which is the zero-based index into options; the dialog is created but not shown, so
            // the caller must call show().
            callback.onSelectPosition(which);
        });
        return builder.create();
    }
}
