/*
 * Adds an optional error callback to SubscriberOnNextListener; onError does nothing unless a
 * subclass overrides it.
 */
package com.cyrotor.reservation.service.progress;

/**
 * 观察者的基类，对观察者的数据进行操作
 */
public abstract class SubscriberResultListener<T> implements SubscriberOnNextListener<T>{
    @Override
    public abstract void onNext(T t) ;
    public void onError(Throwable e){

    }
}
