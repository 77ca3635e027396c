/*
 * Groups several rewarded video ads behind one RewardedVideoAd interface and picks which one to
 * act on in rotation. addAd registers each ad and attaches a listener that flips isLoaded on load
 * and open. load asks every ad to load, while selectCurrent chooses the current ad that show,
 * loadCurrent, isReadyCurrent and isShowing delegate to. isReady answers for the whole pool, so it
 * can be true while the current ad is not ready. Call selectCurrent before the per-current
 * methods, since they do nothing or return false while no current ad is set.
 */
package com.lz.mediation.strategy;

import com.lz.mediation.ad.RewardedVideoAd;
import com.lz.mediation.ad.listener.RewardedVideoListener;

import java.util.ListIterator;

public class RewardedVideoAvailableStrategy extends RewardedVideoStrategy {
    /**
     * Set true by any ad's onLoaded and false by any ad's onOpened, so it reflects the latest such
     * event across the pool, not one ad.
     */
    protected boolean isLoaded = false;

    @Override
    public void addAd(RewardedVideoAd ad) {
        super.addAd(ad);
        ad.addListener(new RewardedVideoListener() {
            @Override
            public void onLoaded() {
                isLoaded = true;
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onOpened() {
                isLoaded = false;
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onClosed() {

            }
        });
    }

    @Override
    public void load() {
        for (RewardedVideoAd ad : ads) {
            ad.load();
        }
    }

    @Override
    public void loadCurrent() {
        if (getCurrentAd() != null) {
            getCurrentAd().load();
        }
    }

    @Override
    public void selectCurrent() {
        // An empty pool clears the current ad instead of keeping a stale one.
        if (ads.size() == 0) {
            setCurrentAd(null);
            return;
        }

        // Round robin: takes the head of the list as current, then moves it to the tail, so with
        // ads [A, B, C] successive calls pick A, B, C, A.
        ListIterator<RewardedVideoAd> listIterator = ads.listIterator();
        if (listIterator.hasNext()) {
            RewardedVideoAd ad = listIterator.next();
            setCurrentAd(ad);
            ads.remove(ad);
            ads.add(ad);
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
        for (RewardedVideoAd ad : ads) {
            ad.hide();
        }
    }

    @Override
    public boolean isReady() {
        for (RewardedVideoAd ad : ads) {
            if (ad.isReady()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReadyCurrent() {
        if (getCurrentAd() != null) {
            return getCurrentAd().isReady();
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
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
