/*
 * Issues the getPublishKey, getServerTimeStamp, getMD5Key and getMD5Hash service calls and routes
 * each ValueResponse to an ApiCallBack. All four enqueue their call with the adapter from
 * getValueResponseCallBack, so they share one rule: success receives the parsed body only when a
 * body exists and the status is successful, and every other outcome, including a network error,
 * calls failure with null. getJSONStringCallBack is a second adapter for calls whose body is a raw
 * ResponseBody.
 */
package com.cyrotor.centalineclub.network.request;

import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.ValueResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseRequest {

    public void getPublicKey(ApiClient apiClient, ApiCallBack apiCallBack) {
        ApiClient.getApiService().getPublishKey().enqueue(getValueResponseCallBack(apiCallBack));
    }

    public void getServerTimeDate(ApiClient apiClient, ApiCallBack apiCallBack) {
        ApiClient.getApiService().getServerTimeStamp().enqueue(getValueResponseCallBack(apiCallBack));
    }

    public void getMD5Key(ApiClient apiClient, ApiCallBack apiCallBack) {
        ApiClient.getApiService().getMD5Key().enqueue(getValueResponseCallBack(apiCallBack));
    }

    /**
     * data goes to the service call exactly as given; this is the only lookup here that takes an
     * input of its own.
     */
    public void getMD5Hash(ApiClient apiClient, String data, ApiCallBack apiCallBack) {
        ApiClient.getApiService().getMD5Hash(data).enqueue(getValueResponseCallBack(apiCallBack));
    }

    /**
     * Unlike the typed adapters, this one passes the whole Retrofit Response to success, not just
     * its body, so the caller reads the ResponseBody itself and can also see the headers and
     * status.
     */
    public Callback<ResponseBody> getJSONStringCallBack(final ApiCallBack callback) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body or an unsuccessful status is reported as failure.
                if (response.body() != null && response.isSuccessful()) {
                    callback.success(response);

                } else {
                    callback.failure(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.failure(null);
            }
        };
    }

    /**
     * All four lookups above share this adapter, and each call gets a fresh instance bound to its
     * own ApiCallBack.
     */
    public Callback<ValueResponse> getValueResponseCallBack(final ApiCallBack callback) {
        return new Callback<ValueResponse>() {
            @Override
            public void onResponse(Call<ValueResponse> call, Response<ValueResponse> response) {
                // Success needs both a non-null body and a successful status; otherwise failure
                // is reported.
                if (response.body() != null) {
                    final ValueResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                    } else {
                        callback.failure(null);
                    }
                } else {
                    callback.failure(null);
                }
            }

            // The Throwable is discarded, so the caller sees a transport error and an error status
            // the same way.
            @Override
            public void onFailure(Call<ValueResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
