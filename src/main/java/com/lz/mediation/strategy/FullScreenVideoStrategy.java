/*
 * Abstract base for full-screen video strategies. It keeps an ordered list of ads and the one
 * currently chosen. Listener registration fans out to every ad already in the list.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.FullScreenVideoAd;
import com.lz.mediation.ad.listener.FullScreenVideoListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FullScreenVideoStrategy extends FullScreenVideoAd implements Strategy {
	protected FullScreenVideoAd currentAd;
	protected List<FullScreenVideoAd> ads = new ArrayList<>();
	public void addAd(FullScreenVideoAd ad) {
		ads.add(ad);
	}

	public FullScreenVideoAd getCurrentAd() {
		return currentAd;
	}
	
	public void setCurrentAd(FullScreenVideoAd currentAd) {
		this.currentAd = currentAd;
	}

	/**
	 * Only ads present at this moment get the listener. Ads added afterwards do not.
	 */
	public void addListener(FullScreenVideoListener listener) {
		for (FullScreenVideoAd item : ads) {
			item.addListener(listener);
		}
	}
	
	public void removeListener(FullScreenVideoListener listener) {
		for (FullScreenVideoAd item : ads) {
			item.removeListener(listener);
		}
	}
}
