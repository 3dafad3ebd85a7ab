/*
 * Loads the default page, an article list with a logo, with content chosen by the member's login
 * state and tier. fetchDefaultPage derives a member type from the stored member name and golden
 * flag. It then enqueues the defaultPage call with the adapter from getJSONResponseCallBack, which
 * forwards the result to an ApiCallBack.
 */
package com.cyrotor.centalineclub.network.request;

import android.content.Context;

import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.ArticleListWithLogoResponse;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRequest extends BaseResponse {

    public void fetchDefaultPage(Context context, ApiClient apiClient, ApiCallBack apiResponse) {

        SharePreferenceHelper mSharePreferenceHelper = SharePreferenceHelper.defaultHelper(context);
        boolean isLogin;

        // A null or empty stored member name counts as logged out, and any other name as logged
        // in.
        if (mSharePreferenceHelper.getMemberName() == null || mSharePreferenceHelper.getMemberName().equals("")) {
            isLogin = false;
        } else {
            isLogin = true;
        }
        // The golden flag is checked only for a logged-in member. For example, the name "" gives
        // isLogin false and memberType 0 whatever the flag says. A stored name with the golden
        // flag set gives 1, and with the flag cleared gives 2.
        boolean isGolden = isLogin ? mSharePreferenceHelper.isMemberGolden() : false;
        // 1 = golden member, 2 = other logged-in member, 0 = not logged in
        int memberType = isLogin ? (isGolden ? 1 : 2) : 0;

        // Besides memberType, the call carries the literal 1 and the platform string Android, plus
        // the locale and member number read again from the Context.
        ApiClient.getApiService().defaultPage(AppUtil.getCurrentLocale(context), memberType, 1,"Android", SharePreferenceHelper.defaultHelper(context).getMemberNumber()).enqueue(getJSONResponseCallBack(apiResponse));

    }

    public Callback<ArticleListWithLogoResponse> getJSONResponseCallBack(final ApiCallBack callback) {
        return new Callback<ArticleListWithLogoResponse>() {
            @Override
            public void onResponse(Call<ArticleListWithLogoResponse> call, Response<ArticleListWithLogoResponse> response) {
                // Only a non-null body on a successful status is passed on; any other response
                // reaches failure.
                if (response.body() != null) {
                    final ArticleListWithLogoResponse data = response.body();
                    if (response.isSuccessful()) {
                        callback.success(data);
                        return;
                    }
                }
                callback.failure(null);
            }

            // Transport and conversion errors are reported as failure(null).
            @Override
            public void onFailure(Call<ArticleListWithLogoResponse> call, Throwable t) {
                callback.failure(null);
            }
        };
    }
}
