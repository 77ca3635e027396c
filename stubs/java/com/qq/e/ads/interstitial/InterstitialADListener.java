/** Stand-in for the GDT ad SDK's interstitial callbacks (not the real SDK; see README). */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface InterstitialADListener {
    void onNoAD(AdError adError);

    void onADLeftApplication();

    void onADExposure();

    void onADReceive();

    void onADOpened();

    void onADClosed();

    void onADClicked();
}
