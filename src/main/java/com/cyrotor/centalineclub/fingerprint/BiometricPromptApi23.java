/*
 * Runs one fingerprint scan through FingerprintManager while an alert dialog offers a password
 * button. The button and a dialog cancel both trip the caller's CancellationSignal. The scanner's
 * callbacks close the dialog and report to the caller's callback. A shared flag stops the error
 * that follows a password request from being reported as well.
 */
package com.cyrotor.centalineclub.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.cyrotor.centalineclub.R;

/**
 * API 23-27: FingerprintManager, with a small dialog asking for the finger (or the password instead).
 */
@TargetApi(Build.VERSION_CODES.M)
class BiometricPromptApi23 implements IBiometricPromptImpl {

    private final Activity mActivity;

    BiometricPromptApi23(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void authenticate(@NonNull CancellationSignal cancel,
                             @NonNull BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        FingerprintManager manager = (FingerprintManager) mActivity.getSystemService(Context.FINGERPRINT_SERVICE);
        // A one-element array gives the lambda and the inner class a flag they can both change,
        // since captured locals must be effectively final.
        final boolean[] usePassword = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.touch_id_prompt_title)
                .setMessage(R.string.touch_id_prompt_hint)
                .setNegativeButton(R.string.touch_id_use_password, (d, w) -> {
                    // Set before cancelling, so the error the cancellation may bring is swallowed
                    // and only onUsePassword reaches the caller.
                    usePassword[0] = true;
                    cancel.cancel();
                    callback.onUsePassword();
                })
                .setOnCancelListener(d -> cancel.cancel())
                .create();
        manager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // dismiss does not run the cancel listener, so closing the dialog here does not
                // cancel the signal again.
                dialog.dismiss();
                if (usePassword[0]) {
                    return;
                }
                // Cancellation, by the user or through the signal, reports onCancel; any other
                // code goes to onError with the system's message.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(errorCode, String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match only reports onFailed; the dialog stays open.
                callback.onFailed();
            }
        }, null);
        dialog.show();
    }
}
