/*
 * Logs a member in. The password is RSA-encrypted with the supplied public key, then the login
 * call is enqueued with the member number, device id and device name. The adapter from
 * getJSONResponseCallBack passes a LoginResponse to success or calls failure with null.
 */
package com.cyrotor.centalineclub.network.request;

import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.LoginResponse;
import com.cyrotor.centalineclub.utils.EncrytionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRequest {

    /**
     * The password is encrypted every time, even when empty, unlike the fields in
     * ForgotPasswordRequest that skip encryption for an empty string.
     */
    public void memberLogin(ApiClient apiClient,String memberNumber, String password, String deviceId, String deviceName, String publicKey,ApiCallBack apiResponse){

        String encryptedPassword = EncrytionUtil.encryptRSAToString(password,publicKey);

        ApiClient.getApiService().login(memberNumber,encryptedPassword,deviceId,deviceName).enqueue(getJSONResponseCallBack(apiResponse));
    }

    public Callback<LoginResponse> getJSONResponseCallBack(final ApiCallBack callback) {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Success needs a non-null body and a successful status; anything else reaches the
                // failure callback.
                if (response.body() != null) {
                    final LoginResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            // A network or parsing error reaches failure with null, the same as a rejected status.
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }

}
