/*
 * String checks that accept null: null counts as empty and blank, and nullToEmptyChar turns it
 * into an empty string.
 */
package com.cyrotor.reservation.util;

/**
 * Null-safe string checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static String nullToEmptyChar(String s) {
        return s == null ? "" : s;
    }
}
