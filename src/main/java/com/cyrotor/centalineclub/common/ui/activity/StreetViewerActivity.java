/*
 * Shows a Street View panorama at lat and lng, with a title bar and a close button. afterViews
 * requests the panorama asynchronously and sets up the header. When the panorama is ready,
 * onStreetViewPanoramaReady positions it and builds a camera from zoom, bearing and tilt, which it
 * re-applies on every location change. The fields must hold their values before afterViews runs.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.utility.DisplayUtils;
import com.cyrotor.centalineclub.common.utility.StringUtils;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

/**
 * 街景界面
 */
public class StreetViewerActivity
    extends Activity
    implements OnStreetViewPanoramaReadyCallback {
  protected double lat;
  protected double lng;
  protected float zoom;
  protected float bearing;
  protected float tilt;
  protected String title;
  protected String subtitle;

  /**
   * The title keys below are protected, and the subtitle key is spelled subTitle.
   */
  public static final String EXTRA_LAT = "lat", EXTRA_LNG = "lng", EXTRA_ZOOM = "zoom",
      EXTRA_BEARING = "bearing", EXTRA_TILT = "tilt";
  protected static final String EXTRA_TITLE = "title", EXTRA_SUBTITLE = "subTitle";

  protected TextView titleTxt;

  protected TextView subTitleTxt;

  protected View closeBtn;

  protected StreetViewPanoramaFragment streetViewFragment;


  protected void afterViews() {
    // The panorama arrives later through onStreetViewPanoramaReady. The header setup below does
    // not wait for it.
    streetViewFragment.getStreetViewPanoramaAsync(this);

    // A null, empty or whitespace-only title leaves whatever text the layout gives titleTxt.
    if (!StringUtils.isNullOrTrimEmpty(title)) {
      titleTxt.setText(title);
    }
    // 隐藏副标题
    DisplayUtils.setVisibilityVisibleOrGone(false, subTitleTxt);

    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onStreetViewPanoramaReady(final StreetViewPanorama streetViewPanorama) {
    streetViewPanorama.setPosition(new LatLng(lat, lng));

    // 缩放值减2，且不小于0
    float final_zoom = zoom - 2;
    // Example: a zoom of 3 becomes 1, and a zoom of 1.5 becomes -0.5, which is clamped to 0.
    if (final_zoom < 0) {
      final_zoom = 0;
    }

    // Starts from the panorama's current camera, so any property not set here keeps its value.
    final StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder(streetViewPanorama.getPanoramaCamera())
        .zoom(final_zoom)
        .bearing(bearing)
        .tilt(tilt)
        .build();

    // Each location change snaps the view to the prepared camera with a 0 ms animation. A move to
    // another panorama therefore resets zoom, bearing and tilt to the launch values.
    streetViewPanorama.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
      @Override
      public void onStreetViewPanoramaChange(final StreetViewPanoramaLocation location) {
        streetViewPanorama.animateTo(camera, 0);
      }
    });
  }
}
