/*
 * Asks the server for the warning message tied to registering for an event and hands the
 * MessageResponse to an ApiCallBack. Unlike most requests in this package, the language code and
 * member number come from the caller rather than from stored settings. The call is enqueued with
 * the adapter from getJSONResponseCallBack.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventRegisterWarningMessageRequest {

    /**
     * languageCode, eventCode and memberNumber go to the service call in that order. A caller that
     * wants the current locale has to supply it.
     */
    public void fetchEventRegisterWarningMessage(Context context, ApiClient apiClient, String languageCode,String eventCode,String memberNumber, ApiCallBack apiResponse){

        ApiClient.getApiService().getEventRegisterWarningMessage(languageCode,eventCode,memberNumber).enqueue(getJSONResponseCallBack(apiResponse));
    }

    public Callback<MessageResponse> getJSONResponseCallBack(final ApiCallBack callback) {
        return new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                // Success needs a non-null body and a successful status; other responses reach
                // failure.
                if (response.body() != null) {
                    final MessageResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            // Any transport failure resolves the callback with failure(null).
            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
