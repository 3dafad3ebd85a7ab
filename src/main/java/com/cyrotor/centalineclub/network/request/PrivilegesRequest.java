/*
 * Fetches the member privileges list in the app's current locale and delivers the parsed
 * ArticleListResponse through an ApiCallBack. fetchPrivileges sends the locale, the "Android" tag
 * and the member number stored by SharePreferenceHelper. It then enqueues the call with the
 * callback from getJSONResponseCallBack, which reports success or failure(null).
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

public class PrivilegesRequest {
    public void fetchPrivileges(Context context, ApiClient apiClient, final ApiCallBack apiCallBack) {
        Call<ArticleListResponse> call = ApiClient.getApiService().getPrivileges(
                AppUtil.getCurrentLocale(context),
                "Android",
                SharePreferenceHelper.defaultHelper(context).getMemberNumber()
        );
        // The request runs asynchronously, so fetchPrivileges returns before any reply.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<ArticleListResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<ArticleListResponse>() {
            @Override
            public void onResponse(Call<ArticleListResponse> call, Response<ArticleListResponse> response) {
                // success requires both a non-null body and a 2xx status. Anything else is reported
                // through failure.
                if (null != response.body()) {
                    ArticleListResponse articleListResponse = response.body();
                    if (response.isSuccessful()) {
                        apiCallBack.success(articleListResponse);
                        // Returning here keeps the failure call after the if block from also
                        // running.
                        return;
                    }
                }
                apiCallBack.failure(null);
            }

            @Override
            public void onFailure(Call<ArticleListResponse> call, Throwable t) {
                // Network and conversion errors also end in failure(null), without the Throwable.
                apiCallBack.failure(null);
            }
        };
    }
}
