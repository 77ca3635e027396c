/*
 * Shows the first full-screen video ad that reports ready, then moves it to the end of the list so
 * later calls prefer the others. A listener added to each ad reloads that ad after it closes. The
 * same listener keeps one isLoaded flag that is shared by all ads: any onLoaded sets it and any
 * onOpened clears it.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.FullScreenVideoAd;
import com.lz.mediation.ad.listener.FullScreenVideoListener;

import java.util.ListIterator;

public class FullScreenVideoAvailableStrategy extends FullScreenVideoStrategy {
	/**
	 * One flag covers all ads, so it means "some ad loaded since the last open", not that a
	 * particular ad is ready.
	 */
	protected boolean isLoaded = false;
	
	public void addAd(FullScreenVideoAd ad) {
		super.addAd(ad);
		ad.addListener(new FullScreenVideoListener() {

			@Override
			public void onLoaded() {
				isLoaded = true;
			}

			@Override
			public void onOpened() {
				isLoaded = false;
			}

			@Override
			public void onClosed() {
				// Reloading on close is what makes the ad ready again for a later show().
				ad.load();
			}

			@Override
			public void onClicked() {
				
			}

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(String msg) {
				
			}
			
		});
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void load() {
		for (FullScreenVideoAd ad : ads) {
			ad.load();
		}
	}

	@Override
	public void show() {
		// This requests every ad. If none reports ready yet, the loop below shows nothing this
		// time.
		if (!isLoaded) {
			load();
		}
		
		// A video still on screen is hidden and cleared before another is chosen. If nothing turns
		// out ready, currentAd stays null.
		if (getCurrentAd() != null && getCurrentAd().isShowing()) {
			getCurrentAd().hide();
			setCurrentAd(null);
		}
		
		ListIterator<FullScreenVideoAd> it = ads.listIterator();
		while (it.hasNext()) {
			FullScreenVideoAd ad = it.next();
			// For example, with [A, B, C] where only B is ready, B is shown and the list becomes
			// [A, C, B]. The loop breaks right after the remove, so the iterator is not advanced
			// again.
			if (ad.isReady()) {
				setCurrentAd(ad);
				ad.show();
				
				ads.remove(ad);
				ads.add(ad);
				break;
			}
		}
	}

	@Override
	public void hide() {
		if (getCurrentAd() != null) {
			getCurrentAd().hide();
		}
	}

	@Override
	public boolean isReady() {
		for (FullScreenVideoAd ad : ads) {
			if (ad.isReady()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isShowing() {
		if (getCurrentAd() != null) {
			return getCurrentAd().isShowing();
		}
		return false;
	}

}
