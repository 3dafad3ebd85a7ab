/*
 * Builds preconfigured AlertDialog.Builder and ProgressDialog objects for message, confirm, list
 * and single-choice dialogs through a lazily created singleton. Each method returns the builder or
 * dialog without showing it, so callers can adjust it further and must call show themselves. The
 * shorter overloads delegate to a full version with a null listener or an empty title, and an
 * empty title is skipped.
 */
package com.cyrotor.reservation.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 自定义DialogBuilder
 *
 */
public class DialogHelp {

    /**
     * Created lazily by getInstance; the class holds no other state, so each method depends only
     * on its arguments.
     */
    private static DialogHelp instance;

    public static DialogHelp getInstance() {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DialogHelp.class) {
                if (instance == null) {
                    instance = new DialogHelp();
                }
            }
        }

        return instance;
    }

    private DialogHelp() {

    }

    public AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public ProgressDialog getWaitDialog(Context context) {
        return new ProgressDialog(context);
    }

    public ProgressDialog getWaitDialog(Context context, String description) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null or empty description leaves the dialog without a message.
        if (!TextUtils.isEmpty(description)) {
            dialog.setMessage(description);
        }
        return dialog;
    }


    //消息对话框
    public AlertDialog.Builder getMessageDialog(Context context, String message,
                                                DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder dialog = getDialog(context);
        dialog.setMessage(message);
        // A null onClickListener still adds the button; clicking it then just dismisses the
        // dialog.
        dialog.setPositiveButton("确定", onClickListener);

        return dialog;
    }

    //消息对话框
    public AlertDialog.Builder getMessageDialog(Context context, int messageId,
                                                DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder dialog = getDialog(context);
        dialog.setMessage(messageId);
        dialog.setPositiveButton("确定", onClickListener);

        return dialog;
    }

    //无回调的消息对话框
    public AlertDialog.Builder getMessageDialog(Context context, String message) {
        return getMessageDialog(context, message, null);

    }

    //无回调的消息对话框
    public AlertDialog.Builder getMessageDialog(Context context, int messageId) {
        return getMessageDialog(context, messageId, null);

    }

    //确认对话框
    public AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                DialogInterface.OnClickListener onClickListener1, DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder dialog = getDialog(context);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", onClickListener1);
        dialog.setNegativeButton("取消", onClickListener2);
        return dialog;
    }

    /**
     * 列表选择对话框
     */

    public AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
                                               DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder dialog = getDialog(context);
        // The setItems listener receives the clicked index as its which argument.
        dialog.setItems(items, onClickListener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // The cancel button sits in the positive slot with no listener, so it only closes the
        // dialog.
        dialog.setPositiveButton("取消", null);

        return dialog;
    }

    public AlertDialog.Builder getSelectDialog(Context context, String[] items,
                                               DialogInterface.OnClickListener onClickListener) {
        // Passing "" makes the full version skip setTitle.
        return getSelectDialog(context, "", items, onClickListener);
    }

    public AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] items,
                                                     int checkedItem, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder dialog = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Both buttons have null listeners and only close the dialog; the choice is reported only
        // through onClickListener when an item is tapped.
        dialog.setPositiveButton("確定", null);
        dialog.setNegativeButton("取消", null);
        dialog.setSingleChoiceItems(items, checkedItem, onClickListener);
        return dialog;
    }

    public AlertDialog.Builder getSingleChoiceDialog(Context context, String[] items,
                                                     int checkedItem, DialogInterface.OnClickListener onClickListener) {
        return getSingleChoiceDialog(context, "", items, checkedItem, onClickListener);
    }

}
