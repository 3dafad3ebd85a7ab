/*
 * Drives a RecyclerView that mixes two kinds of rows: club address cards and one or more map rows.
 * getItemViewType picks the kind from each item's runtime type, an Address or a List of strings.
 * onCreateViewHolder inflates the matching layout. onBindViewHolder either fills the card's texts,
 * phone dialing and image pager, or places a marker for each string on the map and moves the
 * camera. The count field is shared only between the map callback's marker loop and its zoom
 * choice.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.mediapager.MediaPager;
import com.cyrotor.centalineclub.common.utility.IntentUtils;
import com.cyrotor.centalineclub.model.Address;
import com.cyrotor.reservation.util.MUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class ClubAddressAdapter extends RecyclerView.Adapter<ClubAddressAdapter.ClubAddressViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Holds Address objects for card rows and List<String> objects for map rows; getItemViewType
     * treats any other type as an address row, and binding then casts it to Address.
     */
    private List items;
    private int count;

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

    public ClubAddressAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public ClubAddressAdapter(Context context, List items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ClubAddressViewHolder holder, int position) {
        // Switches on the kind stored in the holder when it was created, which matches this
        // position's view type because RecyclerView binds only holders created for that type.
        switch (holder.viewType) {
            case Address:
                Address address = (Address) items.get(position);
                holder.nameTv.setText(address.getTitle());
                holder.addressTv.setText(address.getAddress());
                holder.phoneTv.setText(address.getPhone());
                holder.workingHoursTv.setText(address.getOpenHours());
                // The listener is replaced on each bind, so a recycled row dials the phone of the
                // address it now shows, and each tap is also logged for analytics under that phone
                // number.
                holder.phoneTv.setOnClickListener(v -> {
                    IntentUtils.showPhoneDial(context, address.getPhone());
                    MUtil.getInstance().addAnalytics("ClubAddress", address.getPhone(), "CallPhone", context);
                });
                List<String> images = address.getImages();
                ArrayList<Media> mediaList = new ArrayList<>();
                Media media = null;
                for (String image : images) {
                    image = image.replace("https://", "http://");
                    media = new Media(Media.MediaType.Image, image, image, null);
                    mediaList.add(media);
                }
                // Looping is turned off and the previous/next buttons are shown before the new
                // media list is set and the pager refreshed, so each bind rebuilds the pager from
                // this address's images.
                holder.mediaPager.getLoopablePager().setIsLoopable(false);

                holder.mediaPager.setIsShowPrevNextButtons(true)
                        .setIsShowBottomBar(false)
                        .setMedia(mediaList)
                        .refresh(true);
                break;
            case Map:
                if(MUtil.getInstance().onCheckGooglePlayServices(context)) {
                    // each entry is "title;latitude;longitude"
                    List<String> addresslist = (List<String>) items.get(position);
                    // The map work is posted 200 ms later on the map view itself, and the map view
                    // is resumed inside that same delayed task, right after getMapAsync is
                    // requested.
                    holder.mapView.postDelayed(() -> {
                        holder.mapView.getMapAsync(googleMap -> {
                            // Clearing first stops markers from an earlier bind of a recycled map
                            // row from piling up.
                            googleMap.clear();
                            count = 0;
                            LatLng latLng = null;
                            String[] splitString;
                            List<MarkerOptions> options = new ArrayList<>();
                            for (String s : addresslist) {
                                // Each entry needs at least three ';'-separated parts, with the
                                // second and third parsable as doubles; "Club;22.3;114.1" gives
                                // title "Club" at latitude 22.3 and longitude 114.1. Fewer parts
                                // throw ArrayIndexOutOfBoundsException, and bad numbers throw
                                // NumberFormatException.
                                splitString = s.split(";");
                                s = splitString[0];
                                String t1 = splitString[1];
                                String t2 = splitString[2];
                                double d1 = Double.valueOf(t1);
                                double d2 = Double.valueOf(t2);
                                latLng = new LatLng(d1, d2);
                                MarkerOptions opts = new MarkerOptions().position(latLng).title(s).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_contact_us_map_location));
                                options.add(opts);
                                googleMap.addMarker(opts);
                                // count is an adapter field, reset at the start of this callback.
                                count++;
                            }
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (MarkerOptions markerOptions : options) {
                                builder.include(markerOptions.getPosition());
                            }
                            if (!options.isEmpty()) {
                                builder.build();
                            }
                            float zoom;
                            // One marker zooms in to 16; zero or several markers use 12. The
                            // camera targets the last parsed marker's position.
                            if (count == 1) {
                                zoom = 16f;
                            } else {
                                zoom = 12f;
                            }
                            // With an empty list no marker sets latLng, so a fixed default
                            // position becomes the camera target.
                            if (latLng == null) {
                                latLng = new LatLng(22.281304, 114.183871);
                            }
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(latLng)
                                    .zoom(zoom)
                                    .bearing(0)
                                    .tilt(0)
                                    .build();
                            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        });
                        holder.mapView.onResume();
                    }, 200);
                } else {
                    // Without Google Play services the map is hidden with INVISIBLE, so the row
                    // still takes its space.
                    holder.mapView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public ClubAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClubAddressViewHolder holder = null;
        View itemView;
        // Inverse of getItemViewType: the ordinal chosen there selects the layout and holder kind
        // here. Any other viewType returns null.
        if (viewType == ViewType.Address.ordinal()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_address_list_row, parent, false);
            holder = new ClubAddressViewHolder(ViewType.Address, itemView);
        } else if (viewType == ViewType.Map.ordinal()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_address_map_row, parent, false);
            holder = new ClubAddressViewHolder(ViewType.Map, itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int t = ViewType.Address.ordinal();
        Object object = items.get(position);
        if (object instanceof Address) {
            t = ViewType.Address.ordinal();
        } else if (object instanceof List) {
            t = ViewType.Map.ordinal();
        }
        return t;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the ordinals are passed to RecyclerView, and both directions use ordinal(), so they
     * stay consistent with each other.
     */
    private enum ViewType {
        Address, Map;
    }

    public static class ClubAddressViewHolder extends RecyclerView.ViewHolder {
        public ViewType viewType;
        public TextView nameTv;
        public TextView addressTv;
        public TextView phoneTv;
        public TextView workingHoursTv;
        public MediaPager mediaPager;
        public MapView mapView;

        public ClubAddressViewHolder(ViewType viewType, View view) {
            super(view);
            this.viewType = viewType;
            switch (viewType) {
                case Address:
                    nameTv = (TextView) view.findViewById(R.id.nameTv);
                    addressTv = (TextView) view.findViewById(R.id.addressTv);
                    phoneTv = (TextView) view.findViewById(R.id.phoneTv);
                    workingHoursTv = (TextView) view.findViewById(R.id.workingHoursTv);
                    mediaPager = (MediaPager) view.findViewById(R.id.mediaPager);
                    break;
                case Map:
                    // For the map kind the inflated root itself must be a MapView; onCreate with a
                    // null bundle starts its lifecycle once per holder, before any bind calls
                    // getMapAsync.
                    mapView = (MapView) view;
                    mapView.onCreate(null);
                    break;
            }
        }
    }
}
