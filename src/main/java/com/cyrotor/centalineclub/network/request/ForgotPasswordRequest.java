/*
 * Sends the forgot-password and forgot-member-number requests. Before each call is built, one
 * field is RSA-encrypted with the caller's public key. Both methods enqueue their call with the
 * adapter from getJSONResponseCallBack, so results arrive later, either as a BaseResponse through
 * success or as failure(null).
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.EncrytionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordRequest {


    public void forgotPassword(ApiClient apiClient, Context context, String languageCode,
                               String country, String email, String newPasswordInter, String newPassword,String smsNumber,String publicKey, ApiCallBack apiResponse){
        // Only a non-empty newPasswordInter is encrypted. An empty string passes through
        // unchanged, so the server receives "" rather than ciphertext.
        String newInter ="";
        if (!"".equals(newPasswordInter)){
            newInter = EncrytionUtil.encryptRSAToString(newPasswordInter,publicKey);
        }else {
            newInter = "";
        }


        // Two language values are sent: first the locale read from the Context, then the caller's
        // languageCode. newPassword and the remaining arguments go as given.
        ApiClient.getApiService().forgotPassword(AppUtil.getCurrentLocale(context),languageCode,country,email,newInter,newPassword,smsNumber
        ).enqueue(getJSONResponseCallBack(apiResponse));
    }

    public void forgotMemberNo(ApiClient apiClient, Context context, String languageCode,
                               String identityKey, String email, String fullName, String tel,String smsNumber,String publicKey, ApiCallBack apiResponse){
        // Same rule as in forgotPassword: fullName is encrypted only when it is non-empty, so a
        // blank name reaches the server as an empty string.
        String newFullName ="";
        if (!"".equals(fullName)){
            newFullName = EncrytionUtil.encryptRSAToString(fullName,publicKey);
        }else {
            newFullName = "";
        }
        ApiClient.getApiService().forgotMemberNo(AppUtil.getCurrentLocale(context),languageCode,identityKey,email,newFullName,tel,smsNumber
        ).enqueue(getJSONResponseCallBack(apiResponse));
    }

    /**
     * Shared by both requests above; each call gets its own adapter bound to its own ApiCallBack.
     */
    public Callback<BaseResponse> getJSONResponseCallBack(final ApiCallBack callback) {
        return new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Success needs a non-null body and a successful status; other responses reach
                // failure.
                if (response.body() != null) {
                    final BaseResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
