/*
 * Logging helpers that tag each message with the calling class's simple name, plus one lazily
 * created TimingLogger shared by every caller.
 */
package com.cyrotor.centalineclub.common.utility;

import android.util.Log;
import android.util.TimingLogger;

public class DebugUtils {

    protected static TimingLogger timingLogger;

    public static void logD(Class classFrom, String msg) {
        // The tag is the simple name, so two classes with the same simple name in different
        // packages log under one tag.
        Log.d(classFrom.getSimpleName(), msg);
    }

    public static void logW(Class classFrom, String msg) {
        Log.w(classFrom.getSimpleName(), msg);
    }

    public static void logE(Class classFrom, String msg) {
        Log.e(classFrom.getSimpleName(), msg);
    }

    public static TimingLogger getTimingLogger() {
        if (timingLogger == null) {
            // One instance is shared by every caller, so splits from different callers mix. Per
            // TimingLogger's rules, it only records and dumps when the tag TimingLogger is
            // loggable at VERBOSE.
            timingLogger = new TimingLogger("TimingLogger", "DebugUtils");
        }

        return  timingLogger;
    }
}
