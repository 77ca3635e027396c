/** Stand-in for the GDT ad SDK's interstitial: show() opens and closes it at once (not the real SDK; see README). */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final String posId;
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    /** Posts onNoAD for an empty posId, otherwise onADReceive. */
    public void loadAD() {
        post(() -> {
            InterstitialADListener l = listener;
            if (l == null) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                l.onNoAD(new AdError(-1, "no ad: empty posId"));
            } else {
                l.onADReceive();
            }
        });
    }

    /** Posts onADOpened, onADExposure, onADClosed. */
    public void show(Activity activity) {
        post(() -> {
            InterstitialADListener l = listener;
            if (l != null) {
                l.onADOpened();
                l.onADExposure();
                l.onADClosed();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
