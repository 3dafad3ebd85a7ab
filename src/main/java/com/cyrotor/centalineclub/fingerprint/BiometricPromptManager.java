/*
 * Chooses one prompt implementation when constructed and keeps it for its whole life. Each
 * authenticate call cancels the previous attempt's signal and passes a fresh one with the callback
 * to that implementation. isBiometricPromptEnable is a separate check, and authenticate does not
 * call it first.
 */
package com.cyrotor.centalineclub.fingerprint;

import android.app.Activity;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

/**
 * Fingerprint login: the API-28 system prompt where available, else the API-23 FingerprintManager.
 */
public class BiometricPromptManager {

    private final Activity mActivity;
    private final IBiometricPromptImpl mImpl;
    /**
     * Signal of the latest attempt; null until authenticate is first called.
     */
    private CancellationSignal mCancellationSignal;

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public BiometricPromptManager(Activity activity) {
        mActivity = activity;
        // The choice depends on BiometricUtils.isBiometricPromptEnabled() and stays fixed for this
        // instance.
        mImpl = BiometricUtils.isBiometricPromptEnabled()
                ? new BiometricPromptApi28(activity) : new BiometricPromptApi23(activity);
    }

    /**
     * A fingerprint sensor with an enrolled fingerprint on API 23+.
     */
    public boolean isBiometricPromptEnable() {
        // All three checks must pass; failing any one returns false.
        return BiometricUtils.isSdkVersionSupported()
                && BiometricUtils.isHardwareSupported(mActivity)
                && BiometricUtils.isFingerprintAvailable(mActivity);
    }

    public void authenticate(@NonNull OnBiometricIdentifyCallback callback) {
        if (mCancellationSignal != null) {
            // The earlier attempt's callback may then hear onCancel.
            mCancellationSignal.cancel();
        }
        // A cancelled CancellationSignal stays cancelled, so each attempt needs a new one.
        mCancellationSignal = new CancellationSignal();
        mImpl.authenticate(mCancellationSignal, callback);
    }
}
