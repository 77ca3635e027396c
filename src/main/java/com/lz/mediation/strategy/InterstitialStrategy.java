/*
 * Abstract base for interstitial strategies. It holds an ordered list of ads and the one currently
 * chosen. Listener registration fans out to the ads already added.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.InterstitialAd;
import com.lz.mediation.ad.listener.InterstitialListener;

import java.util.ArrayList;
import java.util.List;

public abstract class InterstitialStrategy extends InterstitialAd implements Strategy {
	protected InterstitialAd currentAd;
	protected List<InterstitialAd> ads = new ArrayList<>();
	public void addAd(InterstitialAd ad) {
		ads.add(ad);
	}

	public InterstitialAd getCurrentAd() {
		return currentAd;
	}
	
	public void setCurrentAd(InterstitialAd currentAd) {
		this.currentAd = currentAd;
	}

	/**
	 * Ads added after this call do not receive the listener.
	 */
	public void addListener(InterstitialListener listener) {
		for (InterstitialAd item : ads) {
			item.addListener(listener);
		}
	}
	
	public void removeListener(InterstitialListener listener) {
		for (InterstitialAd item : ads) {
			item.removeListener(listener);
		}
	}
}
