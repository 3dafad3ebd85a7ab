/*
 * Exercises the media viewers through their generated intent builders and the MediaUtils helpers,
 * under a plain Application. A bare caller activity starts each viewer. The recorded intent is
 * checked for its extras and then replayed through Robolectric to build the viewer itself. The
 * gallery test checks grid and pager switching and how each media type is routed. The sphere test
 * loads panoramas from the stub server, one of them failing. The street test drives the panorama
 * through a proxied Maps delegate. The virtual-tour test calls the WebView clients directly.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.mediapager.StreetMedia;
import com.cyrotor.centalineclub.common.utility.MediaUtils;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1-E5: the viewer screens, started through their generated intent builders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewerActivitiesTest {
    /**
     * Rebuilt before every test; its queue of started activities is what started() reads.
     */
    private Activity caller;

    @Before
    public void setUp() {
        // Picasso.get() takes its context from PicassoProvider, so the provider is set up by hand
        // before any viewer loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent, so successive calls walk through the starts
        // in order; the test fails if nothing was started.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Picasso's dispatcher batches results after a delay, so the clock must move on too. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each moving the looper 50 ms (25 s of looper time in all) and sleeping
        // 10 ms of real time so background loading threads can finish. The final assert fails if
        // the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void galleryShowsGridAndPagerAndHandsEachTypeToItsViewer() {
        // For a sphere, the first string is a pattern with %s, one image per face; the second is
        // its thumbnail.
        Media sphere1 = new Media(Media.MediaType.Sphere, "file:///s1_%s.png", "file:///s1.png", "Hall");
        Media sphere2 = new Media(Media.MediaType.Sphere, "file:///s2_%s.png", "file:///s2.png", "Pool");
        // The values are lat 22.28, lng 114.15, zoom 3.5, bearing 90 and tilt 10, as the street
        // tests below assert.
        StreetMedia street = new StreetMedia(Media.MediaType.Street, "7", "k1", "k2", 22.28, 114.15, 3.5f, 90f, 10f);
        street.setCaption("Road");
        // Grid positions are 0 image, 1 sphere1, 2 street, 3 virtual tour, 4 video and 5 sphere2;
        // the clicks below use these indices.
        ArrayList<Media> media = new ArrayList<>(Arrays.asList(
                new Media(Media.MediaType.Image, "file:///a.png", "file:///a_t.png", "Lobby"), sphere1, street,
                new Media(Media.MediaType.Virtual, "http://tour.test/3d", "file:///v.png", null),
                new Media(Media.MediaType.Video, "http://video.test/a.mp4", "file:///m.png", ""), sphere2));
        MediaViewerActivity_.intent(caller).media(media).startPosition(1).title("Club").isStartWithGridMode(true).start();
        MediaViewerActivity_ viewer = Robolectric.buildActivity(MediaViewerActivity_.class, started()).setup().get();
        // Lets the viewer's posted layout and adapter work run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = viewer.findViewById(R.id.mediaViewer_mediaGrid);
        View pagerLayout = viewer.findViewById(R.id.mediaViewer_mediaPagerLayout);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, pagerLayout.getVisibility());
        assertEquals("Club", ((TextView) viewer.findViewById(R.id.mediaViewer_titleTxt)).getText().toString());

        // Sphere: only the spheres go on, starting at the tapped one.
        grid.getAdapter().getView(5, null, grid).performClick();
        Intent intent = started();
        assertEquals(SphereViewerActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(sphere1, sphere2), intent.getParcelableArrayListExtra("spheres"));
        assertEquals(1, intent.getIntExtra("startPosition", -1));
        // Street view gets the point and camera, titled with the caption.
        grid.getAdapter().getView(2, null, grid).performClick();
        intent = started();
        assertEquals(StreetViewerActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(114.15, intent.getDoubleExtra("lng", 0), 0);
        assertEquals(3.5f, intent.getFloatExtra("zoom", 0), 0);
        assertEquals("Road", intent.getStringExtra("title"));
        // The 3D tour opens its url in the web viewer.
        grid.getAdapter().getView(3, null, grid).performClick();
        intent = started();
        assertEquals(VirtualViewerActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://tour.test/3d", intent.getStringExtra("url"));
        // E5: a video goes to an outside player.
        grid.getAdapter().getView(4, null, grid).performClick();
        intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals("http://video.test/a.mp4", intent.getDataString());

        // A photo in the grid opens the pager on it.
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, pagerLayout.getVisibility());
        TextView index = viewer.findViewById(R.id.mediaViewer_Index);
        TextView desc = viewer.findViewById(R.id.mediaViewer_descTxt);
        assertEquals("1/6", index.getText().toString());
        assertEquals("Lobby", desc.getText().toString());
        // Prev wraps to the last item.
        viewer.findViewById(R.id.mediaViewer_PrevItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6/6", index.getText().toString());
        assertEquals("Pool", desc.getText().toString());

        // Closing reports RESULT_CANCELED together with RESULT_END_POSITION 5, the item the pager
        // was on.
        viewer.findViewById(R.id.mediaViewer_closeBtn).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
        assertEquals(5, shadowOf(viewer).getResultIntent().getIntExtra(MediaViewerActivity.RESULT_END_POSITION, -1));
    }

    @Test
    public void sphereViewerBuildsThePanoramaFromSixFacesAndReportsAFailedOne() throws Exception {
        String images = StandIn.server().baseUrl() + "/static/";
        // Both spheres use the stub server's /static/ folder. Hall's "none_%s.gif" faces are
        // expected to fail to load, while Pool's load.
        ArrayList<Media> spheres = new ArrayList<>(Arrays.asList(
                new Media(Media.MediaType.Sphere, images + "none_%s.gif", images + "hall.png", "Hall"),
                new Media(Media.MediaType.Sphere, images + "pool_%s.png", images + "pool.png", "Pool")));
        // Starting at 1 opens on Pool, so the caption reads "2/2" followed by its name.
        MediaUtils.showSphereViewer(caller, spheres, 1);
        SphereViewerActivity_ viewer = Robolectric.buildActivity(SphereViewerActivity_.class, started()).setup().get();
        TextView caption = viewer.findViewById(R.id.sphere_sphereCaption);
        assertEquals("2/2 [360°全景相] Pool", caption.getText().toString());
        // Waits until Pool has a transition and the loading dialog has closed.
        idleUntil(() -> viewer.getCurrentTransition() != null && !viewer.loadingDialog.isShowing());

        // The caption changes at once to Hall. The failed face load then shows dialog_loadingError
        // as a toast and leaves the loading dialog closed.
        viewer.findViewById(R.id.sphere_prevButton).performClick();
        assertEquals("1/2 [360°全景相] Hall", caption.getText().toString());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(viewer.getString(R.string.dialog_loadingError), ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.loadingDialog.isShowing());
    }

    @Test
    public void streetViewerShowsThePointWithTheGivenCamera() throws Exception {
        StreetMedia street = new StreetMedia(Media.MediaType.Street, "7", "k1", "k2", 22.28, 114.15, 3.5f, 90f, 10f);
        // The fourth argument does not show on screen; the subtitle view is asserted GONE.
        MediaUtils.showStreetViewer(caller, street, "Road", "ignored");
        StreetViewerActivity_ viewer = Robolectric.buildActivity(StreetViewerActivity_.class, started()).setup().get();
        assertEquals("Road", ((TextView) viewer.findViewById(R.id.streetViewer_titleTxt)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.streetViewer_subTitleTxt).getVisibility());

        // The panorama goes to the point, and every change snaps the camera to zoom - 2.
        Map<String, Object[]> calls = new HashMap<>();
        // A dynamic proxy implements IStreetViewPanoramaDelegate. It records each call's arguments
        // by method name, keeping the last call, and answers getPanoramaCamera with zoom 5 and
        // null for everything else.
        viewer.onStreetViewPanoramaReady(new StreetViewPanorama((IStreetViewPanoramaDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IStreetViewPanoramaDelegate.class}, (proxy, m, args) -> {
                    calls.put(m.getName(), args);
                    return m.getName().equals("getPanoramaCamera") ? new StreetViewPanoramaCamera(5f, 0f, 0f) : null;
                })));
        assertEquals(new LatLng(22.28, 114.15), calls.get("setPosition")[0]);
        Object listener = calls.get("setOnStreetViewPanoramaChangeListener")[0];
        // The listener is reached by reflection, and setAccessible lets the method be invoked even
        // when its class is not public.
        Method onChange = listener.getClass().getMethod("onStreetViewPanoramaChange", StreetViewPanoramaLocation.class);
        onChange.setAccessible(true);
        onChange.invoke(listener, (Object) null);
        // The camera sent to animateTo uses the StreetMedia values, not the delegate's zoom 5:
        // zoom 3.5 - 2 = 1.5, bearing 90 and tilt 10.
        StreetViewPanoramaCamera camera = (StreetViewPanoramaCamera) calls.get("animateTo")[0];
        assertEquals(1.5f, camera.zoom, 0);
        assertEquals(90f, camera.bearing, 0);
        assertEquals(10f, camera.tilt, 0);

        viewer.findViewById(R.id.streetViewer_closeBtn).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void virtualTourLoadsItsUrlKeepsLinksInsideAndClosesWithThePage() {
        // Thumbnail and caption are null; only the url matters to this viewer.
        MediaUtils.showVirtualViewer(caller, new Media(Media.MediaType.Virtual, "http://tour.test/3d", null, null));
        VirtualViewerActivity_ viewer = Robolectric.buildActivity(VirtualViewerActivity_.class, started()).setup().get();
        WebView web = viewer.findViewById(R.id.virtual_webView);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("http://tour.test/3d", shadowOf(web).getLastLoadedUrl());
        // Every method of this proxy returns the same Uri, so getUrl() yields the room2 link.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, m, args) -> Uri.parse("http://tour.test/room2"));
        // Returning true means the client handled the link itself, and it loads it in the same
        // WebView, as the last loaded URL shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals("http://tour.test/room2", shadowOf(web).getLastLoadedUrl());
        // A page asking to close its window finishes the viewer.
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        assertTrue(viewer.isFinishing());
    }
}
