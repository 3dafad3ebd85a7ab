/*
 * Helpers that start an activity with clear-top and single-top flags, then finish the calling
 * activity.
 */
package com.cyrotor.centalineclub.common.utility;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    public static void clearTopAndStartActivity(Activity activity, Class classActivity) {
        activity.startActivity(getClearTopAndStartActivityIntent(activity, classActivity));
        // The caller is finished after the start, so it leaves the back stack even when the target
        // was not below it.
        activity.finish();
    }

    public static Intent getClearTopAndStartActivityIntent(Activity activity, Class classActivity) {
        Intent intent = new Intent(activity, classActivity);
        // If the target is already in the task, the activities above it are cleared and that
        // instance receives the intent through onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
