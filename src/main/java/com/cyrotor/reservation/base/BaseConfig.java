package com.cyrotor.reservation.base;

import com.cyrotor.reservation.bean.VenueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the reservation screens, filled from the server by the hub (MainActivity).
 */
public class BaseConfig {
    public static final String DEFAULT_LOCALE = "zh-HK";
    /** Bookable venues; venue "T" is left out from 2019-04-14 on. */
    public static List<VenueBean.AddressesBean> venueAddressList = new ArrayList<>();
    /** Booking rules: the subject, then one "·" line per line of the body. */
    public static List<String> ruleList = new ArrayList<>();
    public static String menuUrl;
    public static String menuName;
    /** Short names of venue "C" (subT) and venue "T" (subJ). */
    public static String subT;
    public static String subJ;
    /** Record images: imageUrl1 for venue "C", imageUrl2 for the other. */
    public static String imageUrl1;
    public static String imageUrl2;
    /** Map links put into the share text: hjlLocation for venue "T", kwoonLocation for "C". */
    public static String hjlLocation;
    public static String kwoonLocation;
}
