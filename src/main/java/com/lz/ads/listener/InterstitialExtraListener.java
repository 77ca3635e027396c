/*
 * Combines interstitial callbacks with the extra ones, so one object can receive both.
 */
package com.lz.ads.listener;

public interface InterstitialExtraListener extends InterstitialListener, AdExtraListener {

}
