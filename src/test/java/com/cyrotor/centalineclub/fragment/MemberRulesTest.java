/*
 * Runs unit checks, under Robolectric, on the ValidateUtil, AreaCodeUtils and AppUtil helpers that
 * the member forms and signed calls use. Each assertion pins one boundary of a rule.
 */
package com.cyrotor.centalineclub.fragment;

import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.AreaCodeUtils;
import com.cyrotor.centalineclub.utils.ValidateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the member forms and the signed calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {

    @Test
    public void formRules() {
        // A password needs both letters and digits, and nine characters is too long; a space also
        // fails.
        assertTrue(ValidateUtil.isValidPassword("abc123"));
        assertFalse(ValidateUtil.isValidPassword("abcdef"));
        assertFalse(ValidateUtil.isValidPassword("123456"));
        assertFalse(ValidateUtil.isValidPassword("abc12345x"));
        assertFalse(ValidateUtil.isValidPassword("abc 12"));

        // Mobile numbers are accepted from 8 to 13 digits; 7 and 14 fail.
        assertFalse(ValidateUtil.isValidMobile("1234567"));
        assertTrue(ValidateUtil.isValidMobile("12345678"));
        assertTrue(ValidateUtil.isValidMobile("1234567890123"));
        assertFalse(ValidateUtil.isValidMobile("12345678901234"));

        // A nominator number is e or S (in the cases shown) followed by exactly six digits;
        // another letter, five digits or empty fail.
        assertTrue(ValidateUtil.isValidNominatorNo("e123456"));
        assertTrue(ValidateUtil.isValidNominatorNo("S654321"));
        assertFalse(ValidateUtil.isValidNominatorNo("X123456"));
        assertFalse(ValidateUtil.isValidNominatorNo("E12345"));
        assertFalse(ValidateUtil.isValidNominatorNo(""));

        // The e-mail domain needs a dot, and isTextEmpty counts a string of spaces as empty.
        assertTrue(ValidateUtil.isValidEmail("a.b@mail.example"));
        assertFalse(ValidateUtil.isValidEmail("a.b@mail"));
        assertTrue(ValidateUtil.isTextEmpty("  "));

        // the area's pattern must match the whole number
        assertTrue(AreaCodeUtils.checkTel("51234567", "^[2-9]\\d{7}$"));
        assertFalse(AreaCodeUtils.checkTel("512345678", "[2-9]\\d{7}"));
        // A leading 1 falls outside [2-9], so a correct-length number still fails.
        assertFalse(AreaCodeUtils.checkTel("12345678", "^[2-9]\\d{7}$"));
    }

    /** The signed calls' t: the server's "/Date(ms)/" as yyyyMMddHHmmss on a 24-hour clock. */
    @Test
    public void signingTimestamp() {
        // The default zone is saved and put back in finally, so later tests keep their own zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
            // The digits are cut out of the server's wrapper and formatted in Hong Kong time
            // (UTC+8); the hour comes out as 20, which proves a 24-hour clock.
            assertEquals("20231115200000", AppUtil.longToDateTimeStr(AppUtil.extractDigitOnly("/Date(1700049600000)/")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
