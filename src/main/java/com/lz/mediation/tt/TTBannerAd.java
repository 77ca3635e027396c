/*
 * Wraps a banner from the ad SDK obtained through TTManager and shows it in a given container.
 * load clears the previous banner and requests a new one. Once it arrives, load marks the ad
 * ready, tells listeners onLoaded and calls show itself, so a successful load displays the banner
 * without a separate show call. show puts the banner view into the container and wires SDK click
 * and show events to the registered listeners; hide only hides the container.
 */
package com.lz.mediation.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lz.mediation.ad.BannerAd;
import com.lz.mediation.ad.listener.BannerListener;

public class TTBannerAd extends BannerAd {
    protected Activity activity;
    protected String bannerId;
    protected com.bytedance.sdk.openadsdk.TTBannerAd ad;
    /**
     * Requested image size passed to the SDK; 600 by 90 unless the five-argument constructor
     * overrides it.
     */
    protected int imageWidth = 600, imageHeight = 90;

    public TTBannerAd(Activity activity, ViewGroup bannerContainer, String bannerId) {
        this.activity = activity;
        this.bannerId = bannerId;
        setBannerContainer(bannerContainer);
    }

    public TTBannerAd(Activity activity, ViewGroup bannerContainer, String bannerId, int imageWidth, int imageHeight) {
        this.activity = activity;
        this.bannerId = bannerId;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        setBannerContainer(bannerContainer);
    }

    @Override
    public void load() {
        // Cleared first so isReady and isShowing report false while the new request is in flight.
        ad = null;
        setReady(false);
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(bannerId).setAdCount(5)
                .setOrientation(2) //期望视频的播放方向
                .setSupportDeepLink(true).setImageAcceptedSize(imageWidth, imageHeight);
        TTManager.getInstance(activity).getTTAdNative().loadBannerAd(builder.build(), new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                for (BannerListener listener : listeners.listeners) {
                    listener.onError(code + ":" + message);
                }
            }

            @Override
            public void onBannerAdLoad(com.bytedance.sdk.openadsdk.TTBannerAd ad) {
                TTBannerAd.this.ad = ad;
                setReady(true);
                for (BannerListener listener : listeners.listeners) {
                    listener.onLoaded();
                }
                show();
            }
        });
    }

    @Override
    public void show() {
        // The container is made visible even when no banner has loaded yet or the SDK has no view
        // for it.
        bannerContainer.setVisibility(View.VISIBLE);
        if (ad != null) {
            View v = ad.getBannerView();
            if (v == null) {
                return;
            }
            ad.setSlideIntervalTime(30 * 1000);
            // Clearing the container first keeps exactly one banner view in it, so repeated show
            // calls don't stack views.
            bannerContainer.removeAllViews();
            bannerContainer.addView(v);
            ad.setBannerInteractionListener(new com.bytedance.sdk.openadsdk.TTBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    for (BannerListener listener : listeners.listeners) {
                        listener.onClicked();
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    for (BannerListener listener : listeners.listeners) {
                        listener.onOpened();
                    }
                }
            });
        }
    }

    @Override
    public void hide() {
        // Listeners get onClosed on every call, even if nothing was showing; the banner view stays
        // attached, so a later show can reuse it.
        bannerContainer.setVisibility(View.GONE);
        for (BannerListener listener : listeners.listeners) {
            listener.onClosed();
        }
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.getBannerView() != null && super.isReady();
    }

    @Override
    public boolean isShowing() {
        // Counts only when the banner view is visible and attached to this container, and the
        // container is visible.
        return ad != null && ad.getBannerView() != null && bannerContainer.getVisibility() == View.VISIBLE
                && ad.getBannerView().getVisibility() == View.VISIBLE && ad.getBannerView().getParent() == bannerContainer;
    }
}
