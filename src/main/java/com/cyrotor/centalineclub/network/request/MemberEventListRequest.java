/*
 * Fetches one page of the event list in the current locale and passes the parsed
 * ArticleListWithNodeResponse to an ApiCallBack. fetchMemberEventList sends the locale, the page,
 * "Android" and the stored member number, then enqueues the call with the callback from
 * getJSONResponseCallBack. The page value goes to the server unchanged, since no range is checked
 * here.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.ArticleListWithNodeResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberEventListRequest {
    public void fetchMemberEventList(Context context, ApiClient apiClient, int page, final ApiCallBack apiCallBack) {

        Call<ArticleListWithNodeResponse> call = ApiClient.getApiService().getEventList(
                AppUtil.getCurrentLocale(context),
                page,
                "Android",
                SharePreferenceHelper.defaultHelper(context).getMemberNumber()
        );
        // Nothing is returned, so results come only through apiCallBack.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<ArticleListWithNodeResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<ArticleListWithNodeResponse>() {
            @Override
            public void onResponse(Call<ArticleListWithNodeResponse> call, Response<ArticleListWithNodeResponse> response) {
                // A successful reply with a body is the only path to success. Any other reply
                // reaches the caller as failure(null).
                if (null != response.body()) {
                    ArticleListWithNodeResponse articleListWithNodeResponse = response.body();
                    if (response.isSuccessful()) {
                        apiCallBack.success(articleListWithNodeResponse);
                        // The return keeps the shared failure call below from also firing after
                        // success.
                        return;
                    }
                }
                apiCallBack.failure(null);
            }

            @Override
            public void onFailure(Call<ArticleListWithNodeResponse> call, Throwable t) {
                // Network or conversion errors also end in failure(null), so each request produces
                // one callback.
                apiCallBack.failure(null);
            }
        };
    }
}
