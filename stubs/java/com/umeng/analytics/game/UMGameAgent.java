/** Stand-in for the UMeng analytics SDK: records each call to the log (not the real SDK; see README). */
package com.umeng.analytics.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/** UMeng game events, pages, levels and sessions. Each call is written to the log under the tag "UMeng". */
public class UMGameAgent {

    private static final String TAG = "UMeng";

    public static void init(Context context) {
        Log.i(TAG, "UMGameAgent.init");
    }

    public static void onEvent(Context context, String eventId, Map params) {
        Log.i(TAG, "UMGameAgent.onEvent " + eventId + " " + params);
    }

    public static void onPageStart(String pageName) {
        Log.i(TAG, "UMGameAgent.onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.i(TAG, "UMGameAgent.onPageEnd " + pageName);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "UMGameAgent.startLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "UMGameAgent.failLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "UMGameAgent.finishLevel " + level);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "UMGameAgent.onResume " + simpleName(activity));
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "UMGameAgent.onPause " + simpleName(activity));
    }

    private static String simpleName(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }
}
