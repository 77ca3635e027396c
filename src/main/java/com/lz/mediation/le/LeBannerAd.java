package com.lz.mediation.le;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lz.ads.listener.BannerListener;
import com.lz.mediation.ad.BannerAd;

/**
 * Wraps the com.lz.ads banner and relays each of its callbacks to the mediation listeners.
 */
public class LeBannerAd extends BannerAd {
	protected com.lz.ads.ad.BannerAd bannerAd;

	public LeBannerAd(Activity activity, ViewGroup container) {
		setBannerContainer(container);

		bannerAd = new com.lz.ads.ad.BannerAd(activity, container);
		bannerAd.addListener(new BannerListener() {

			// The SDK error carries no message, so listeners receive the fixed text "nothing".
			@Override
			public void onError() {
				for (com.lz.mediation.ad.listener.BannerListener l : listeners.listeners) {
					l.onError("nothing");
				}
			}

			@Override
			public void onLoaded() {
				for (com.lz.mediation.ad.listener.BannerListener l : listeners.listeners) {
					l.onLoaded();
				}
			}

			@Override
			public void onOpened() {
				for (com.lz.mediation.ad.listener.BannerListener l : listeners.listeners) {
					l.onOpened();
				}
			}

			@Override
			public void onClosed() {
				for (com.lz.mediation.ad.listener.BannerListener l : listeners.listeners) {
					l.onClosed();
				}
				// The next banner is requested right after listeners are told of the close. It is only
				// loaded, not shown, so a hidden banner stays hidden.
				bannerAd.load();
			}

			@Override
			public void onClicked() {
				for (com.lz.mediation.ad.listener.BannerListener l : listeners.listeners) {
					l.onClicked();
				}
			}
			
		});
	}
	@Override
	public void load() {
		// Shown as soon as its picture arrives, so load() alone puts it on screen, as with GDT and TT.
		bannerAd.load();
		show();
	}

	@Override
	public void show() {
		bannerContainer.setVisibility(View.VISIBLE);
		// Old views are cleared so a new banner is not stacked on a previous one.
		bannerContainer.removeAllViews();
		bannerAd.show();
	}

	@Override
	public void hide() {
		bannerAd.hide();
		bannerContainer.setVisibility(View.GONE);
	}

	@Override
	public boolean isReady() {
		return bannerAd.isLoaded();
	}

	@Override
	public boolean isShowing() {
		return bannerAd.isShowing();
	}

}
