/*
 * Base for the ad kinds: it holds the host activity, a load status, the listener set, the current
 * ad, the fetched batch of ads and a strategy. Subclasses implement load, show and hide, moving
 * adStatus from INIT to LOADING and then to READY or FAILED. They set the showing flag themselves,
 * separately from the status. Every instance registers itself with the LeAd singleton as it is
 * built.
 */
package com.lz.ads.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lz.ads.LeAd;
import com.lz.ads.listener.AdListener;
import com.lz.ads.listener.Listeners;
import com.lz.ads.model.AdInfo;
import com.lz.ads.network.response.AdResponse;
import com.lz.ads.strategy.AdStrategy;

public abstract class Ad<T extends AdListener> {

    protected Activity activity;
    /**
     * isLoaded is true only in READY and isLoading only in LOADING, so INIT and FAILED read as
     * neither.
     */
    protected AdStatus adStatus = AdStatus.INIT;

    protected Listeners<T> listeners = new Listeners<>();

    protected AdInfo adInfo;
    /**
     * Subclasses take one ad from the front of its ads list on each load and request a new batch
     * only when the list is empty.
     */
    protected AdResponse adResponse;
    protected AdStrategy adStrategy;

    public abstract void load();

    public abstract void show();

    public abstract void hide();

    /**
     * Kept apart from adStatus: an ad can be READY and not showing, or showing while the next ad
     * is loading.
     */
    protected boolean showing = false;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isLoaded() {
        return adStatus == AdStatus.READY;
    }

    public boolean isLoading() {
        return adStatus == AdStatus.LOADING;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void addListener(T listener) {
        listeners.addListener(listener);
    }

    public void removeListener(T listener) {
        listeners.removeListener(listener);
    }

    /**
     * Java runs this body before the subclass sets its fields, so the instance is registered while
     * activity is still null.
     */
    public Ad() {
        LeAd.getInstance().registerAd(this);
    }

    /**
     * Empty hook; subclasses call it first and then release their own resources.
     */
    public void onDestroy() {

    }

    public AdStrategy getAdStrategy() {
        return adStrategy;
    }

    public void setAdStrategy(AdStrategy adStrategy) {
        this.adStrategy = adStrategy;
    }

    /**
     * Does nothing before an ad is loaded. Needs activity to be set. Only a missing browser is
     * caught, and then the click is silently dropped.
     */
    public void openAdLink() {
        if (adInfo == null) {
            return;
        }
        try {
            String link = adInfo.adLink;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            Bundle bundle = new Bundle();
            // Referer header passed to the browser
            bundle.putString("referer", "referer.example");
            intent.putExtra("com.android.browser.headers", bundle);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
