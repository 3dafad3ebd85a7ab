/*
 * Fetches contact-us details for the current locale and stored member number and passes the
 * ContactUsResponse to an ApiCallBack. fetchContactUsInfo enqueues the call with the adapter from
 * getJSONResponseCallBack. The method returns before any data arrives, and the caller learns the
 * outcome only through success or failure.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.ContactUsResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsRequest extends BaseResponse {

    public void fetchContactUsInfo(Context context, ApiClient apiClient, ApiCallBack apiResponse){

        ApiClient.getApiService().getContactUsInfo(AppUtil.getCurrentLocale(context),"Android", SharePreferenceHelper.defaultHelper(context).getMemberNumber()).enqueue(getJSONResponseCallBack(apiResponse));
    }

    /**
     * Builds a new adapter for each call. The ApiCallBack is captured and called once per
     * response, with null on every failure path.
     */
    public Callback<ContactUsResponse> getJSONResponseCallBack(final ApiCallBack callback) {
        return new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
                // Only a non-null body on a successful status is delivered; otherwise
                // failure is called.
                if (response.body() != null) {
                    final ContactUsResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            // Errors raised by the transport or by body conversion arrive here and are reduced to
            // failure(null).
            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
