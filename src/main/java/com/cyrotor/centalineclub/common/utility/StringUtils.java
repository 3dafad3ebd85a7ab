/*
 * Null-tolerant string helpers for joining, substituting, emptiness checks and display fallbacks,
 * plus stack-trace, timestamp, email-format and split helpers. The methods are static and
 * independent except where one calls another. The list join delegates to the varargs join, and the
 * null-conversion and split methods reuse the emptiness checks.
 */
package com.cyrotor.centalineclub.common.utility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Replacements run one after another in the map's iteration order, so a later key can match
     * text produced by an earlier one. With {"a"->"b","b"->"c"} in that order, "a" becomes "c".
     * Entries with null values are skipped.
     */
    public static String replace(String message, Map<String, String> replacements) {
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            if (entry.getValue() != null) {
                message = message.replace(entry.getKey(), entry.getValue());
            }
        }
        return message;
    }

    /**
     * strings must not be null, since its size is read before delegating.
     */
    public static String join(String delimiter, List<String> strings) {
        return join(delimiter, strings.toArray(new String[strings.size()]));
    }

    public static String join(String delimiter, String... strings) {
        String result = "";

        if (strings == null || strings.length == 0) {
            return "";
        }

        boolean firstItemIsEmpty = strings[0] == null || strings[0].equals("");
        // A lone item is returned untrimmed; only the multi-item path trims the result.
        if (strings.length == 1) {
            if (firstItemIsEmpty) {
                return result;
            }

            return strings[0];
        }

        StringBuilder stringBuilder = new StringBuilder();
        // An empty first item is skipped like any other empty item; the delimiter is only placed
        // between items that are present.
        if (!firstItemIsEmpty) {
            stringBuilder.append(strings[0]);
        }

        // Example: join(", ", "", "a", null, "b") skips the first and third items and gives "a,
        // b".
        for (int i = 1; i < strings.length; i++) {
            if (strings[i] == null || strings[i].equals("")) {
                continue;
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.append(delimiter);
            }
            stringBuilder.append(strings[i]);
        }
        // Trimming also strips whitespace at the start of the first kept item and the end of the
        // last one, e.g. " a" and "b " joined by "," give "a,b".
        result = stringBuilder.toString().trim();
        return result;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.equals("");
    }

    public static boolean isNullOrTrimEmpty(String s) {
        return s == null || s.trim().equals("");
    }

    public static boolean isBothNullOrEqual(String s1, String s2) {
        return (s1 == null && s2 == null) || (s1 != null && s2 != null && s1.equals(s2));
    }

    public static String toNullIfEmpty(String s) {
        return isNullOrEmpty(s)
                ? null
                : s;
    }

    public static String toNullIfTrimEmpty(String s) {
        return isNullOrTrimEmpty(s)
                ? null
                : s;
    }

    public static String toHyphenIfNull(String s) {
        return s == null
                ? "-"
                : s;
    }

    public static String toHyphenIfNullEmpty(String s) {
        return s == null || s.equals("")
                ? "-"
                : s;
    }

    public static String toEmptyIfNull(String s) {
        return s == null
                ? ""
                : s;
    }

    public static String toBracketed(String s) {
        return isNullOrEmpty(s)
                ? null
                : String.format("(%s)", s);
    }

    public static String removeNewline(String s) {
        return s == null
                ? null
                : s.replace("\n", "");
    }

    public static String toStackTrace(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Formats the current time with the device's default locale and time zone.
     */
    public static String getNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    public static boolean checkEmailFormat(String input) {
        Pattern p = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * 把字串以regex為基準切開、丟進list
     */
    public static ArrayList<String> getSplitStringArray(final String regex, final String target) {
        ArrayList<String> ret = new ArrayList<>();

        // Null or blank input returns null rather than an empty list, so callers must check for
        // null.
        if (isNullOrTrimEmpty(target)) {
            return null;
        }

        // split takes regex syntax, so characters like "." or "|" need escaping. Blank pieces are
        // dropped and the rest trimmed, e.g. "," on " a, ,b " gives ["a", "b"].
        String[] strSplit = target.split(regex);

        for (int i = 0; i < strSplit.length; i++) {
            if (!isNullOrTrimEmpty(strSplit[i])) {
                ret.add(strSplit[i].trim());
            }
        }

        return ret;
    }

}
