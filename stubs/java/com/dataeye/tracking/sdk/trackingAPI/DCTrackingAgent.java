/** Stand-in for the DataEye tracking SDK: records each call to the log (not the real SDK; see README). */
package com.dataeye.tracking.sdk.trackingAPI;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** DataEye setup and sessions. Each call is written to the log under the tag "DataEye". */
public class DCTrackingAgent {

    private static final String TAG = "DataEye";

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        Log.i(TAG, "DCTrackingAgent.initWithAppIdAndChannelId " + appId + " " + channelId);
    }

    public static void resume(Activity activity) {
        Log.i(TAG, "DCTrackingAgent.resume " + simpleName(activity));
    }

    public static void pause(Activity activity) {
        Log.i(TAG, "DCTrackingAgent.pause " + simpleName(activity));
    }

    private static String simpleName(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }
}
