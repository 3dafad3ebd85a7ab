/*
 * Wraps one Retrofit call with an identifier, an optional callback and two display flags, so a
 * request can be passed around and re-run as a unit. Each shorter constructor delegates to the
 * five-argument one, filling in a null callback and false flags, and each setter returns this for
 * chaining.
 */
package com.cyrotor.centalineclub.common.data;

import retrofit2.Call;
import retrofit2.Callback;

public class FeedCall<C> {
    protected Object id;
    protected Call<C> call;
    /**
     * Raw Callback type, so the compiler does not check that its response type matches the call's
     * C.
     */
    protected Callback callback;
    protected boolean isShowLoading;
    protected boolean isShowRetryIfFail;

    public FeedCall(Object id, Call<C> call) {
        this(id, call, null, false, false);
    }

    public FeedCall(Object id, Call<C> call, boolean isShowLoading) {
        this(id, call, null, isShowLoading, false);
    }

    public FeedCall(Object id, Call<C> call, Callback callback) {
        this(id, call, callback, false, false);
    }

    public FeedCall(Object id, Call<C> call, Callback callback, boolean isShowLoading) {
        this(id, call, callback, isShowLoading, false);
    }

    public FeedCall(Object id, Call<C> call, Callback callback, boolean isShowLoading, boolean isShowRetryIfFail) {
        this.id = id;
        this.call = call;
        this.callback = callback;
        this.isShowLoading = isShowLoading;
        this.isShowRetryIfFail = isShowRetryIfFail;
    }

    /**
     * Retrofit lets a Call run only once, so an executed call is swapped for a clone of the same
     * request before reuse; a call that has not run is left untouched.
     */
    public FeedCall replaceCallWithCloneIfExecuted() {
        if (call.isExecuted()) {
            call = call.clone();
        }
        return this;
    }

    /**
     * Swaps a canceled call for a fresh clone so the same request can be sent again.
     */
    public FeedCall replaceCallWithCloneIfCanceled() {
        if (call.isCanceled()) {
            call = call.clone();
        }
        return this;
    }

    public Object getId() {
        return id;
    }

    public FeedCall setId(Object id) {
        this.id = id;
        return this;
    }

    public Call<C> getCall() {
        return call;
    }

    public FeedCall setCall(Call<C> call) {
        this.call = call;
        return this;
    }

    public Callback getCallback() {
        return callback;
    }

    public FeedCall setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public FeedCall setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
        return this;
    }

    public boolean isShowRetryIfFail() {
        return isShowRetryIfFail;
    }

    public FeedCall setShowRetryIfFail(boolean showRetryIfFail) {
        isShowRetryIfFail = showRetryIfFail;
        return this;
    }
}
