/*
 * Base for splash strategies: a SplashAd that holds a pool of splash ads and a current ad set by
 * subclasses. Listener changes and the splash container are forwarded to each ad already in the
 * pool, so call addAd before addListener or setSplashContainer for a new ad to receive them.
 */
package com.lz.mediation.strategy;

import android.view.ViewGroup;

import com.lz.mediation.ad.SplashAd;
import com.lz.mediation.ad.listener.SplashListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SplashStrategy extends SplashAd implements Strategy {
    protected List<SplashAd> ads = new ArrayList<>();
    protected SplashAd currentAd;

    public void addAd(SplashAd ad) {
        ads.add(ad);
    }

    public SplashAd getCurrentAd() {
        return currentAd;
    }

    public void setCurrentAd(SplashAd currentAd) {
        this.currentAd = currentAd;
    }

    @Override
    public void addListener(SplashListener listener) {
        for (SplashAd ad : ads) {
            ad.addListener(listener);
        }
    }

    @Override
    public void removeListener(SplashListener listener) {
        for (SplashAd ad : ads) {
            ad.removeListener(listener);
        }
    }

    @Override
    public void setSplashContainer(ViewGroup splashContainer) {
        for (SplashAd ad : ads) {
            ad.setSplashContainer(splashContainer);
        }
    }
}
