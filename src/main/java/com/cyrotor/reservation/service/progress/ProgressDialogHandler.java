/*
 * Shows and dismisses a RoundProgressDialog in response to Handler messages, so callers post
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG instead of touching the dialog directly.
 * handleMessage routes each message to initProgressDialog or dismissProgressDialog, and both share
 * the mDialog field. A show while a dialog exists does nothing, and a dismiss clears the field so
 * that a later show builds a new dialog. When cancelable is true, cancelling the dialog calls the
 * ProgressCancelListener.
 */
package com.cyrotor.reservation.service.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.ui.RoundProgressDialog;

/**
 * 加载框
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG       = 1;//展示加载框
    public static final int DISMISS_PROGRESS_DIALOG    = 2;//关闭加载框
    private             Context                    mContext;//上下文
    private             RoundProgressDialog        mDialog;//进度报对象
    private             boolean                    cancelable;//能否取消
    private             ProgressCancelListener     mProgressCancelListener;//取消监听
    /**
     * super() binds the handler to the calling thread's Looper, so the dialog work runs on that
     * thread.
     */
    public ProgressDialogHandler(Context context,  boolean cancelable, ProgressCancelListener progressCancelListener) {
        super();
        this.mContext = context;
        this.cancelable = cancelable;
        this.mProgressCancelListener = progressCancelListener;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;

            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;

            default:
                break;
        }
    }
    /**
     * 关闭loading
     */
    private void dismissProgressDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
    /**
     * 初始化loading
     */
    private void initProgressDialog(){
        if (mDialog == null) {
            mDialog = new RoundProgressDialog(mContext,R.style.loadingDialog);
            mDialog.setCancelable(cancelable);
            if (cancelable) {
                mDialog.setOnCancelListener(dialog -> mProgressCancelListener.onCancelProgress());
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }
}
