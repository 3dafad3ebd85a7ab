/*
 * Loads the become-member information for the current locale and stored member number and reports
 * it through an ApiCallBack. becomeMemberGet enqueues the service call with the adapter from
 * getJSONResponseCallBack. That adapter logs each body and each transport failure under the tag
 * onResponse before it resolves the caller's callback once.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;
import android.util.Log;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.BecomeMemberResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BecomeMemberRequest {

    /**
     * The class holds no state, so one instance can serve any number of calls.
     */
    public BecomeMemberRequest(){

    }

    public void becomeMemberGet(Context context, ApiClient mApiClient, ApiCallBack mApiCallBack) {
        ApiClient.getApiService().getBecomeMemberInfo(AppUtil.getCurrentLocale(context),"Android",
                SharePreferenceHelper.defaultHelper(context).getMemberNumber()).enqueue(getJSONResponseCallBack(mApiCallBack));
    }

    public Callback<BecomeMemberResponse> getJSONResponseCallBack(final ApiCallBack callback) {

        return new Callback<BecomeMemberResponse>() {
            @Override
            public void onResponse(Call<BecomeMemberResponse> call, Response<BecomeMemberResponse> response) {
                if (response.body() != null) {
                    // The body's toString is logged for every response that has a body, successful
                    // or not, before the status is checked.
                    Log.d("onResponse", "onResponse: " + response.body().toString());
                    final BecomeMemberResponse data = response.body();
                    // A body on an unsuccessful status is logged but never passed to success;
                    // failure gets null instead.
                    if (response.isSuccessful()) {
                        callback.success(data);
                    } else {
                        callback.failure(null);
                    }
                } else {
                    callback.failure(null);
                }
            }

            @Override
            public void onFailure(Call<BecomeMemberResponse> call, Throwable t) {
                // Only the Throwable's text is logged. failure still receives null, so the cause
                // shows in the log but never reaches the caller.
                Log.d("onResponse", "onFailure: " + t);
                callback.failure(null);
            }
        };
    }
}
