/*
 * Reads three device identifiers from Android services: the Wi-Fi MAC address, the first IMEI that
 * SimIdCollector returns, and the secure Android id. The methods are static and independent of one
 * another. getMac and getIMEI return null rather than throw when their source is missing or empty.
 */
package com.lz.ads.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.dataeye.tracking.sdk.telephony.SimIdCollector;

import java.util.List;

/**
 * Device ids sent with every Le ad request.
 */
public class IdHelper {

    public static String getMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi service and its connection info may both be absent, and either case gives
        // null.
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return null;
        }
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * The first IMEI that SimIdCollector finds, or null.
     */
    public static String getIMEI(Context context) {
        List imeis = SimIdCollector.getImeis(context);
        // A null list and an empty list are treated alike, so callers only need to check for null.
        if (imeis == null || imeis.size() == 0) {
            return null;
        }
        return (String) imeis.get(0);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
