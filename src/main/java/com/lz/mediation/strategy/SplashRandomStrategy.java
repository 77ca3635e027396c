/*
 * Picks one splash ad at random from the pool and forwards load, hide, isReady and isShowing to
 * it. The choice is made on the first load and then kept, since load only picks when no current ad
 * is set; show simply calls load.
 */
package com.lz.mediation.strategy;

import android.util.Log;

import com.lz.mediation.ad.SplashAd;

import java.util.Random;

public class SplashRandomStrategy extends SplashStrategy {
    protected Random random = new Random();

    protected SplashAd randomAd() {
        if (ads.size() == 0) {
            return null;
        }
        // nextInt(size) returns 0 to size-1, so with 3 ads each index has equal odds; the empty
        // check above avoids nextInt(0), which throws.
        return ads.get(random.nextInt(ads.size()));
    }

    @Override
    public void load() {
        if (getCurrentAd() == null) {
            currentAd = randomAd();
        }
        if (getCurrentAd() != null) {
            getCurrentAd().load();
        }
        Log.i("MobclickAgent", "###############################SplashRandomStrategy:load:" + ads.size());
        Log.i("MobclickAgent", "###############################SplashRandomStrategy:load:" + currentAd);
    }

    @Override
    public void show() {
        load();
    }

    @Override
    public void hide() {
        if (getCurrentAd() != null) {
            getCurrentAd().hide();
        }
    }

    @Override
    public boolean isReady() {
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
