/** Stand-in for the TalkingData game analytics SDK: records each call to the log (not the real SDK; see README). */
package com.tendcloud.tenddata;

import android.util.Log;

/** TalkingData missions (levels). Each call is written to the log under the tag "TalkingData". */
public class TDGAMission {

    private static final String TAG = "TalkingData";

    public static void onBegin(String missionId) {
        Log.i(TAG, "TDGAMission.onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i(TAG, "TDGAMission.onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i(TAG, "TDGAMission.onFailed " + missionId + " " + cause);
    }
}
