/*
 * Picks native ads in turn. Each load() takes the head of the list, moves it to the end, makes it
 * current and loads it. show and hide act only on that current ad, so show() before any load()
 * does nothing. isReady always returns true.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.NativeAd;

import java.util.ListIterator;

public class NativeAvailableStrategy extends NativeStrategy {
	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void load() {
		// With no ads, currentAd is cleared so show, hide and isShowing all become no-ops.
		if (ads.size() == 0) {
			setCurrentAd(null);
			return ;
		}
		// For example, with [A, B] the first load() picks A and leaves [B, A]. The second picks B.
		ListIterator<NativeAd> it = ads.listIterator();
		while (it.hasNext()) {
			NativeAd ad = it.next();
			setCurrentAd(ad);
			ads.remove(ad);
			ads.add(ad);
			break ;
		}
		
		if (getCurrentAd() != null) {
			getCurrentAd().load();
		}
	}

	@Override
	public void show() {
		if (getCurrentAd() != null) {
			getCurrentAd().show();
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
		return true;
	}

	@Override
	public boolean isShowing() {
		if (getCurrentAd() != null) {
			return getCurrentAd().isShowing();
		}
		return false;
	}

}
