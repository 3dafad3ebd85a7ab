/*
 * Sends push-notification bookkeeping to the server: registering the device token, marking a
 * pushed message as looked at, and checking whether an event has expired. The first two are
 * fire-and-forget, with empty callbacks that ignore both outcomes. uploadEventId is the only
 * method that reports back, through the EventIdCallBack stored by setEventIdCallBack. That setter
 * must therefore be called before the expiry response arrives.
 */
package com.cyrotor.centalineclub.network.request;

import com.alibaba.fastjson.JSONObject;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.EventIdResponse;
import com.cyrotor.centalineclub.network.response.ResultResponse;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseNotificationRequest {

    /**
     * Set by setEventIdCallBack and read only inside the response handler of uploadEventId.
     */
    private EventIdCallBack eventIdCallBack;

    public interface EventIdCallBack {

        void success(EventIdResponse eventIdResponse);

    }

    public void setEventIdCallBack(EventIdCallBack eventIdCallBack) {
        this.eventIdCallBack = eventIdCallBack;
    }

    /**
     * Builds a fastjson object that sends the arguments under different key names: memberNumber as
     * UserId, deviceId as Token, deviceName as AppName and operationSystem as EquipmentName.
     */
    public void uploadUserInfo(ApiClient mApiClient,String memberNumber, String deviceId,String deviceName, String operationSystem) {

        JSONObject params = new JSONObject();

        params.put("UserId", memberNumber);

        params.put("Token", deviceId);

        params.put("AppName", deviceName);

        params.put("EquipmentName", operationSystem);

        ApiClient.getApiService().getUserToken(params).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }


    /**
     * pushId and memberNumber go straight to the service, and no result is read.
     */
    public void uploadLogId(ApiClient mApiClient,long pushId, String memberNumber) {

        ApiClient.getApiService().getLookStates(pushId, memberNumber).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }


    public void uploadEventId(ApiClient mApiClient,long eventId) {

        // Registers the push domain with the URL manager under the name isExpire before the call
        // is made. A request tagged with that domain name is then sent there instead of to the
        // default base URL.
        RetrofitUrlManager.getInstance().putDomain("isExpire", AppBuildConfig.getPushDomain());

        ApiClient.getApiService().getIsExpire(eventId).enqueue(new Callback<EventIdResponse>() {
            @Override
            public void onResponse(Call<EventIdResponse> call, Response<EventIdResponse> response) {
                // Retrofit gives a null body for an unsuccessful status, so only successful
                // responses with a body reach the listener. Every other outcome, including a
                // transport failure, is dropped without notice.
                EventIdResponse eventIdResponse = response.body();
                if (eventIdResponse != null) {
                    eventIdCallBack.success(eventIdResponse);
                }
            }

            @Override
            public void onFailure(Call<EventIdResponse> call, Throwable t) {

            }
        });
    }


}
