/*
 * Base for rewarded video strategies: it is itself a RewardedVideoAd holding a list of ads and a
 * current ad that subclasses choose through selectCurrent. Listener registration is forwarded to
 * the ads in the list at call time, so a listener added before addAd does not reach ads added
 * later.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.RewardedVideoAd;
import com.lz.mediation.ad.listener.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RewardedVideoStrategy extends RewardedVideoAd implements Strategy {
    protected List<RewardedVideoAd> ads = new ArrayList<>();
    protected RewardedVideoAd currentAd;

    public void addAd(RewardedVideoAd ad) {
        ads.add(ad);
    }

    public RewardedVideoAd getCurrentAd() {
        return currentAd;
    }

    public void setCurrentAd(RewardedVideoAd currentAd) {
        this.currentAd = currentAd;
    }

    @Override
    public void addListener(RewardedVideoListener listener) {
        for (RewardedVideoAd ad : ads) {
            ad.addListener(listener);
        }
    }

    @Override
    public void removeListener(RewardedVideoListener listener) {
        for (RewardedVideoAd ad : ads) {
            ad.removeListener(listener);
        }
    }

    public abstract void selectCurrent();

    public abstract void loadCurrent();

    public abstract boolean isReadyCurrent();
}
