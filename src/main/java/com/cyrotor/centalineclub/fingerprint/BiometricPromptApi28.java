/*
 * Runs one authentication through the system BiometricPrompt, which draws its own dialog. The
 * caller's CancellationSignal can stop it. Results, errors and the password button all go to the
 * caller's callback on the main thread.
 */
package com.cyrotor.centalineclub.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.cyrotor.centalineclub.R;

/**
 * API 28+: the system BiometricPrompt; its negative button is "use password".
 */
@TargetApi(Build.VERSION_CODES.P)
class BiometricPromptApi28 implements IBiometricPromptImpl {

    private final Activity mActivity;

    BiometricPromptApi28(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void authenticate(@NonNull CancellationSignal cancel,
                             @NonNull BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        // getMainExecutor needs API 28, so the negative button's handler runs on the main thread.
        BiometricPrompt prompt = new BiometricPrompt.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.touch_id_prompt_title))
                .setDescription(mActivity.getString(R.string.touch_id_prompt_hint))
                .setNegativeButton(mActivity.getString(R.string.touch_id_use_password),
                        mActivity.getMainExecutor(), (dialog, which) -> callback.onUsePassword())
                .build();
        // The caller's signal stops this prompt, and callbacks arrive on the main executor.
        prompt.authenticate(cancel, mActivity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Both cancel codes report onCancel; every other error goes to onError with the
                // system's message text.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED
                        || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(errorCode, String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                // A non-matching finger reports onFailed without ending the prompt.
                callback.onFailed();
            }
        });
    }
}
