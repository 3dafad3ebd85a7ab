/*
 * Turns incoming Firebase data messages into system notifications that open ClubActivity, and
 * uploads refreshed push tokens. onMessageReceived parses the data payload into a
 * NotificationResponse. sendNotification builds the notification from its alert part, and
 * intentAction copies the intent part into extras on the ClubActivity intent. onNewToken does the
 * same token upload as MyFirebaseInstanceIDService.
 */
package com.cyrotor.centalineclub.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.application.MainApplication;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.request.FirebaseNotificationRequest;
import com.cyrotor.centalineclub.network.response.NotificationAlertResponse;
import com.cyrotor.centalineclub.network.response.NotificationIntentResponse;
import com.cyrotor.centalineclub.network.response.NotificationResponse;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.sql.Timestamp;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * True only while onMessageReceived is running.
     */
    private boolean hasNotification;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        MUtil.getInstance().logI("remoteMessage", remoteMessage.getData().toString());
        hasNotification = true;
        // A message with an empty data map produces no notification.
        if (remoteMessage.getData().size() > 0) {
            NotificationResponse notificationResponse = new Gson().fromJson(remoteMessage.getData().toString(), NotificationResponse.class);
            if (notificationResponse != null) {
                sendNotification(notificationResponse.alertResponse, notificationResponse.intentResponse);
            }
        }
        hasNotification = false;
    }

    /**
     * logId is always copied. actionKey is matched case-insensitively against four keys and
     * written back in its canonical spelling, so "showhomescreen" becomes "ShowHomeScreen". An
     * unknown key adds no notificationAction extra. actionKey must be non-null, and for
     * ShowMemberEventScreen actionData must be non-null, or a NullPointerException is thrown.
     */
    private void intentAction(NotificationIntentResponse intentResponse, Intent intent) {
        String actionKey = intentResponse.actionKey;

        intent.putExtra("logId", intentResponse.logId);

        if (actionKey.equalsIgnoreCase("ShowHomeScreen")) {
            intent.putExtra("notificationAction", "ShowHomeScreen");
        } else if (actionKey.equalsIgnoreCase("ShowNewslettersScreen")) {
            intent.putExtra("notificationAction", "ShowNewslettersScreen");
        } else if (actionKey.equalsIgnoreCase("ShowMemberPrivilegesScreen")) {
            intent.putExtra("notificationAction", "ShowMemberPrivilegesScreen");
        } else if (actionKey.equalsIgnoreCase("ShowMemberEventScreen")) {
            intent.putExtra("notificationAction", "ShowMemberEventScreen");
            intent.putExtra("eventId", intentResponse.actionData.eventId);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param alertResponse FCM message body received.
     */
    private void sendNotification(NotificationAlertResponse alertResponse, NotificationIntentResponse intentResponse) {
        // With a null intentResponse the intent carries no extras and just opens ClubActivity.
        // alertResponse must be non-null because its title and body are read.
        Intent intent = new Intent(this, ClubActivity.class);
        if (intentResponse != null) {
            intentAction(intentResponse, intent);
        }
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing ClubActivity in the task
        // rather than stacking another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Timestamp's hash folds the current milliseconds into an int, so messages posted in
        // different milliseconds usually get different values. The value serves as both request
        // code and notification ID, so each message gets its own PendingIntent and notification
        // instead of replacing the last one.
        int requestCode = (new Timestamp(System.currentTimeMillis())).hashCode();
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This channel ID must match the channel created below for Android O and later.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "centalineclub")
                        .setSmallIcon(R.drawable.ic_stat_ccc_app_push)
                        .setContentTitle(alertResponse.title)
                        .setContentText(alertResponse.body)
                        .setSound(defaultSoundUri)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
        StringUtil.isNotBlank(alertResponse.imageUrl);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an ID that already exists does not add a second one, so
            // running this for every message keeps a single channel.
            String channelId = "centalineclub";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "centalineclub",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(requestCode /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Like MyFirebaseInstanceIDService.onNewToken, this override uploads the token.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        MUtil.getInstance().logI("onNewToken", token);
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
        // If no member number is stored, the token is still uploaded with an empty user id.
        String userId = SharedPreFerencesUtil.getString(context, "SHAREPREFERENCE_MEMBER_NUMBER_KEY", "");
        new FirebaseNotificationRequest().uploadUserInfo(apiClient, userId, token, "centalineclub", "Android");
    }
}
