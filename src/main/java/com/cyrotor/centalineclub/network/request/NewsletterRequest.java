/*
 * Fetches the full newsletter list in the app's current locale and passes the parsed
 * NewsletterResponse to an ApiCallBack. fetchAllNewsletter sends only the locale, with no member
 * number, and enqueues the call. The callback from getJSONResponseCallBack turns the reply into
 * success or failure(null).
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.NewsletterResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsletterRequest {
    public void fetchAllNewsletter(Context context, ApiClient apiClient, final ApiCallBack apiCallBack) {
        Call<NewsletterResponse> call = ApiClient.getApiService().getAllNewsletter(
                AppUtil.getCurrentLocale(context)
        );
        // The request is queued rather than run on the calling thread, so the outcome comes only
        // through apiCallBack.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<NewsletterResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<NewsletterResponse>() {
            @Override
            public void onResponse(Call<NewsletterResponse> call, Response<NewsletterResponse> response) {
                // A null body or an error status arrives as failure(null), so UI waiting on this
                // request always gets a reply.
                if (null != response.body()) {
                    NewsletterResponse newsletterResponse = response.body();
                    if (response.isSuccessful()) {
                        // Reached only when the body is non-null and the status is 2xx.
                        apiCallBack.success(newsletterResponse);
                    } else {
                        apiCallBack.failure(null);
                    }
                } else {
                    apiCallBack.failure(null);
                }
            }

            @Override
            public void onFailure(Call<NewsletterResponse> call, Throwable t) {
                // Transport and conversion errors end here with failure(null).
                apiCallBack.failure(null);
            }
        };
    }
}
