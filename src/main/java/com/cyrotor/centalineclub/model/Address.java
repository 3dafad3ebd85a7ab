/*
 * Gson model with getters only, filled from the JSON keys named in its annotations. A missing Lat
 * or Lng stays 0.0, since they are primitives. A missing string or Images key stays null, so
 * callers must check before use.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One clubhouse of ClubAddressResponse.
 */
public class Address {

    @SerializedName("Title")
    private String title;

    @SerializedName("Address")
    private String address;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("OpenHours")
    private String openHours;

    /**
     * List of image strings as sent by the server; null when the key is absent.
     */
    @SerializedName("Images")
    private List<String> images;

    @SerializedName("Lat")
    private double lat;

    @SerializedName("Lng")
    private double lng;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getOpenHours() {
        return openHours;
    }

    public List<String> getImages() {
        return images;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
