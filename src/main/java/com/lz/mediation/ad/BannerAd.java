/*
 * Base for banner ads, typed to BannerListener, that keeps the ViewGroup a subclass places its
 * banner view into.
 */
package com.lz.mediation.ad;

import android.view.ViewGroup;

import com.lz.mediation.ad.listener.BannerListener;

public abstract class BannerAd extends Ad<BannerListener> {
    protected ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
