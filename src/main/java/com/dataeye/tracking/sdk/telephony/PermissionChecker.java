package com.dataeye.tracking.sdk.telephony;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

class PermissionChecker {

    /**
     * Whether the app may read the phone state; always true below API 23.
     */
    static boolean isGranted(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
