/*
 * Extends Media with a latitude and longitude plus zoom, bearing and tilt values, and carries all
 * of them across Android Parcel boundaries. Each setter returns the same instance so calls can be
 * chained. writeToParcel appends the five values after the base Media fields, and the protected
 * Parcel constructor reads them back in that same order; CREATOR uses that constructor to rebuild
 * instances on the receiving side.
 */
package com.cyrotor.centalineclub.common.ui.view.mediapager;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetMedia extends Media {

    protected double lat;
    protected double lng;
    protected float zoom;
    protected float bearing;
    protected float tilt;

    public StreetMedia(MediaType mediaType, String id, String customKey1, String customKey2, double lat, double lng, float zoom, float bearing, float tilt) {
        super(mediaType, id, customKey1, customKey2);
        this.lat = lat;
        this.lng = lng;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public StreetMedia(MediaType mediaType, String id, String title, String description, String customKey1, double lat, double lng, float zoom, float bearing, float tilt) {
        super(mediaType, id, title, description, customKey1);
        this.lat = lat;
        this.lng = lng;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    /**
     * Reads only the base Media fields from the parcel and takes the five position values from the
     * arguments, so it consumes none of the values that writeToParcel appends.
     */
    public StreetMedia(Parcel in, double lat, double lng, float zoom, float bearing, float tilt) {
        super(in);
        this.lat = lat;
        this.lng = lng;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public double getLat() {
        return lat;
    }

    public StreetMedia setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public StreetMedia setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public float getZoom() {
        return zoom;
    }

    public StreetMedia setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public float getBearing() {
        return bearing;
    }

    public StreetMedia setBearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public float getTilt() {
        return tilt;
    }

    public StreetMedia setTilt(float tilt) {
        this.tilt = tilt;
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    /**
     * Base fields go first, then two doubles and three floats in a fixed order; the Parcel
     * constructor must read them in exactly this order, or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeFloat(this.zoom);
        dest.writeFloat(this.bearing);
        dest.writeFloat(this.tilt);
    }

    /**
     * Mirrors writeToParcel: super(in) consumes the base fields, then the doubles and floats are
     * read in the order they were written.
     */
    protected StreetMedia(Parcel in) {
        super(in);
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.zoom = in.readFloat();
        this.bearing = in.readFloat();
        this.tilt = in.readFloat();
    }

    /**
     * Lets the platform rebuild StreetMedia from a parcel and allocate typed arrays of it.
     */
    public static final Parcelable.Creator<StreetMedia> CREATOR = new Parcelable.Creator<StreetMedia>() {
        @Override
        public StreetMedia createFromParcel(Parcel source) {
            return new StreetMedia(source);
        }

        @Override
        public StreetMedia[] newArray(int size) {
            return new StreetMedia[size];
        }
    };
}
