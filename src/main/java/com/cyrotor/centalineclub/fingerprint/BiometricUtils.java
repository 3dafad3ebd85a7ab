/*
 * Static checks that decide whether fingerprint or system biometric authentication can be offered
 * on this device. isBiometricEnabled combines the hardware and enrollment checks with an API-level
 * test. Each FingerprintManager check returns false for a null context or for any error it throws.
 */
package com.cyrotor.centalineclub.fingerprint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class BiometricUtils {
    /**
     * 指纹识别是否可用
     */
    public static boolean isBiometricEnabled(Context mContext) {
        // A device with fingerprint hardware but no enrolled fingerprint gets false on any API
        // level, because the second clause needs no hardware. A device on API 29 with no hardware
        // gets true through the second clause.
        return (isHardwareSupported(mContext) && isFingerprintAvailable(mContext)) ||
                (isBiometricPromptEnabled() && !isHardwareSupported(mContext));
    }
    /**
     * 生物识别是否启用
     */
    public static boolean isBiometricPromptEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * 系统sdk版本是否支持
     */
    public static boolean isSdkVersionSupported() {
        // M is API 23, the level at which FingerprintManager was added.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 系统是否支持指纹识别
     */
    @SuppressLint("NewApi")
    public static boolean isHardwareSupported(Context mContext) {
        if (mContext == null) {
            return false;
        }
        // Catching Throwable also covers older devices where FingerprintManager is absent, and a
        // null service, which throws NullPointerException here; both return false.
        try {
            FingerprintManager fingerprintManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
            return fingerprintManager.isHardwareDetected();
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * 是否已经录入指纹
     */
    @SuppressLint("NewApi")
    public static boolean isFingerprintAvailable(Context mContext) {
        if (mContext == null) {
            return false;
        }
        try {
            FingerprintManager fingerprintManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
            return fingerprintManager.hasEnrolledFingerprints();
        } catch (Throwable ignore) {
            return false;
        }

    }

    /**
     * 是否申请了指纹识别权限
     */
    public static boolean isPermissionGranted(Context mContext) {
        // Only the USE_FINGERPRINT permission is checked, not USE_BIOMETRIC.
        return ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }


}
