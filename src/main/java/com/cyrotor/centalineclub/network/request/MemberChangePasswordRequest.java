/*
 * Sends a member's password change to the API service and reports the reply through an
 * ApiCallBack. changePassword reads the member number from SharePreferenceHelper, encrypts both
 * passwords with the caller's pubkey, builds the Retrofit call and enqueues it. The result arrives
 * later on the callback built by getJSONResponseCallBack, because the call is asynchronous and
 * changePassword returns before any reply.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.utils.EncrytionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberChangePasswordRequest {
    public void changePassword(ApiClient apiClient, Context context,
                               String currentPassword, String newPassword, String randnum, String filecode, String pubkey, final ApiCallBack apiCallBack) {
        String num = SharePreferenceHelper.defaultHelper(context).getMemberNumber();
        String cpwd;
        String npwd;
        // An empty password is sent as an empty string without encryption. Any other value goes
        // through EncrytionUtil.encryptRSAToString with pubkey, so the request carries that output
        // instead of the typed text.
        cpwd = (!"".equals(currentPassword) ? EncrytionUtil.encryptRSAToString(currentPassword, pubkey) : "");
        npwd = (!"".equals(newPassword) ? EncrytionUtil.encryptRSAToString(newPassword, pubkey) : "");

        Call<BaseResponse> call = ApiClient.getApiService().changePassword(
                num,
                cpwd,
                npwd,
                randnum,
                filecode,
                "Android",
                SharePreferenceHelper.defaultHelper(context).getMemberNumber()

                );

        // enqueue runs the request off the calling thread, and the callback below turns the
        // Retrofit result into success or failure.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<BaseResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Retrofit leaves body() null for error replies, so such a reply is reported
                // through failure.
                if (null != response.body()) {
                    BaseResponse rsp = response.body();
                    // success receives the parsed body only when the status is also 2xx.
                    if (response.isSuccessful()) {
                        apiCallBack.success(rsp);
                    }
                } else if (!response.isSuccessful()) {
                    apiCallBack.failure(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network and conversion errors reach failure with null, so the Throwable is not
                // passed on.
                apiCallBack.failure(null);
            }
        };
    }
}
