/** Stand-in for the TalkingData app analytics SDK: records each call to the log (not the real SDK; see README). */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/** TalkingData app setup, events, pages and sessions. Each call is written to the log under the tag "TalkingData". */
public class TCAgent {

    /** Kept for callers; the stand-in logs every call whatever its value. */
    public static boolean LOG_ON = false;

    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "TCAgent.init " + appId + " " + channel);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "TCAgent.setReportUncaughtExceptions " + enabled);
    }

    public static void onEvent(Context context, String eventId, String label, Map params) {
        Log.i(TAG, "TCAgent.onEvent " + eventId + " " + label + " " + params);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "TCAgent.onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "TCAgent.onPageEnd " + pageName);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "TCAgent.onResume " + TalkingDataGA.simpleName(activity));
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "TCAgent.onPause " + TalkingDataGA.simpleName(activity));
    }
}
