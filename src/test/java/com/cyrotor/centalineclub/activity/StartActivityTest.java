/*
 * Tests the launcher StartActivity and the ServerBusyActivity it can lead to, against the stub
 * server. A normal start shows the splash image, opens ClubActivity, finishes, and stores the next
 * splash image and its URL. A start whose server calls hit a refused port still opens
 * ClubActivity. A zero online limit routes to the busy screen. There, a countdown driven by an
 * RxJava TestScheduler reveals a login-again button that retries into ClubActivity. The @After
 * hook puts the Rx schedulers and the server limit back so later tests start clean.
 */
package com.cyrotor.centalineclub.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiInterface;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1 and A2: the launcher splash, and the server-busy screen it may lead to. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final StubServer SERVER = StandIn.server();

    @After
    public void reset() {
        // Removes the TestScheduler handlers installed by the busy-server test; without this,
        // later tests would run their Rx work on a clock nobody advances.
        RxJavaPlugins.reset();
        // Restores the limit to 500, the value the other tests run under.
        SERVER.setOnlineLimit(500, true);
    }

    /**
     * peekNextStartedActivity does not consume the start, so the wait can poll it.
     * getNextStartedActivity then pops it, so each call returns the next start once.
     */
    private static Intent next(android.app.Activity activity) {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void a1_splashOpensClubAndFetchesTheNextSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(((ImageView) start.findViewById(R.id.iv_flash)).getDrawable());

        assertEquals(ClubActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The next splash is fetched in the background. The bitmap saved under "flash_bitmap" is
        // awaited first, and then "flash_url" is checked against the server's /static/splash.png.
        StandIn.await(() -> SharedPreFerencesUtil.getBitmap(start, "flash_bitmap", null) != null);
        assertEquals(SERVER.baseUrl() + "/static/splash.png", SharedPreFerencesUtil.getString(start, "flash_url", ""));
    }

    @Test
    public void a1_noAnswerToTheCheck_stillOpensClub() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        int closed;
        // Binding to port 0 gets a free loopback port. Closing the socket at the end of the try
        // leaves that port with nothing listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // The static apiService is swapped after setup, so any call the activity makes from here
        // on goes to the refused port. The assertion then shows that ClubActivity opens anyway.
        ApiClient.apiService = new Retrofit.Builder()
                .baseUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        assertEquals(ClubActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
        new ApiClient(start);
    }

    @Test
    public void a2_busyServer_countsDownThenLoginAgainOpensClub() {
        TestScheduler clock = new TestScheduler();
        // Both the computation and io handlers return the same TestScheduler. Timers and
        // background work then run only when the test advances this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        // An online limit of 0 makes the start-up check send the user to ServerBusyActivity
        // instead of ClubActivity.
        SERVER.setOnlineLimit(0, true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent busy = next(start);
        assertEquals(ServerBusyActivity.class.getName(), busy.getComponent().getClassName());

        ServerBusyActivity activity = Robolectric.buildActivity(ServerBusyActivity.class, busy).setup().get();
        View again = activity.findViewById(R.id.loginAgain);
        // After 19 of 20 seconds the counter reads 20 - 19 = "1" and the button is still hidden.
        // One more second completes the countdown and shows it.
        clock.advanceTimeBy(19, TimeUnit.SECONDS);
        StandIn.await(() -> "1".equals(activity.tvSeconds.getText().toString()));
        assertEquals(View.GONE, again.getVisibility());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        StandIn.await(() -> again.getVisibility() == View.VISIBLE);

        // The limit is raised before the click so that the retried check succeeds.
        SERVER.setOnlineLimit(500, true);
        again.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingGif).getVisibility());
        // The retry is scheduled on the test clock, so moving it 2 seconds lets ClubActivity start
        // and the busy screen finish.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(ClubActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
