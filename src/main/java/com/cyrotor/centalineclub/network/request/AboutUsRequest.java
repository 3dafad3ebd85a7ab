/*
 * Fetches the about-us content for the current member and hands the parsed result to an
 * ApiCallBack. fetchAboutUsInfo reads the locale and the stored member number from the Context,
 * adds the platform string "Android", and enqueues the service call with the adapter from
 * getJSONResponseCallBack, so the result arrives later through the callback rather than as a
 * return value.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.AboutUsResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsRequest {

    public void fetchAboutUsInfo(Context context, ApiClient apiClient, ApiCallBack apiResponse){

        ApiClient.getApiService().getAboutUsInfo(AppUtil.getCurrentLocale(context),"Android", SharePreferenceHelper.defaultHelper(context).getMemberNumber()).enqueue(getJSONResponseCallBack(apiResponse));
    }

    /**
     * Wraps the caller's ApiCallBack so that each response resolves to exactly one call, either
     * success or failure.
     */
    public Callback<AboutUsResponse> getJSONResponseCallBack(final ApiCallBack callback) {

        return new Callback<AboutUsResponse>() {
            @Override
            public void onResponse(Call<AboutUsResponse> call, Response<AboutUsResponse> response) {
                // Only a non-null body with a successful status reaches success; any other
                // response reaches failure.
                if (response.body() != null) {
                    final AboutUsResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            // Network and conversion errors end up here. The Throwable is dropped, so the caller
            // cannot tell them apart from an unsuccessful status.
            @Override
            public void onFailure(Call<AboutUsResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
