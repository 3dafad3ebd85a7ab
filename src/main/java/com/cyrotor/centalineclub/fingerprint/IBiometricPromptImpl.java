/*
 * A package-private contract for running a fingerprint check, which can be stopped through the
 * CancellationSignal and reports its result to the callback.
 */
package com.cyrotor.centalineclub.fingerprint;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

interface IBiometricPromptImpl {
    /**
     * 指纹验证
     */
    void authenticate(@NonNull CancellationSignal cancel,
                      @NonNull BiometricPromptManager.OnBiometricIdentifyCallback callback);
}
