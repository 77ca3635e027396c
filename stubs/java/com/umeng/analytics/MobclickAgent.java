/** Stand-in for the UMeng analytics SDK: records each call to the log (not the real SDK; see README). */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** UMeng app events. Each call is written to the log under the tag "UMeng". */
public class MobclickAgent {

    private static final String TAG = "UMeng";

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "MobclickAgent.onEvent " + eventId + " " + params);
    }
}
