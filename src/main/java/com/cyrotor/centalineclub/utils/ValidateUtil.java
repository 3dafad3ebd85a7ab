/*
 * Static checks for form input: email format, mobile length, password rules, blank text and
 * nominator numbers.
 */
package com.cyrotor.centalineclub.utils;

import android.util.Patterns;

import com.cyrotor.reservation.util.StringUtil;

public class ValidateUtil {

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks only the length, 8 to 13 characters, and not the characters themselves.
     */
    public static final boolean isValidMobile(CharSequence target) {
        if (target == null)
            return false;
        else
            return target.length() >= 8 && target.length() <= 13;
    }

    public static final boolean isValidPassword(CharSequence target) {

        // Returns false for null or whitespace-only input before the pattern is applied.
        if (target == null || target.toString().trim().length() == 0)
            return false;
        else

            return target.toString().matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,8}$");
    }

    public static boolean isTextEmpty(String field) {
        // True for null or for text that is empty after trimming.
        if (field == null || field != null && field.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidNominatorNo(String code) {

        if (!StringUtil.isEmpty(code)) {

            // matches covers the whole string: E or S in either case followed by exactly six
            // digits, so "e123456" passes and "E1234567" fails.
            return code.matches("[ESes][0-9]{6}");
        }
        return false;
    }

}
