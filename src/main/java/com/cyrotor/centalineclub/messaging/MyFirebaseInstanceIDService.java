/*
 * Receives each new Firebase Cloud Messaging registration token and uploads it to the app's server
 * with the stored member number. onNewToken logs the token, then sendRegistrationToServer builds
 * an ApiClient from the application context. It passes the member number, token, app name and
 * platform to FirebaseNotificationRequest.
 */
package com.cyrotor.centalineclub.messaging;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyrotor.centalineclub.application.MainApplication;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.request.FirebaseNotificationRequest;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        MUtil.getInstance().logI("refreshToken", token);
        sendRegistrationToServer(token);
    }

    /**
     * Persist token to third-party servers, together with the stored member number.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Context context = MainApplication.getContext();
        ApiClient apiClient = new ApiClient(context);
        // If no member number is stored, the upload still happens, with an empty user id.
        String userId = SharedPreFerencesUtil.getString(context, "SHAREPREFERENCE_MEMBER_NUMBER_KEY", "");
        new FirebaseNotificationRequest().uploadUserInfo(apiClient, userId, token, "centalineclub", "Android");
    }
}
