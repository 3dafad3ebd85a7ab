package com.cyrotor.reservation.base;

/**
 * Presenter side of a screen contract: the view is attached before use and detached when the
 * screen goes away.
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
