/*
 * Bundles the zones and two district sets in one serializable object.
 */
package com.cyrotor.centalineclub.common.model;

import java.io.Serializable;

public class Terms implements Serializable {

    public Zones zones;
    public Districts districts;
    public Districts hosDistricts;

}
