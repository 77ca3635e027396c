/*
 * Abstract base for banner strategies. It holds an ordered list of banner ads plus the one
 * currently chosen. Adding or removing a listener and setting the container fan out to every ad
 * already in the list, and subclasses decide how currentAd is picked.
 */
package com.lz.mediation.strategy;

import android.view.ViewGroup;

import com.lz.mediation.ad.BannerAd;
import com.lz.mediation.ad.listener.BannerListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerStrategy extends BannerAd implements Strategy {
	protected BannerAd currentAd;
	protected List<BannerAd> ads = new ArrayList<>();
	public void addAd(BannerAd ad) {
		ads.add(ad);
	}

	public BannerAd getCurrentAd() {
		return currentAd;
	}
	
	public void setCurrentAd(BannerAd currentAd) {
		this.currentAd = currentAd;
	}

	/**
	 * Only ads added before this call receive the listener. An ad added later with addAd misses
	 * it, so listeners should be attached after all ads are added.
	 */
	public void addListener(BannerListener listener) {
		for (BannerAd item : ads) {
			item.addListener(listener);
		}
	}
	
	public void removeListener(BannerListener listener) {
		for (BannerAd item : ads) {
			item.removeListener(listener);
		}
	}
	
	/**
	 * Like addListener, this reaches only the ads already in the list.
	 */
	public void setBannerContainer(ViewGroup bannerContainer) {
		for (BannerAd item : ads) {
			item.setBannerContainer(bannerContainer);
		}
	}
}
