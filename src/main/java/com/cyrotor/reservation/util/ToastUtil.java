package com.cyrotor.reservation.util;

import android.widget.Toast;

import com.cyrotor.reservation.base.BaseApplication;

/**
 * Short toasts shown through the application, for callers without a Context.
 */
public class ToastUtil {

    public static void showToast(int resId) {
        showToast(BaseApplication.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
