/*
 * Requests a member card download for the stored member and hands the raw ResponseBody to an
 * ApiCallBack. downloadCard reads the member name and number from SharePreferenceHelper, passes
 * them with a fixed 1, lang and code, and enqueues the call. getJSONStringCallBack builds the
 * callback that reports the result.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberDownloadCardRequest {

    public void downloadCard(ApiClient apiClient, Context context, String lang, String code, final ApiCallBack apiCallBack) {
        String name = SharePreferenceHelper.defaultHelper(context).getMemberName();
        String num = SharePreferenceHelper.defaultHelper(context).getMemberNumber();

        Call<ResponseBody> call = ApiClient.getApiService().downloadCard(
                num,
                name,
                1,
                lang,
                code
        );
        call.enqueue(getJSONStringCallBack(apiCallBack));
    }

    public Callback<ResponseBody> getJSONStringCallBack(final ApiCallBack apiCallBack) {
        return new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The status is not checked here. Any reply with a non-null body goes to success,
                // and because Retrofit leaves body null for non-2xx replies, those replies reach
                // failure instead.
                if (null != response.body()) {
                    ResponseBody rsp = response.body();
                    apiCallBack.success(rsp);
                } else {
                    apiCallBack.failure(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiCallBack.failure(null);
            }
        };
    }
}
