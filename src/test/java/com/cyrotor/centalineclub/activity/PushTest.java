/*
 * Drives the push path from message to screen under Robolectric. A data message handed to
 * MyFirebaseMessagingService must post exactly one notification. Replaying that notification's tap
 * intent into ClubActivity must land on a WebViewFragment showing the event's register page. A new
 * token given to the same service must reach the stub server tagged with the saved member number.
 * Both tests use one static stub server, both for the expected web address and for looking up what
 * was uploaded.
 */
package com.cyrotor.centalineclub.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.fragment.WebViewFragment;
import com.cyrotor.centalineclub.messaging.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A14 and A15: a push message and its tap, and the push token upload. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Its baseUrl() is the prefix of the expected event page, and deviceToken() shows whether a
     * token upload arrived.
     */
    private static final StubServer SERVER = StandIn.server();

    @Test
    public void a14_message_notifies_andTheTapOpensTheEvent() {
        Bundle data = new Bundle();
        // The payload is JSON inside a string extra. The lower-case actionKey comes out on the tap
        // intent as "ShowMemberEventScreen", and eventId 302 ends up in the path
        // /Event/Register/302.
        data.putString("centaPushData", "{\"logId\":77,\"actionKey\":\"showmembereventscreen\",\"actionData\":{\"eventId\":302}}");
        data.putString("alert", "{\"title\":\"活動\",\"body\":\"親子烘焙班\"}");
        // Calling onMessageReceived directly delivers the message without Firebase; the
        // RemoteMessage is built straight from the Bundle.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The count must be exactly one, so a service that posted a second notification for the
        // same message would fail here.
        assertEquals(1, shown.size());
        assertEquals("親子烘焙班", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent recovers the Intent wrapped in the notification's PendingIntent, so the
        // tap can be replayed into an activity below.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("ShowMemberEventScreen", tap.getStringExtra("notificationAction"));

        // The force-logout flag is written before ClubActivity is built, so the activity starts
        // from this stored state.
        SharePreferenceHelper.defaultHelper(RuntimeEnvironment.getApplication()).saveForceLogout(false);
        ClubActivity activity = Robolectric.buildActivity(ClubActivity.class, tap).setup().get();
        // Each poll moves the main looper 20 ms so posted fragment transactions and delayed work
        // run; polling stops once the fragment in content_main is a WebViewFragment.
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
            return top instanceof WebViewFragment;
        });
        assertEquals(SERVER.baseUrl() + "/Event/Register/302", activity.getWebUrl());
        // A null action here means the activity did not keep the notification action after
        // navigating to the event.
        assertNull(activity.getNotificationAction());
    }

    @Test
    public void a15_newToken_isUploadedWithTheMemberNumber() {
        // Member number and name are stored before the activity and the token arrive; the upload
        // is later checked for the number "00000016".
        SharePreferenceHelper prefs = SharePreferenceHelper.defaultHelper(RuntimeEnvironment.getApplication());
        prefs.saveForceLogout(false);
        prefs.saveMemberNumber("00000016");
        prefs.saveMemberName("Member 16");
        Robolectric.buildActivity(ClubActivity.class).setup();

        // the service that Firebase hands new tokens to under this manifest
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolving the MESSAGING_EVENT intent in this package shows that the manifest routes
        // Firebase events to this service class.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-a15");
        // The upload happens after onNewToken returns, so the test waits until the server holds a
        // record for the token before reading its UserId.
        StandIn.await(() -> SERVER.deviceToken("token-a15") != null);
        assertEquals("00000016", SERVER.deviceToken("token-a15").get("UserId").getAsString());
    }
}
