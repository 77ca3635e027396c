/*
 * Base for splash ads, typed to SplashListener, that keeps the ViewGroup a subclass shows its
 * splash content in.
 */
package com.lz.mediation.ad;

import android.view.ViewGroup;

import com.lz.mediation.ad.listener.SplashListener;

public abstract class SplashAd extends Ad<SplashListener> {
    protected ViewGroup splashContainer;

    public void setSplashContainer(ViewGroup splashContainer) {
        this.splashContainer = splashContainer;
    }
}
