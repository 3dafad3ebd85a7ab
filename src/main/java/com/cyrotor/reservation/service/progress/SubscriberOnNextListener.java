/*
 * Callback that receives each item a ProgressSubscriber gets from its Observable.
 */
package com.cyrotor.reservation.service.progress;

/**
 * 观察者的基类，对观察者的数据进行操作
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
