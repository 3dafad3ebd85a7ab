/*
 * Gson maps these district lists per zone from the JSON keys. The class looks lists up by zone
 * type and can merge the zone lists into the All list.
 */
package com.cyrotor.centalineclub.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Districts implements Serializable {

    @SerializedName("All") public List<District> all;
    @SerializedName("HK") public List<District> hk;
    @SerializedName("NE") public List<District> ne;
    @SerializedName("NW") public List<District> nw;
    @SerializedName("KL") public List<District> kl;

    public List<District> getDistrictsByZone(Enums.ZoneType zoneType) {
        switch (zoneType) {
            case All:
                return all;
            case HK:
                return hk;
            case KL:
                return kl;
            case NE:
                return ne;
            case NW:
                return nw;
            default:
                return all;
        }
    }

    /**
     * Appends to all every entry of the four zone lists except the first of each; with hk = [h0,
     * h1, h2] it adds h1 and h2. all and every zone list must be non-null, and a second call adds
     * the entries again.
     */
    public void fillAllDistrictsToAll() {
        fillDistrictsToAll( hk );
        fillDistrictsToAll( kl );
        fillDistrictsToAll( ne );
        fillDistrictsToAll( nw );
    }

    private void fillDistrictsToAll( List<District> districts ) {
        for (District district : districts) {
            if (districts.indexOf(district) == 0) continue;
            all.add(district);
        }
    }
}
