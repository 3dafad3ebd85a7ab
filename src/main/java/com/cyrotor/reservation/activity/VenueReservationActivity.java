/*
 * Shows the venue-reservation screen: a list of venue addresses from BaseConfig.venueAddressList
 * and, when Google Play services pass MUtil's check, a map with one marker per venue. onCreate
 * binds the views and calls init. init sets the title and the booking badge from the intent, wires
 * the right-hand button to ReservationRecordActivity, fills the adapter and asks the map fragment
 * for its map. The adapter comes from the Dagger component built in initInjector. When the map is
 * ready, onMapReady places the markers, titled by reverse geocoding, and chooses the camera centre
 * and zoom.
 */
package com.cyrotor.reservation.activity;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.adapter.VenueAdapter;
import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.component.DaggerVenueReservationComponent;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.ui.FullyLinearLayoutManager;
import com.cyrotor.reservation.util.MUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class VenueReservationActivity extends BaseActivity implements OnMapReadyCallback {
    @Inject
    VenueAdapter mAdapter;
    @BindView(R.id.rv_venue)
    RecyclerView rvVenue;
    @BindView(R.id.percent_layout)
    PercentFrameLayout percentFrameLayout;
    private static final CameraPosition GANG_DAO_CAMERA = new CameraPosition.Builder()
            .target(new LatLng(22.281304, 114.183871))
            .zoom(12)
            .bearing(0)
            .tilt(0)
            .build();

    private static final CameraPosition GANG_DAO_CAMERA_ONE = new CameraPosition.Builder()
            .target(new LatLng(22.281304, 114.183871))
            .zoom(16)
            .bearing(0)
            .tilt(0)
            .build();
    private List<VenueBean.AddressesBean> venueList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_reservation);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set. It must also come before init, which uses rvVenue and percentFrameLayout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(R.string.venue_reservation);
        // A missing extra reads as 0, so the badge is hidden; INVISIBLE keeps its space in the
        // layout. A count of 3 shows the text "3".
        int bookingCount = getIntent().getIntExtra("bookingCount", 0);
        if (bookingCount == 0) {
            tvNumber.setVisibility(View.INVISIBLE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(bookingCount + "");
        }
        flRight.setVisibility(View.VISIBLE);
        flRight.setOnClickListener((view) -> {
            startActivity(new Intent(this, ReservationRecordActivity.class));
        });
        // mAdapter is only ever set by injection, so this step relies on initInjector having
        // already run.
        initData();
        rvVenue.setAdapter(mAdapter);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        rvVenue.setNestedScrollingEnabled(false);
        rvVenue.setLayoutManager(layoutManager);
        // If the check fails, the map area is hidden and getMapAsync is never called. onMapReady
        // then never runs, so no markers are placed and no geocoding happens.
        if (MUtil.getInstance().onCheckGooglePlayServices(this)) {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
            supportMapFragment.getMapAsync(this);
        } else {
            percentFrameLayout.setVisibility(View.INVISIBLE);
        }
        MUtil.getInstance().addAnalytics("VenueReservation", "場地預訂", "VenueReservationActivity", VenueReservationActivity.this);
    }

    /**
     * Hands the shared static list to the adapter. onMapReady reads the same list, so the list and
     * the map show the same venues.
     */
    private void initData() {
        mAdapter.bind(BaseConfig.venueAddressList);
    }

    @Override
    protected void initInjector() {
        // Builds the component from the application component and an ActivityModule bound to this
        // activity, then injects mAdapter.
        DaggerVenueReservationComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        int count = 0;
        LatLng target = null;
        float level = 12;
        // Each lat and lng is held as text and parsed with Double.valueOf, which throws
        // NumberFormatException on a non-numeric value. When the loop ends, count equals the list
        // size.
        for (VenueBean.AddressesBean bean : BaseConfig.venueAddressList) {
            LatLng mapLatLng = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()));
            String markName = getAddress(mapLatLng);
            googleMap.addMarker(new MarkerOptions().position(mapLatLng).title(markName));
            count++;
            // the camera is centred on the venue of category "C"
            if (bean.getCategory().equals("C")) {
                target = mapLatLng;
            }
        }

        // Exactly one venue zooms in to 16, while zero or several venues stay at 12. For example,
        // three venues where only the second is category C centre on the second at zoom 12. A
        // single venue of category A centres on the fallback point at zoom 16.
        if (count == 1) {
            level = 16;
        }
        // With no category C venue, including an empty list, the camera falls back to the same
        // coordinates used by the static camera constants.
        if (target == null) {
            target = new LatLng(22.281304, 114.183871);
        }
        CameraPosition GANG_DAO_CAMERA = new CameraPosition.Builder().target(target)
                .zoom(level)
                .bearing(0)
                .tilt(0)
                .build();
        // moveCamera jumps straight to the position without animating.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(GANG_DAO_CAMERA));
    }


    /**
     * Reverse geocodes a point to its first match and joins that match's address lines with
     * newlines, so lines "A" and "B" give "A\nB". No match, a match with no lines (a max index of
     * -1 skips the loop) or an IOException all give the empty string, which then becomes the
     * marker title.
     */
    private String getAddress(LatLng mapLatLng) {
        Geocoder geocoder = new Geocoder(this);
        String address = "";
        try {
            List<android.location.Address> latLngList = geocoder.getFromLocation(mapLatLng.latitude, mapLatLng.longitude, 1);
            if (latLngList != null && !latLngList.isEmpty()) {
                android.location.Address a = latLngList.get(0);
                for (int j = 0; j <= a.getMaxAddressLineIndex(); j++) {
                    address += (j == 0) ? a.getAddressLine(j) : ("\n" + a.getAddressLine(j));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }
}
