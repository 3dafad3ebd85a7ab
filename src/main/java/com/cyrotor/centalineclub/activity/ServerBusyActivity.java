/*
 * Shows a 20-second countdown while the server is busy, then offers a login-again button that
 * waits 2 seconds and asks the server for its access counts. If the limit applies and more users
 * are online than allowed, the busy view and countdown come back. Otherwise the screen opens
 * ClubActivity and closes itself. Both Rx subscriptions are kept in fields so onDestroy can
 * dispose them.
 */
package com.cyrotor.centalineclub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.AccessCountResponse;
import com.cyrotor.reservation.ui.GifView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerBusyActivity extends BaseActivity {

    @BindView(R.id.serverBusy)
    TextView tvServerBusy;
    @BindView(R.id.busyStatement)
    TextView busyStatement;
    @BindView(R.id.seconds)
    TextView tvSeconds;
    @BindView(R.id.countDownGroup)
    Group countDownGroup;
    @BindView(R.id.loginAgain)
    TextView tvLoginAgain;
    @BindView(R.id.loadingGif)
    GifView loadingGif;

    // 服务器是否繁忙 flag
    private boolean isBusy;
    /**
     * Holds the one-shot 2-second delay started by a login-again click; each click replaces it.
     */
    private Disposable requestDelay;
    /**
     * Held for the running countdown, so onDestroy can cancel it.
     */
    private Disposable countDownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_busy);
        // Binding must follow setContentView, because the bound views live in
        // activity_server_busy, which replaces the base layout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        countDown();
    }

    /**
     * 倒计时20秒，结束后显示 login again
     */

    private void countDown() {
        // interval emits 0, 1, 2 and so on, starting at once; take(21) keeps 0 to 20, and map
        // turns these into 20 down to 0. The label reads 20 immediately and 0 after 20 seconds,
        // and then onComplete fires. Ticks run on the computation scheduler but arrive on the main
        // thread, where the views are touched.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(21).map(aLong -> 20 - aLong).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onComplete() {
                tvLoginAgain.setVisibility(View.VISIBLE);
                countDownGroup.setVisibility(View.GONE);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                tvSeconds.setText(String.valueOf(aLong));
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                countDownDisposable = d;
            }
        });
    }

    @OnClick(R.id.loginAgain)
    public void onViewClicked(View view) {
        // Switches to the loading state and hides every control, login again included, so no
        // further click can arrive until the request ends.
        tvServerBusy.setText(R.string.loading);
        countDownGroup.setVisibility(View.GONE);
        tvLoginAgain.setVisibility(View.GONE);
        busyStatement.setVisibility(View.GONE);
        loadingGif.setVisibility(View.VISIBLE);
        // Waits 2 seconds once, then starts the request from the main thread.
        requestDelay = Observable.interval(2, TimeUnit.SECONDS)
                .take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    getAccessCount();
                });
    }

    public void getAccessCount() {
        ApiClient.getApiService().getAccessCount().enqueue(new Callback<AccessCountResponse>() {
            @Override
            public void onResponse(@NonNull Call<AccessCountResponse> call, @NonNull Response<AccessCountResponse> response) {
                AccessCountResponse accessCountResponse = response.body();
                // With no body the screen stays in its loading state with login again hidden.
                if (accessCountResponse != null) {
                    // Example: limit true, online 120, allow 100 is busy; online 100, allow 100 is
                    // not busy, because the test is strictly greater; with limit false it is never
                    // busy, whatever the counts.
                    boolean isOnlineCountMoreThanAllowCount = (Integer.valueOf(accessCountResponse.getOnlineCount()) > Integer.valueOf(accessCountResponse.getAllowCount()));
                    isBusy = accessCountResponse.isLimit() && isOnlineCountMoreThanAllowCount;
                    if (isBusy) {
                        tvServerBusy.setText(R.string.server_busy);
                        busyStatement.setVisibility(View.VISIBLE);
                        countDownGroup.setVisibility(View.VISIBLE);
                        loadingGif.setVisibility(View.GONE);
                        // Restarts the 20-second countdown, after which login again reappears for
                        // another try.
                        countDown();
                    } else {
                        Intent intent = new Intent(ServerBusyActivity.this, ClubActivity.class);
                        startActivity(intent);
                        // finish goes through BaseActivity, so the exit animation plays.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AccessCountResponse> call, @NonNull Throwable t) {
                // The title still reads loading and the countdown stays hidden; only the retry
                // button comes back.
                loadingGif.setVisibility(View.GONE);
                tvLoginAgain.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops the delay and the countdown from touching views or starting the
        // request once the activity is gone.
        if (requestDelay != null && !requestDelay.isDisposed()) {
            requestDelay.dispose();
        }
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }
}
