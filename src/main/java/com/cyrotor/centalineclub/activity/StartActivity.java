/*
 * Shows a splash image, then after two seconds asks the server for its online and allowed access
 * counts, opens either ServerBusyActivity or ClubActivity, and finishes itself. The splash image
 * is a bitmap cached in shared preferences, or a bundled drawable when none is cached. Alongside
 * the timer, it fetches the current splash URL and, when that differs from the cached URL,
 * downloads the image for a later launch. Navigation does not wait for that download.
 */
package com.cyrotor.centalineclub.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.AccessCountResponse;
import com.cyrotor.centalineclub.utils.AppStatusManager;
import com.cyrotor.reservation.service.http.HttpRequest;
import com.cyrotor.reservation.service.progress.ProgressSubscriber;
import com.cyrotor.reservation.service.progress.SubscriberOnNextListener;
import com.cyrotor.reservation.util.BitmapUtils;
import com.cyrotor.reservation.util.DownloadUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends AppCompatActivity {

    /**
     * Created in init and cancelled from onBackPressed; it runs a single StartTimerTask.
     */
    private Timer timer;
    private ApiClient apiClient;

    @BindView(R.id.iv_flash)
    ImageView ivFlash;

    /**
     * Shared-preferences keys for the cached splash bitmap and for the URL it was downloaded from.
     */
    private static final String FLASH_BITMAP = "flash_bitmap";
    private static final String FLASH_URL = "flash_url";

    private Bitmap bitmap;
    /**
     * Cached URL read once in init; saveStartUrl compares the server's URL against this copy, not
     * a fresh read.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Binding must follow setContentView, since ivFlash is looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        apiClient = new ApiClient(this);
        // A null result means no image has been cached yet, so the bundled drawable is shown
        // instead.
        bitmap = SharedPreFerencesUtil.getBitmap(this, FLASH_BITMAP, null);
        if (bitmap != null) {
            ivFlash.setImageBitmap(bitmap);
        } else {
            ivFlash.setImageResource(R.drawable.welcome_screen_2);
        }
        url = SharedPreFerencesUtil.getString(this, FLASH_URL, "");
        timer = new Timer();
        StartTimerTask startTimerTask = new StartTimerTask();
        // Fires once after 2000 ms on the timer's background thread, and StartTimerTask then makes
        // the access-count call.
        timer.schedule(startTimerTask, 2000);
        // Runs alongside the timer, so the splash URL result never delays the move to the next
        // screen.
        getStartUrl();
    }

    private void getStartUrl() {
        HttpRequest.INSTANCE.getStartUrl(new ProgressSubscriber<>(this, false,
                (SubscriberOnNextListener<String>) this::saveStartUrl));
    }

    /**
     * A download happens only when the server URL differs from the cached one. The URL is stored
     * only once the download succeeds, so a later launch retries a download that did not finish.
     */
    private void saveStartUrl(String url) {
        if (!url.equals(this.url)) {
            DownloadUtil.get().download(url, this, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    SharedPreFerencesUtil.setString(StartActivity.this, FLASH_URL, url);
                    // The new image only appears on a later launch, because ivFlash is not updated
                    // here.
                    SharedPreFerencesUtil.putBitmap(StartActivity.this, FLASH_BITMAP, BitmapUtils.getBitmap(file.getAbsolutePath()));
                }

                @Override
                public void onDownloading(int progress) {

                }

                // A failure leaves both keys unchanged, so the previous image keeps showing.
                @Override
                public void onDownloadFailed() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling discards the task if it has not run yet, but a call it already enqueued still
        // completes.
        timer.cancel();
    }

    /**
     * Runs once on the timer thread; the call is enqueued asynchronously, and its callbacks start
     * the next activity.
     */
    private class StartTimerTask extends TimerTask {

        @Override
        public void run() {
            ApiClient.getApiService()
                    .getAccessCount()
                    .enqueue(new Callback<AccessCountResponse>() {
                        @Override
                        public void onResponse(Call<AccessCountResponse> call, Response<AccessCountResponse> response) {
                            AccessCountResponse accessCountResponse = response.body();
                            // A null body or a failed call opens ClubActivity, as a server that is
                            // not busy does.
                            if (accessCountResponse != null) {
                                // For example, 120 online and 100 allowed make isServerBusy true,
                                // while 100 and 100 do not, because the comparison is strict.
                                int currentAccess = Integer.valueOf(accessCountResponse.getOnlineCount());
                                int allowedAccess = Integer.valueOf(accessCountResponse.getAllowCount());
                                boolean isServerBusy = currentAccess > allowedAccess;
                                Intent next = new Intent();
                                // Both the server's limit flag and the count comparison must hold;
                                // with the limit off, ClubActivity opens however high the count
                                // is.
                                if (accessCountResponse.isLimit() && isServerBusy) {
                                    next.setClass(StartActivity.this, ServerBusyActivity.class);
                                } else {
                                    next.setClass(StartActivity.this, ClubActivity.class);
                                }
                                startActivity(next);
                                // Finishing removes the splash screen from the back stack.
                                finish();
                            } else {
                                // Reuses the failure path with a null throwable, which onFailure
                                // never reads.
                                onFailure(call, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<AccessCountResponse> call, Throwable t) {
                            startActivity(new Intent(StartActivity.this, ClubActivity.class));
                            finish();
                        }
                    });
        }
    }
}
