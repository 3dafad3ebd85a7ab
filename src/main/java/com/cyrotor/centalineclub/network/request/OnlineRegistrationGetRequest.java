/*
 * Retrieves the online registration data for the app's current locale and delivers the parsed
 * OnlineRegistrationGetResponse to an ApiCallBack. onlineRegistrationGet sends the locale with the
 * literal "get" and reads no stored member data. It enqueues the call with the callback from
 * getJSONResponseCallBack, which reports success or failure(null).
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.OnlineRegistrationGetResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineRegistrationGetRequest {
    public void onlineRegistrationGet(Context context, ApiClient apiClient,  final ApiCallBack apiCallBack) {

        Call<OnlineRegistrationGetResponse> call = ApiClient.getApiService().getOnlineRegistration (
                AppUtil.getCurrentLocale(context),
                "get"
        );
        // enqueue makes the request asynchronous, so onlineRegistrationGet returns at once.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<OnlineRegistrationGetResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<OnlineRegistrationGetResponse>() {
            @Override
            public void onResponse(Call<OnlineRegistrationGetResponse> call, Response<OnlineRegistrationGetResponse> response) {
                // Only a successful reply with a body reaches success. Other replies reach
                // failure.
                if (null != response.body()) {
                    OnlineRegistrationGetResponse onlineRegistrationGetResponse = response.body();
                    if (response.isSuccessful()) {
                        apiCallBack.success(onlineRegistrationGetResponse);
                    } else {
                        apiCallBack.failure(null);
                    }
                } else {
                    apiCallBack.failure(null);
                }
            }

            @Override
            public void onFailure(Call<OnlineRegistrationGetResponse> call, Throwable t) {
                // A transport or conversion error also reports failure(null), so the caller gets
                // one reply for each request.
                apiCallBack.failure(null);
            }
        };
    }
}
