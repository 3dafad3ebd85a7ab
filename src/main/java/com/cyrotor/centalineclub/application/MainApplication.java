/*
 * Sets up app-wide services when the process starts and registers the device for push messages.
 * onCreate stores the application as a static Context, initializes Fresco and Firebase, and then
 * asks Firebase Messaging for the registration token asynchronously. When the request succeeds
 * with a non-empty token, the push-related Retrofit domains are pointed at the push server and the
 * token is uploaded together with the saved member number. getContext exposes the stored Context
 * to other code and returns null until onCreate has run.
 */
package com.cyrotor.centalineclub.application;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.MyHttpUrlParse;
import com.cyrotor.centalineclub.network.request.FirebaseNotificationRequest;
import com.cyrotor.reservation.base.BaseApplication;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.socks.library.KLog;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class MainApplication extends BaseApplication {

    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is set before the token request starts, so the getContext call inside
        // sendRegistrationToServer returns this application when the callback fires.
        context = this;
        Fresco.initialize(this);
        // What Firebase's init provider does on a device; Robolectric starts no providers.
        FirebaseApp.initializeApp(this);

        //refresh fcm token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed token fetch is only logged. Nothing is retried and nothing is
                    // uploaded.
                    if (!task.isSuccessful()) {
                        Log.w("MainApplication", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult();

                    if (!StringUtil.isEmpty(token)) {
                        MUtil.getInstance().logI("refreshToken", token);
                        //set Header
                        setPushHeader();
                        // save token to backend
                        sendRegistrationToServer(token);
                    }
                });

        KLog.init(false);
    }

    private void setPushHeader() {
        //for push server
        RetrofitUrlManager.getInstance().setDebug(true);
        // Requests tagged with the domain names "userToken", "lookStates" and "isExpire" are
        // redirected to the push domain, and MyHttpUrlParse builds the final URL.
        RetrofitUrlManager.getInstance().putDomain("userToken", AppBuildConfig.getPushDomain());
        RetrofitUrlManager.getInstance().putDomain("lookStates", AppBuildConfig.getPushDomain());
        RetrofitUrlManager.getInstance().putDomain("isExpire", AppBuildConfig.getPushDomain());
        RetrofitUrlManager.getInstance().setUrlParser(new MyHttpUrlParse());
    }

    private void sendRegistrationToServer(String token) {
        Context context = getContext();
        ApiClient client = new ApiClient(context);
        // If no member number is saved, an empty string is used and the upload still goes ahead.
        String mNumber = SharedPreFerencesUtil.getString(context, "SHAREPREFERENCE_MEMBER_NUMBER_KEY", "");
        // Fixed app-name and platform strings identify this client to the push server.
        new FirebaseNotificationRequest().uploadUserInfo(client, mNumber, token, "centalineclub", "Android");
    }

    public static Context getContext() {
        return context;
    }
}
