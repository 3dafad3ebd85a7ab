/*
 * Holds the zone types used to pick district lists and zone entries.
 */
package com.cyrotor.centalineclub.common.model;

public class Enums {

    public enum ZoneType {
        All, HK, KL, NE, NW
    }

}
