/*
 * Routes each Retrofit response through ordered success or failure hooks that subclasses override.
 * onResponse turns a null body into an exception and sends any exception from the success hooks
 * down the failure path, so preSuccess may already have run when the failure hooks fire.
 */
package com.cyrotor.centalineclub.common.data;

import com.cyrotor.centalineclub.common.utility.DebugUtils;
import com.cyrotor.centalineclub.common.utility.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract callback with pre/post invocation with additional error handling.
 */
public abstract class FeedCallback<T> implements Callback<T> {

    public void preSuccess(Call<T> call, T body) {

    }

    public abstract void onSuccess(Call<T> call, T body);

    public void postSuccess(Call<T> call, T body) {

    }

    public void preFailure(Call<T> call, Throwable t) {

    }

    /**
     * Empty by default. When Retrofit reports a transport failure it calls only this method, not
     * preFailure or postFailure.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {

    }

    public void postFailure(Call<T> call, Throwable t) {

    }

    /**
     * onResponse does not call the retry hooks; they run only if other code calls them.
     */
    public void preRetry(Call<T> call) {

    }

    public void onRetry(Call<T> call) {

    }

    public void postRetry(Call<T> call) {

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            // Retrofit leaves body() null for non-2xx responses, so those responses reach the
            // failure hooks too.
            if (response.body() == null) {
                throw new Exception("Response JSON is null/invalid!");
            }

            preSuccess(call, response.body());
            onSuccess(call, response.body());
            postSuccess(call, response.body());
        } catch (Exception e) {
            DebugUtils.logE(FeedCallback.class, String.format("onFailure: %s", StringUtils.toStackTrace(e)));

            preFailure(call, e);
            onFailure(call, e);
            postFailure(call, e);
        }
    }

}
