/*
 * Rotates through banner ads on a timer posted to the MediationManager handler. show() takes the
 * head of the list, moves it to the end and hides the previous banner if it is still showing. It
 * then loads the new one and, when there is more than one ad, schedules itself again after
 * switchSec seconds. hide() stops the rotation and hides every ad. onPause cancels the pending
 * tick, and onResume restarts rotation only if show() was the last of show/hide called.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.MediationManager;
import com.lz.mediation.ad.BannerAd;
import com.lz.mediation.ad.listener.BannerListener;

import java.util.ListIterator;

public class BannerSwitchStrategy extends BannerStrategy {
	protected boolean loop = false;
	protected boolean isLoaded = false;
	protected int switchSec;
	public BannerSwitchStrategy(int switchSec) {
		this.switchSec = switchSec;
	}
	
	public void addAd(BannerAd ad) {
		super.addAd(ad);
		ad.addListener(new BannerListener() {

			@Override
			public void onError(String msg) {
				isLoaded = false;
			}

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
				
			}

			@Override
			public void onClicked() {
				
			}
			
		});
	}

	@Override
	public void load() {
		
	}

	@Override
	public void show() {
		// This flag lets onResume tell whether rotation should restart after a pause.
		loop = true;
		BannerAd old = getCurrentAd();
		// For example, with ads [A, B, C] the first show() picks A and leaves [B, C, A]. The next
		// tick picks B and leaves [C, A, B].
		ListIterator<BannerAd> it = ads.listIterator();
		boolean isChanged = false;
		// Take the first ad and rotate it to the end of the list
		while (it.hasNext()) {
			BannerAd ad = it.next();
			setCurrentAd(ad);
			ads.remove(ad);
			ads.add(ad);
			isChanged = true;
			break;
		}
		
		if (getCurrentAd() == null && ads.size() > 0) {
			setCurrentAd(ads.get(0));
		}
		
		// With a single ad, old and current are the same object, so it is not hidden, just loaded
		// again.
		if (old !=null && old.isShowing() && isChanged && old != getCurrentAd()) {
			old.hide();
		}
		
		if (getCurrentAd() != null) {
			getCurrentAd().load();
		}
		
		// The pending tick is removed before posting, so repeated show() calls keep at most one
		// timer. For example, switchSec 30 posts a 30000 ms delay.
		MediationManager.getInstance().getHandler().removeCallbacks(runnable);
		if (ads.size() > 1) {
			MediationManager.getInstance().getHandler().postDelayed(runnable, switchSec * 1000);
		}
	}

	@Override
	public void hide() {
		loop = false;
		if (getCurrentAd() != null) {
			getCurrentAd().hide();
		}
		
		// Every ad is hidden, not only the current one.
		for (BannerAd ad : ads) {
			ad.hide();
		}
		
		setCurrentAd(null);
		
		MediationManager.getInstance().getHandler().removeCallbacks(runnable);
	}

	protected Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Each tick advances the rotation by one ad and schedules the next tick.
			show();
		}
		
	};
	@Override
	public boolean isReady() {
		// The result is true if any ad is ready, although show() rotates without checking
		// readiness.
		for (BannerAd ad : ads) {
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

	@Override
	public void onPause() {
		MediationManager.getInstance().getHandler().removeCallbacks(runnable);
	}

	@Override
	public void onResume() {
		if (loop) {
			show();
		}
	}

}
