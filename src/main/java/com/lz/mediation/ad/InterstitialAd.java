/*
 * Base for interstitial ads, typed to InterstitialListener, with a fixed tag string.
 */
package com.lz.mediation.ad;

import com.lz.mediation.ad.listener.InterstitialListener;

public abstract class InterstitialAd extends Ad<InterstitialListener> {
    public String getTag() {
        return "InterstitialAd";
    }
}
