/*
 * Reports the stored member's card as lost, sending the member number and name with the encrypted
 * password, the reason and a remark. lostCard gathers the member data from SharePreferenceHelper,
 * encrypts the password with pubkey, then enqueues the call. getJSONResponseCallBack maps the
 * reply to success with the BaseResponse or to failure(null).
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

public class MemberLostCardRequest {
    public void lostCard(ApiClient apiClient, Context context,
                         String pwd, String reason, String remark, String pubkey, final ApiCallBack apiCallBack) {
        String name = SharePreferenceHelper.defaultHelper(context).getMemberName();
        String num = SharePreferenceHelper.defaultHelper(context).getMemberNumber();

        // An empty password is sent as an empty string. Otherwise EncrytionUtil.encryptRSAToString
        // encrypts it with pubkey, so the plain password is not put in the request.
        String pwd0 = (!"".equals(pwd) ? EncrytionUtil.encryptRSAToString(pwd, pubkey) : "");
        Call<BaseResponse> call = ApiClient.getApiService().reportLostMemberCard(
                num,
                name,
                pwd0,
                reason,
                remark
        );
        // enqueue returns at once, and the result arrives later on the callback.
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<BaseResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Error replies have a null body in Retrofit and are reported as a failure here.
                if (null != response.body()) {
                    BaseResponse rsp = response.body();
                    if (response.isSuccessful()) {
                        apiCallBack.success(rsp);
                    } else {
                        apiCallBack.failure(null);
                    }
                } else {
                    apiCallBack.failure(null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                apiCallBack.failure(null);
            }
        };
    }
}
