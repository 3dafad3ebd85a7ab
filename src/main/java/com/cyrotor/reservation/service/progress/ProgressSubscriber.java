/*
 * Wraps an RxJava Subscriber around a loading dialog and result listeners. onStart posts a show
 * message to a ProgressDialogHandler, and onCompleted or onError posts a dismiss. onNext forwards
 * each item to whichever listener the constructor stored. onError maps network exceptions to toast
 * messages before passing the error to a SubscriberResultListener. Cancelling the dialog reaches
 * onCancelProgress, which unsubscribes.
 */
package com.cyrotor.reservation.service.progress;

import android.content.Context;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.util.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 加载框提示类 提示框在进行网络访问时出现，当结果返回时可以选择隐藏
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener{
    private SubscriberOnNextListener       subscriberOnNextListener;
    private SubscriberResultListener       subscriberResultListener;
    private ProgressDialogHandler          mProgressDialogHandler;
    private boolean showDialog;

    public ProgressSubscriber(Context context, SubscriberOnNextListener subscriberOnNextListener) {
        this(context ,true,subscriberOnNextListener);
    }

    public ProgressSubscriber(Context context, boolean showDialog, SubscriberOnNextListener subscriberOnNextListener) {
        this.subscriberOnNextListener = subscriberOnNextListener;
        this.showDialog = showDialog;
        // The handler is always cancelable and reports back to this subscriber, so cancelling the
        // dialog unsubscribes.
        mProgressDialogHandler = new ProgressDialogHandler(context, true, this);
    }

    /**
     * showDialog is left false here, so this constructor never shows a dialog even though it
     * builds a handler.
     */
    public ProgressSubscriber(Context context,  SubscriberResultListener subscriberResultListener) {
        this.subscriberResultListener = subscriberResultListener;
        mProgressDialogHandler = new ProgressDialogHandler(context, true, this);
    }

    /**
     * 显示Loading
     */
    private void showProgressDialog(){
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }
    /**
     * 隐藏Loading
     */
    private void dismissProgressDialog(){
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler makes the dismiss one-shot: a second onCompleted or onError
            // posts nothing.
            mProgressDialogHandler=null;
        }
    }
    /**
     * 观察者对象回调 开始时执行
     */
    @Override
    public void onStart() {
        if(showDialog){
            showProgressDialog();
        }
    }

    /**
     * 观察者对象回调 完成时执行
     */
    @Override
    public void onCompleted() {
        if(showDialog){
            dismissProgressDialog();
        }
    }

    /**
     * 观察者对象回调 错误时执行
     */
    @Override
    public void onError(Throwable e) {
        // SocketTimeoutException is tested before ConnectException; any other throwable falls
        // through to the generic failure toast.
        if(e instanceof SocketTimeoutException  ) {
            ToastUtil.showToast(R.string.net_connect_time_out);
        }  else if(e instanceof ConnectException) {
            ToastUtil.showToast(R.string.net_off_line);
        } else {
            ToastUtil.showToast(R.string.request_failure);
        }
        if(showDialog){
            dismissProgressDialog();
        }
        if(subscriberResultListener!=null){
            subscriberResultListener.onError(e);
        }
    }

    /**
     * 观察者对象回调 结果时执行
     */
    @Override
    public void onNext(T t) {
        // The first two constructors set only subscriberOnNextListener and the third only
        // subscriberResultListener, so at most one listener receives each item.
        if(subscriberResultListener!=null){
            subscriberResultListener.onNext(t);
        }
        if(subscriberOnNextListener!=null){
            subscriberOnNextListener.onNext(t);
        }
    }

    /**
     * 加载框取消时执行
     */
    @Override
    public void onCancelProgress() {
        if(!this.isUnsubscribed()){
            this.unsubscribe();
        }
    }
}
