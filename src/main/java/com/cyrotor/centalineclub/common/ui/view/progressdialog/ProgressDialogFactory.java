package com.cyrotor.centalineclub.common.ui.view.progressdialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;

/**
 * Factory class for creating various progress dialog.
 */
public class ProgressDialogFactory {
    protected Context context;

    public ProgressDialogFactory(Context context) {
        this.context = context;
    }

    public ProgressDialog createLoadingRingDialog() {
        return createLoadingRingDialog("載入中…");
    }
    /**
     * Create dialog with <code>R.layout.dialog_progress</code> and an ring progress icon.
     *
     * Setting theme with R.style.AppTheme_TransparentDialog.
     *
     * @param message message text.
     * @return the progress dialog
     */
    public ProgressDialog createLoadingRingDialog(final String message) {
        // The anonymous subclass applies its setup in onAttachedToWindow, which runs after
        // ProgressDialog has built its own view, so these settings replace the defaults.
        return new ProgressDialog(this.context, R.style.AppTheme_TransparentDialog) {
            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();

                //Override default setting.
                setMessage(message.replace("…", ""));
                setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Back and outside touches will not dismiss it, so the caller must always dismiss
                // it.
                setCancelable(false);
                // This replaces the default layout, so the message text has to be set on this
                // layout's view after this call.
                setContentView(R.layout.dialog_progress);
                ((TextView) findViewById(R.id.progressDialog_messageTxt)).setText(message);
                getWindow().setWindowAnimations(android.R.style.Animation);
            }
        };

    }


}
