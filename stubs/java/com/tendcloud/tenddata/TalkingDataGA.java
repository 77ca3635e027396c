/** Stand-in for the TalkingData game analytics SDK: records each call to the log (not the real SDK; see README). */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/** TalkingData game setup, events and sessions. Each call is written to the log under the tag "TalkingData". */
public class TalkingDataGA {

    private static final String TAG = "TalkingData";
    private static final String PREFS = "talkingdata_stub";
    private static final String KEY_DEVICE_ID = "device_id";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "TalkingDataGA.init " + appId + " " + channel);
    }

    /**
     * The device's stable id: ANDROID_ID, or if that is empty a random UUID stored in the app's
     * preferences on first use and returned from then on.
     */
    public static synchronized String getDeviceId(Context context) {
        Log.i(TAG, "TalkingDataGA.getDeviceId");
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    public static void onEvent(Context context, String eventId, Map params) {
        Log.i(TAG, "TalkingDataGA.onEvent " + eventId + " " + params);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "TalkingDataGA.onResume " + simpleName(activity));
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "TalkingDataGA.onPause " + simpleName(activity));
    }

    static String simpleName(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }
}
