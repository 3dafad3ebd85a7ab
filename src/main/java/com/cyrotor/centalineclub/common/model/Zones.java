/*
 * Gson fills one IdName per zone from the JSON keys, and each entry is looked up by zone type.
 */
package com.cyrotor.centalineclub.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Zones implements Serializable {

    @SerializedName("HK") public IdName hk;
    @SerializedName("NE") public IdName ne;
    @SerializedName("NW") public IdName nw;
    @SerializedName("KL") public IdName kl;

    /**
     * There is no All entry, so All, like any other unmatched type, returns hk.
     */
    public IdName getZone(Enums.ZoneType zoneType) {
        switch (zoneType) {
            case HK:
                return hk;
            case KL:
                return kl;
            case NE:
                return ne;
            case NW:
                return nw;
            default:
                return hk;
        }
    }

}
