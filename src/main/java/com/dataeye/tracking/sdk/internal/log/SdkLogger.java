/*
 * Sends debug and error messages to the Android log under one shared tag for filtering.
 */
package com.dataeye.tracking.sdk.internal.log;

import android.util.Log;

public class SdkLogger {
    private static final String TAG = "DCTracking";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
