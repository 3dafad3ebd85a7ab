package com.cyrotor.reservation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date comparisons.
 */
public class TimeUtil {

    private static TimeUtil instance;

    private TimeUtil() {
    }

    public static synchronized TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    /**
     * True when day a ("yyyy-MM-dd") is before day b.
     */
    public boolean compareTwoTime(String a, String b) {
        return compareTwoTimeFormat(a, b, "yyyy-MM-dd");
    }

    /**
     * True when a is before b, both read with the given format; text after the date (such as a
     * weekday) is ignored. False when either can't be read.
     */
    public boolean compareTwoTimeFormat(String a, String b, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            return sdf.parse(a).before(sdf.parse(b));
        } catch (ParseException e) {
            return false;
        }
    }
}
