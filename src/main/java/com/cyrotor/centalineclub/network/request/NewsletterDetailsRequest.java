/*
 * Loads the details of one newsletter, identified by its folder, in the app's current locale, and
 * reports the parsed NewsletterDetailsResponse through an ApiCallBack. fetchNewsletterByFolder
 * builds and enqueues the call, and getJSONResponseCallBack supplies the callback that decides
 * between success and failure. No member number is sent, so this request reads nothing from
 * SharePreferenceHelper.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.NewsletterDetailsResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsletterDetailsRequest {
    public void fetchNewsletterByFolder(Context context, ApiClient apiClient, String folder, final ApiCallBack apiCallBack) {
        Call<NewsletterDetailsResponse> call = ApiClient.getApiService().getNewsletterDetails(
                AppUtil.getCurrentLocale(context),
                folder
        );
        // The call runs asynchronously, so fetchNewsletterByFolder returns before the reply.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<NewsletterDetailsResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<NewsletterDetailsResponse>() {
            @Override
            public void onResponse(Call<NewsletterDetailsResponse> call, Response<NewsletterDetailsResponse> response) {
                // success fires only for a 2xx reply with a non-null body. Any other reply
                // is reported through failure.
                if (null != response.body() && response.isSuccessful()) {
                    NewsletterDetailsResponse newsletterDetailsResponse = response.body();
                    apiCallBack.success(newsletterDetailsResponse);
                } else {
                    apiCallBack.failure(null);
                }
            }

            @Override
            public void onFailure(Call<NewsletterDetailsResponse> call, Throwable t) {
                // A network or conversion error also reports failure(null), dropping the
                // Throwable.
                apiCallBack.failure(null);
            }
        };
    }
}
