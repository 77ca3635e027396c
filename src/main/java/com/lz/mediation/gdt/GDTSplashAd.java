/*
 * Wraps one GDT splash ad as a mediation SplashAd and passes its callbacks on to the registered
 * listeners. load() makes the container visible and builds a new SplashAD with this object as its
 * listener. That construction is the only request made, and show() just calls load(). A dismissal
 * is reported as onCompleted, a failure as onError with the SDK message, presentation as onLoaded
 * and a click as onClicked. Exposure and tick events are dropped.
 */
package com.lz.mediation.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lz.mediation.ad.SplashAd;
import com.lz.mediation.ad.listener.SplashListener;
import com.lz.mediation.util.CheckUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashAd extends SplashAd implements SplashADListener {
	protected Activity activity;
	protected String posId;
	protected String appId;
	protected SplashAD splashAD;
	public GDTSplashAd(Activity activity, ViewGroup container, String appId, String posId) {
		this.activity = activity;
		this.appId = appId;
		this.posId = posId;
		setSplashContainer(container);
		
	}

	@Override
	public void load() {
		CheckUtil.checkNull(splashContainer, "splashContainer is null");
		splashContainer.setVisibility(View.VISIBLE);
		
		// Each call builds a fresh SplashAD and replaces the field, so calling load() and then
		// show() starts two requests.
		splashAD = new SplashAD(activity, splashContainer, appId, posId, this, 0);
	}

	@Override
	public void show() {
		// 自动显示的
		load();
	}

	@Override
	public void hide() {
		CheckUtil.checkNull(splashContainer, "splashContainer is null");
		splashContainer.setVisibility(View.GONE);
	}

	@Override
	public boolean isReady() {
		// This returns true whether or not an ad has arrived. Listeners should wait for onLoaded,
		// which comes from onADPresent.
		CheckUtil.checkNull(splashContainer, "splashContainer is null");
		// gdt自动显示的
		return true;
	}

	@Override
	public boolean isShowing() {
		CheckUtil.checkNull(splashContainer, "splashContainer is null");
		// The answer follows the container's visibility, which load() sets before any ad is
		// present.
		return splashContainer.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onADDismissed() {
		for (SplashListener l : listeners.listeners) {
			l.onCompleted();
		}
	}

	@Override
	public void onNoAD(AdError error) {
		for (SplashListener l : listeners.listeners) {
			l.onError(error.getErrorMsg());
		}
	}

	@Override
	public void onADPresent() {
		for (SplashListener l : listeners.listeners) {
			l.onLoaded();
		}
	}

	@Override
	public void onADClicked() {
		for (SplashListener l : listeners.listeners) {
			l.onClicked();
		}
	}
	@Override
	public void onADExposure() {
		
	}

	@Override
	public void onADTick(long millis) {
		
	}

}
