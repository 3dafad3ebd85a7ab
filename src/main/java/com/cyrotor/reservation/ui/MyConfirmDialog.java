/*
 * Builds a confirm dialog from a fixed layout, with a message, a confirm label, and optionally a
 * cancel label, a heading above the message and a confirm text color. The constructors only store
 * these values, and onCreate applies them to the views. The setters store listeners that the
 * shared ClickListener reads at click time, so they may be set before or after the dialog is
 * shown. A tap on either button dismisses the dialog, then notifies the combined
 * DialogClickListener, then the confirm-only or cancel-only listener.
 */
package com.cyrotor.reservation.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.StringUtil;

public class MyConfirmDialog extends AppCompatDialog {

    /**
     * topTitle is shown above the message only when it is non-null; title is message text, and it
     * is overridden by a nonzero titleId.
     */
    private String topTitle, title;
    private int confirmTextId;
    /**
     * A string resource id; zero means no cancel button is set up.
     */
    private int cancelTextId;
    /**
     * A color resource id, not a raw color; zero keeps the layout's own color.
     */
    private int confirmTextColor;
    private Context mContext;
    private TextView tvCancel;
    private DialogCancelListener mCancelListener;
    private DialogConfirmListener mConfirmListener;
    private DialogClickListener mDialogClickListener;
    /**
     * A string resource id for the message; zero means none, so the String title or the layout's
     * text is used.
     */
    private int titleId;

    public MyConfirmDialog(Context context, int titleId, int confirmTextId) {
        super(context);
        this.mContext = context;
        this.titleId = titleId;
        this.confirmTextId = confirmTextId;
    }

    public MyConfirmDialog(Context context, int titleId, int confirmTextId, int cancelTextId) {
        super(context);
        this.mContext = context;
        this.titleId = titleId;
        this.confirmTextId = confirmTextId;
        this.cancelTextId = cancelTextId;
    }

    public MyConfirmDialog(Context context, String title, int confirmTextId) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.confirmTextId = confirmTextId;
    }

    public MyConfirmDialog(Context context, String title, int confirmTextId, int cancelTextId) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.confirmTextId = confirmTextId;
        this.cancelTextId = cancelTextId;
    }

    public MyConfirmDialog(Context context, String topTitle, String title, int confirmTextId,
                           int cancelTextId, int confirmTextColor) {
        super(context);
        this.mContext = context;
        this.topTitle = topTitle;
        this.title = title;
        this.confirmTextId = confirmTextId;
        this.cancelTextId = cancelTextId;
        this.confirmTextColor = confirmTextColor;
    }

    /**
     * Needs onCreate to have run with a nonzero cancelTextId, because tvCancel is only assigned in
     * that branch of init.
     */
    public void setCancelGone() {
        tvCancel.setVisibility(View.GONE);
    }

    public void setDialogClickListener(DialogClickListener mClickListener) {
        this.mDialogClickListener = mClickListener;
    }

    public void setConfirmListener(DialogConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    public void setCancelListener(DialogCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_up_confirm, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // If both title and titleId were set, titleId wins because it is applied second; if
        // neither is set, the layout's text stays.
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (titleId != 0) {
            tvTitle.setText(titleId);
        }
        MUtil.getInstance().logI("cancelTextId", cancelTextId);
        // With zero, the divider and cancel button keep the visibility the layout gives them, and
        // tvCancel stays null.
        if (cancelTextId != 0) {
            View divider = view.findViewById(R.id.divide_vertical);
            tvCancel = view.findViewById(R.id.tv_cancel);
            divider.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelTextId);
            tvCancel.setOnClickListener(new ClickListener());
        }
        if (topTitle != null) {
            TextView tvTopTitle = view.findViewById(R.id.tv_top_title);
            tvTopTitle.setText(topTitle);
            tvTopTitle.setVisibility(View.VISIBLE);
        }
        if (confirmTextColor != 0) {
            // Resolves the color through the resources, so the field must hold a color resource
            // id.
            tvConfirm.setTextColor(mContext.getResources().getColor(confirmTextColor));
        }
        // Set without a check, so every constructor's confirmTextId must be a valid string
        // resource.
        tvConfirm.setText(confirmTextId);
        tvConfirm.setOnClickListener(new ClickListener());
    }

    /**
     * One class serves both buttons and tells them apart by view id.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                // Dismisses before notifying, so callbacks run with the dialog already closing; if
                // both listeners are set, both run, the combined one first.
                dismiss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.doCancel();
                }
                if (mCancelListener != null) {
                    mCancelListener.doCancel();
                }
            } else if (id == R.id.tv_confirm) {
                dismiss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.doConfirm();
                }
                if (mConfirmListener != null) {
                    mConfirmListener.doConfirm();
                }
            }
        }
    }

    /**
     * Receives both outcomes and can be used together with the confirm-only and cancel-only
     * listeners.
     */
    public interface DialogClickListener {

        void doCancel();

        void doConfirm();
    }

    public interface DialogConfirmListener {

        void doConfirm();
    }

    public interface DialogCancelListener {

        void doCancel();
    }
}
