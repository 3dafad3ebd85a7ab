/*
 * Submits an online membership registration form to the API service and reports the parsed
 * RegisterResponse through an ApiCallBack. onlineRegister reads the fields of an
 * OnlineRegistrationForm and encrypts the applicant's mobile number, email and the nominator's
 * mobile number with the caller's pubkey. It passes those together with the remaining form fields,
 * which are sent as plain values. The call is enqueued, so the result arrives later on the
 * callback from getJSONResponseCallBack. No member data is read from SharePreferenceHelper.
 */
package com.cyrotor.centalineclub.network.request;

import com.cyrotor.centalineclub.model.OnlineRegistrationForm;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.RegisterResponse;
import com.cyrotor.centalineclub.utils.EncrytionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineRegistrationPostRequest {
    public void onlineRegister(ApiClient apiClient,
                               OnlineRegistrationForm onlineRegisterForm, String pubkey, final ApiCallBack apiCallBack) {

        // The three contact fields are copied into locals first, so they can be replaced by their
        // encrypted forms without changing onlineRegisterForm itself.
        String cellphone = onlineRegisterForm.mobileno;
        String email = onlineRegisterForm.email;
        String nominatormobileno = onlineRegisterForm.nominatormobileno;

        // An empty value is sent as an empty string, and any other value is replaced by the result
        // of EncrytionUtil.encryptRSAToString with pubkey. For example, an empty email stays
        // empty, while a filled-in mobile number is sent encrypted.
        cellphone = (!"".equals(cellphone) ? EncrytionUtil.encryptRSAToString(cellphone, pubkey) : "");
        email = (!"".equals(email) ? EncrytionUtil.encryptRSAToString(email, pubkey) : "");
        nominatormobileno = (!"".equals(nominatormobileno) ? EncrytionUtil.encryptRSAToString(nominatormobileno, pubkey) : "");

        // The arguments are positional, so their order must match the parameter order of
        // memberRegistrationPost; moving one field would send its value in another parameter's
        // place. Only cellphone, email and nominatormobileno here are the encrypted copies, and
        // every other value comes straight from the form.
        Call<RegisterResponse> call = ApiClient.getApiService().memberRegistrationPost(
                "post",
                onlineRegisterForm.salutation,
                onlineRegisterForm.surnametc,
                onlineRegisterForm.firstnametc,
                onlineRegisterForm.surnameen,
                onlineRegisterForm.firstnameen,
                onlineRegisterForm.idno,
                onlineRegisterForm.idissuecountry,
                onlineRegisterForm.mobilecountry,
                cellphone,
                email,
                onlineRegisterForm.applicant,
                onlineRegisterForm.staffrelated,
                onlineRegisterForm.staff,
                onlineRegisterForm.addressflat,
                onlineRegisterForm.addressfloor,
                onlineRegisterForm.addressblock,
                onlineRegisterForm.addressphase,
                onlineRegisterForm.addressbuildingestate,
                onlineRegisterForm.addressstreet,
                onlineRegisterForm.addressdistrict,
                onlineRegisterForm.addressstate,
                onlineRegisterForm.membertype,
                onlineRegisterForm.propertyaddress,
                onlineRegisterForm.propertyowner,
                onlineRegisterForm.propertycompany,
                onlineRegisterForm.transactiontype,
                onlineRegisterForm.propertytype,
                onlineRegisterForm.transactionyear,
                onlineRegisterForm.transactioncurrency,
                onlineRegisterForm.transactionconsideration,
                onlineRegisterForm.agree2,
                onlineRegisterForm.nominatorstaffno,
                onlineRegisterForm.agentlicencenumber,
                onlineRegisterForm.nominatorsurnametc,
                onlineRegisterForm.nominatorfirstnametc,
                onlineRegisterForm.nominatorsurnameen,
                onlineRegisterForm.nominatorfirstnameen,
                onlineRegisterForm.nominatorsalutation,
                onlineRegisterForm.nominatormobilecountry,
                nominatormobileno,
                onlineRegisterForm.propertymarket
        );
        call.enqueue(getJSONResponseCallBack(apiCallBack));
    }

    public Callback<RegisterResponse> getJSONResponseCallBack(final ApiCallBack apiCallBack) {
        return new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // A reply without a body, including any error reply, invokes failure.
                if (null != response.body()) {
                    RegisterResponse rsp = response.body();
                    if (response.isSuccessful()) {
                        apiCallBack.success(rsp);
                        // The return stops the shared failure call below from firing after
                        // success.
                        return;
                    }
                }
                apiCallBack.failure(null);
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                apiCallBack.failure(null);
            }
        };
    }
}
