// Stand-in for Google Play services Wallet's AutoResolveHelper (com.google.android.gms.wallet): when the task
// completes, its outcome comes back to the activity's onActivityResult under the given request code
// (RESULT_CANCELED for a failed task, as every wallet task is here); no resolution screen is shown.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public class AutoResolveHelper {
    private static final String TAG = "AutoResolveHelper";

    public static <TResult> void resolveTask(Task<TResult> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            int resultCode = completed.isSuccessful() ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            try {
                // onActivityResult is protected: called as the framework would, on the activity's own override.
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, new Intent());
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "Could not deliver the result", e);
            }
        });
    }
}
