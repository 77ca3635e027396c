/*
 * Abstract base for native-ad strategies. It keeps an ordered list of ads and the currently chosen
 * one. Listener registration fans out to the ads already added.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.NativeAd;
import com.lz.mediation.ad.listener.NativeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeStrategy extends NativeAd implements Strategy {
	protected NativeAd currentAd;
	protected List<NativeAd> ads = new ArrayList<>();
	public void addAd(NativeAd ad) {
		ads.add(ad);
	}

	public NativeAd getCurrentAd() {
		return currentAd;
	}
	
	public void setCurrentAd(NativeAd currentAd) {
		this.currentAd = currentAd;
	}

	/**
	 * Only ads added before this call get the listener.
	 */
	public void addListener(NativeListener listener) {
		for (NativeAd item : ads) {
			item.addListener(listener);
		}
	}
	
	public void removeListener(NativeListener listener) {
		for (NativeAd item : ads) {
			item.removeListener(listener);
		}
	}
}
