// Stand-in for KLog (com.socks.library): init turns logging on or off; json logs a JSON text, indented,
// through android.util.Log.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {
    private static final String TAG = "KLog";
    private static boolean isShowLog = true;

    public static void init(boolean isShowLog) {
        KLog.isShowLog = isShowLog;
    }

    public static void json(String json) {
        if (!isShowLog) return;
        String message = json == null ? "null" : json.trim();
        try {
            if (message.startsWith("{")) message = new JSONObject(message).toString(4);
            else if (message.startsWith("[")) message = new JSONArray(message).toString(4);
        } catch (JSONException e) {
            // Not valid JSON: logged as it came.
        }
        Log.d(TAG, message);
    }
}
