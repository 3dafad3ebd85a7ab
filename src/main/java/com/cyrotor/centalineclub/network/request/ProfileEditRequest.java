/*
 * Sends the stored member's edited profile to the API service and reports the BaseResponse through
 * an ApiCallBack. editProfile takes the member number and name from SharePreferenceHelper and the
 * contact and address fields from an EditProfileForm. It encrypts the mobile number and email with
 * pubkey and enqueues the update. getJSONResponseCallBack builds the callback that maps the reply
 * to success or failure(null).
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.model.EditProfileForm;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.utils.EncrytionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileEditRequest {
    public void editProfile(ApiClient apiClient, Context context,
                               EditProfileForm editProfileForm, String address4, String address5, String pubkey, final ApiCallBack apiCallBack) {

        String number = SharePreferenceHelper.defaultHelper(context).getMemberNumber();

        String name = SharePreferenceHelper.defaultHelper(context).getMemberName();
        String cellphone = editProfileForm.mobile;
        String email = editProfileForm.email;
        String address1 = editProfileForm.address0;
        String address2 = editProfileForm.address1;
        String address3 = editProfileForm.address2;
        // The fourth address line joins the form's address3 and area with a comma; for example,
        // "Flat A" and "Central" become "Flat A,Central". A null part would appear in the result
        // as the text null.
        String address4_ = editProfileForm.address3 + "," + editProfileForm.area;
        String address5_ = editProfileForm.district;

        // Empty values are sent as empty strings, and others are replaced by their encrypted form
        // from EncrytionUtil.encryptRSAToString with pubkey.
        cellphone = (!"".equals(cellphone) ? EncrytionUtil.encryptRSAToString(cellphone, pubkey) : "");
        email = (!"".equals(email) ? EncrytionUtil.encryptRSAToString(email, pubkey) : "");

        // Arguments are positional and must stay in the order memberProfileUpdate declares. The
        // caller's address4 and address5 parameters come after the values built from the form.
        Call<BaseResponse> call = ApiClient.getApiService().memberProfileUpdate(
                "post",
                number,
                name,
                cellphone,
                email,
                address1,
                address2,
                address3,
                address4_,
                address5_,
                address4,
                address5,
                "Android",
                SharePreferenceHelper.defaultHelper(context).getMemberNumber()

        );

        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<BaseResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // An error reply leaves the body null, so the caller receives failure.
                if (null != response.body()) {
                    BaseResponse rsp = response.body();
                    if (response.isSuccessful()) {
                        apiCallBack.success(rsp);
                        return;
                    }
                }
                apiCallBack.failure(null);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                apiCallBack.failure(null);
            }
        };
    }
}
