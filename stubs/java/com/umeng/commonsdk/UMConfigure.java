/** Stand-in for the UMeng analytics SDK: records each call to the log (not the real SDK; see README). */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Setup of the UMeng SDK. Each call is written to the log under the tag "UMeng". */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMeng";

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "UMConfigure.init " + appKey + " " + channel + " " + deviceType + " " + pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "UMConfigure.setLogEnabled " + enabled);
    }
}
