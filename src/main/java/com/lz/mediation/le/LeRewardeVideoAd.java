/*
 * Adapts the shared com.lz.ads rewarded-video object to the mediation RewardedVideoAd. The
 * underlying object comes from getInstance, so every wrapper talks to the same ad. The static
 * relay is swapped on each construction, which means only the most recently built wrapper's
 * listeners hear events. load, show, hide, isReady and isShowing delegate directly to the shared
 * object.
 */
package com.lz.mediation.le;

import android.app.Activity;

import com.lz.ads.ad.RewardedVideoActivityAd;
import com.lz.ads.listener.RewardedVideoListener;
import com.lz.mediation.ad.RewardedVideoAd;

public class LeRewardeVideoAd extends RewardedVideoAd {
	protected RewardedVideoActivityAd rewardedVideoAd;
	/**
	 * The newest wrapper's relay, the only one kept on the shared object.
	 */
	protected static RewardedVideoListener relay;
	
	public LeRewardeVideoAd(Activity activity) {
		// The object comes from getInstance, and every new wrapper replaces the previous wrapper's
		// listener on it.
		rewardedVideoAd = RewardedVideoActivityAd.getInstance(activity);
		// The previous wrapper's relay is removed before the new one is added. After this, an
		// older wrapper still controls the shared ad but its listeners get no more callbacks.
		rewardedVideoAd.removeListener(relay);
		relay = new RewardedVideoListener() {

			@Override
			public void onCompleted() {
				// Completion triggers the reward. Each listener gets onCompleted and then
				// onReward, in that order.
				for (com.lz.mediation.ad.listener.RewardedVideoListener l : listeners.listeners) {
					l.onCompleted();
					l.onReward();
				}
			}

			@Override
			public void onError() {
				for (com.lz.mediation.ad.listener.RewardedVideoListener l : listeners.listeners) {
					// The underlying error carries no message, so the fixed text "nothing" is
					// passed on.
					l.onError("nothing");
				}
			}

			@Override
			public void onLoaded() {
				for (com.lz.mediation.ad.listener.RewardedVideoListener l : listeners.listeners) {
					l.onLoaded();
				}
			}

			@Override
			public void onOpened() {
				// Opening is also reported as the exposure. Each listener gets onOpened and then
				// onExpose.
				for (com.lz.mediation.ad.listener.RewardedVideoListener l : listeners.listeners) {
					l.onOpened();
					l.onExpose();
				}
			}

			@Override
			public void onClosed() {
				for (com.lz.mediation.ad.listener.RewardedVideoListener l : listeners.listeners) {
					l.onClosed();
				}
			}

			@Override
			public void onClicked() {
				for (com.lz.mediation.ad.listener.RewardedVideoListener l : listeners.listeners) {
					l.onClicked();
				}
			}
			
		};
		rewardedVideoAd.addListener(relay);
	}

	@Override
	public void load() {
		rewardedVideoAd.load();
	}

	@Override
	public void show() {
		rewardedVideoAd.show();
	}

	@Override
	public void hide() {
		rewardedVideoAd.hide();
	}

	@Override
	public boolean isReady() {
		return rewardedVideoAd.isLoaded();
	}

	@Override
	public boolean isShowing() {
		return rewardedVideoAd.isShowing();
	}

}
