/*
 * Wraps a full-screen video ad from the SDK via TTManager and translates its callbacks into
 * FullScreenVideoListener events. load requests an ad at 1080 by 1920. On arrival it stores the ad
 * and attaches the interaction listener, then marks it ready and sends onLoaded. show plays the
 * stored ad in the activity, and the showing flag follows the SDK's show and close callbacks.
 */
package com.lz.mediation.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lz.mediation.ad.FullScreenVideoAd;
import com.lz.mediation.ad.listener.FullScreenVideoListener;

public class TTFullScreenVideoAd extends FullScreenVideoAd {
    protected Activity activity;
    protected String fullScreenVideoId;
    protected com.bytedance.sdk.openadsdk.TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set by onAdShow and cleared by onAdClose; it is the only source isShowing reads.
     */
    protected boolean showing = false;


    public TTFullScreenVideoAd(Activity activity, String fullScreenVideoId) {
        this.activity = activity;
        this.fullScreenVideoId = fullScreenVideoId;
    }

    @Override
    public void load() {
        // Only the ready flag is reset here; the previously loaded ad stays stored, so show during
        // a new request plays that one.
        setReady(false);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(fullScreenVideoId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setOrientation(2).build();
        TTManager.getInstance(activity).getTTAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                for (FullScreenVideoListener listener : listeners.listeners) {
                    listener.onError(code + ":" + message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                // The interaction listener is attached before setReady and onLoaded, so a listener
                // that shows the ad from onLoaded already has its open, click and close events
                // routed.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        showing = true;
                        for (FullScreenVideoListener listener : listeners.listeners) {
                            listener.onOpened();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        for (FullScreenVideoListener listener : listeners.listeners) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        showing = false;
                        for (FullScreenVideoListener listener : listeners.listeners) {
                            listener.onClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        for (FullScreenVideoListener listener : listeners.listeners) {
                            listener.onCompleted();
                        }
                    }

                    // A skip sends no listener event; showing stays true until onAdClose.
                    @Override
                    public void onSkippedVideo() {

                    }
                });
                setReady(true);
                for (FullScreenVideoListener listener : listeners.listeners) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    public void show() {
        // Does nothing until a load has succeeded at least once.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * No-op; the showing flag changes only through the SDK callbacks.
     */
    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public String getTag() {
        return "csj_fullScreenVideo";
    }
}
