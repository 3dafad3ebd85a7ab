/*
 * Gson-mapped longitude and latitude; a missing key leaves 0.0.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("Lng")
    public double lng;

    @SerializedName("Lat")
    public double lat;
}
