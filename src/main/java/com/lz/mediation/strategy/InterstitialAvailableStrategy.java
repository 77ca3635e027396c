/*
 * Shows the first interstitial that reports ready and rotates it to the end of the list. A
 * listener added to each ad reloads it once it closes, so it becomes available again. load()
 * requests every ad at once, and isReady() is true if any ad is ready.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.InterstitialAd;
import com.lz.mediation.ad.listener.InterstitialListener;

import java.util.ListIterator;

public class InterstitialAvailableStrategy extends InterstitialStrategy {
	protected boolean isLoaded = false;
	
	public void addAd(InterstitialAd ad) {
		super.addAd(ad);
		ad.addListener(new InterstitialListener() {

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
				// Without this reload, an ad that has been shown would stay unready.
				ad.load();
			}

			@Override
			public void onClicked() {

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
		for (InterstitialAd ad : ads) {
			ad.load();
		}
	}

	@Override
	public void show() {
		// For example, with [A, B] where A is not ready and B is, B is shown and the list becomes
		// [A, B] again with B last. If no ad is ready, nothing is shown and currentAd keeps its
		// previous value.
		ListIterator<InterstitialAd> it = ads.listIterator();
		while (it.hasNext()) {
			InterstitialAd ad = it.next();
			if (ad.isReady()) {
				setCurrentAd(ad);
				ad.show();

				ads.remove(ad);
				ads.add(ad);
				break ;
			}
		}
	}

	@Override
	public void hide() {
	}

	@Override
	public boolean isReady() {
		for (InterstitialAd ad : ads) {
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
