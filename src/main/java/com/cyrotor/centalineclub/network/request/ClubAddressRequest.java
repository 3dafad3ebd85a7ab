/*
 * Requests the club address data for the current locale and stored member number and delivers a
 * ClubAddressResponse to an ApiCallBack. fetchClubAddress builds and enqueues the call at once,
 * and getJSONResponseCallBack turns Retrofit's two callbacks into one success or failure call on
 * the caller's object. The class keeps no fields, so any instance can be used in place of another.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.ClubAddressResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubAddressRequest {

    public ClubAddressRequest(){

    }

    public void fetchClubAddress(Context context, ApiClient apiClient, ApiCallBack apiResponse){
        // The locale and member number are read from the Context each time this runs, so a change
        // of language or member is picked up by the next call without a new object.
        ApiClient.getApiService().getClubAddress(AppUtil.getCurrentLocale(context),"Android", SharePreferenceHelper.defaultHelper(context).getMemberNumber()).enqueue(getJSONResponseCallBack(apiResponse));
    }

    public Callback<ClubAddressResponse> getJSONResponseCallBack(final ApiCallBack callback) {
        return new Callback<ClubAddressResponse>() {
            @Override
            public void onResponse(Call<ClubAddressResponse> call, Response<ClubAddressResponse> response) {
                // Success fires only for a non-null body with a successful status; other responses
                // reach failure with null.
                if (response.body() != null) {
                    final ClubAddressResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            // A transport error, such as no connection, lands here and is reported the same way as
            // a bad status.
            @Override
            public void onFailure(Call<ClubAddressResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
