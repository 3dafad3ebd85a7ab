/*
 * Fetches the FAQ articles for the current locale and stored member number as an
 * ArticleListResponse and forwards them to an ApiCallBack. fetchFaq enqueues the service call at
 * once. The adapter from getJSONResponseCallBack then chooses between success and failure when the
 * response or error comes back.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.ArticleListResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqRequest {

    public FaqRequest(){}

    /**
     * The call is asynchronous: nothing is returned and no result is cached, so each call issues a
     * new network request.
     */
    public void fetchFaq(Context context, ApiClient apiClient, ApiCallBack apiResponse){

        ApiClient.getApiService().getFaq(AppUtil.getCurrentLocale(context),"Android",SharePreferenceHelper.defaultHelper(context).getMemberNumber()
        ).enqueue(getJSONResponseCallBack(apiResponse));
    }

    public Callback<ArticleListResponse> getJSONResponseCallBack(final ApiCallBack callback) {
        return new Callback<ArticleListResponse>() {
            @Override
            public void onResponse(Call<ArticleListResponse> call, Response<ArticleListResponse> response) {
                // Only a non-null body with a successful status reaches success; any other
                // response reaches failure.
                if (response.body() != null) {
                    final ArticleListResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            // Connection and parsing errors reach failure with null, which looks the same to the
            // caller as an unsuccessful status.
            @Override
            public void onFailure(Call<ArticleListResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
