/*
 * Callback that ProgressDialogHandler invokes when its cancelable loading dialog is cancelled.
 */
package com.cyrotor.reservation.service.progress;

/**
 * 对话框消失监听
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
