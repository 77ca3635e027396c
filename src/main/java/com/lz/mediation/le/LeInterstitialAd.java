/*
 * Adapts the com.lz.ads interstitial to the mediation InterstitialAd. The constructor creates the
 * underlying ad and registers one relay that forwards each event to the mediation listeners. load,
 * show, hide, isReady and isShowing delegate directly to that ad. The underlying onError has no
 * message, so listeners receive the fixed text "nothing".
 */
package com.lz.mediation.le;

import android.app.Activity;

import com.lz.ads.listener.InterstitialListener;
import com.lz.mediation.ad.InterstitialAd;

public class LeInterstitialAd extends InterstitialAd {
	protected com.lz.ads.ad.InterstitialAd interstitialAd;
	
	public LeInterstitialAd(Activity activity) {
		interstitialAd = new com.lz.ads.ad.InterstitialAd(activity);
		interstitialAd.addListener(new InterstitialListener() {
			@Override
			public void onError() {
				for (com.lz.mediation.ad.listener.InterstitialListener l : listeners.listeners) {
					l.onError("nothing");
				}
			}
			@Override
			public void onLoaded() {
				for (com.lz.mediation.ad.listener.InterstitialListener l : listeners.listeners) {
					l.onLoaded();
				}
			}
			@Override
			public void onOpened() {
				for (com.lz.mediation.ad.listener.InterstitialListener l : listeners.listeners) {
					l.onOpened();
				}
			}
			@Override
			public void onClosed() {
				for (com.lz.mediation.ad.listener.InterstitialListener l : listeners.listeners) {
					l.onClosed();
				}
				// The close is announced first and the next ad is requested afterwards. That
				// request is only loaded, not shown, so isReady can turn true again without the
				// caller calling load().
				load();
			}
			@Override
			public void onClicked() {
				for (com.lz.mediation.ad.listener.InterstitialListener l : listeners.listeners) {
					l.onClicked();
				}
			}
		});
	}

	@Override
	public void load() {
		interstitialAd.load();
	}

	@Override
	public void show() {
		interstitialAd.show();
	}

	@Override
	public void hide() {
		interstitialAd.hide();
	}

	@Override
	public boolean isReady() {
		return interstitialAd.isLoaded();
	}

	@Override
	public boolean isShowing() {
		return interstitialAd.isShowing();
	}

}
