/*
 * Fetches the details of one event by id, in the app's current locale, and delivers the parsed
 * ArticleWithNode through an ApiCallBack. fetchEventDetailList builds the call from
 * AppUtil.getCurrentLocale, the id, the "Android" tag and the stored member number. It then
 * enqueues the call with the callback from getJSONResponseCallBack. Each reply ends in exactly one
 * call: success with the parsed body, or failure with null.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.model.ArticleWithNode;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberEventDetailRequest {
    public void fetchEventDetailList(Context context, ApiClient apiClient, int id, final ApiCallBack apiCallBack) {
        Call<ArticleWithNode> call = ApiClient.getApiService().getEventDetails(
                AppUtil.getCurrentLocale(context),
                id,
                "Android",
                SharePreferenceHelper.defaultHelper(context).getMemberNumber()
        );
        // The request runs asynchronously, so the caller learns the result only through
        // apiCallBack.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<ArticleWithNode> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<ArticleWithNode>() {
            @Override
            public void onResponse(Call<ArticleWithNode> call, Response<ArticleWithNode> response) {
                // If the body is null or the reply is not successful, failure is passed to the
                // ApiCallBack so a caller waiting on it gets a signal.
                if (null != response.body()) {
                    ArticleWithNode articleWithNode = response.body();
                    if (response.isSuccessful()) {
                        apiCallBack.success(articleWithNode);
                    } else {
                        apiCallBack.failure(null);
                    }
                } else {
                    apiCallBack.failure(null);
                }
            }

            @Override
            public void onFailure(Call<ArticleWithNode> call, Throwable t) {
                // A transport or parse error is reported as failure(null), and the Throwable
                // itself is dropped.
                apiCallBack.failure(null);
            }
        };
    }
}
