/*
 * Wraps the TT SDK splash as a mediation SplashAd. load asks the SDK for a splash, and when one
 * arrives it puts the splash view into the container, makes the container visible and calls
 * onLoaded on the listeners. SDK errors and timeouts reach the listeners as onError, clicks as
 * onClicked, and both skip and time-over as onCompleted. show just starts a load and hide only
 * hides the container, so isShowing reports the container's visibility.
 */
package com.lz.mediation.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lz.mediation.ad.SplashAd;
import com.lz.mediation.ad.listener.SplashListener;
import com.lz.mediation.util.CheckUtil;

/**
 * Splash backed by the TT SDK splash, drawn into the given container as soon as it loads.
 */
public class TTSplashAd extends SplashAd {
    protected Activity activity;
    protected String codeId;
    protected int timeout;
    /**
     * The SDK splash from the latest successful load; it is null until then and is reset at the
     * start of each load.
     */
    protected com.bytedance.sdk.openadsdk.TTSplashAd ad;

    public TTSplashAd(Activity activity, ViewGroup container, String codeId, int timeout) {
        this.activity = activity;
        this.codeId = codeId;
        this.timeout = timeout;
        setSplashContainer(container);
    }

    @Override
    public void load() {
        CheckUtil.checkNull(splashContainer, "splashContainer is null");
        // Clearing the old ad and the ready flag first keeps isReady false until this load's
        // callback sets both again.
        ad = null;
        setReady(false);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).build();
        TTManager.getInstance(activity).getTTAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                for (SplashListener listener : listeners.listeners) {
                    // Code and message are joined with a colon, so code 4000 with message "no
                    // fill" reaches listeners as "4000:no fill".
                    listener.onError(code + ":" + message);
                }
            }

            @Override
            public void onTimeout() {
                // A timeout is reported through onError as well, with the text "timeout".
                for (SplashListener listener : listeners.listeners) {
                    listener.onError("timeout");
                }
            }

            @Override
            public void onSplashAdLoad(com.bytedance.sdk.openadsdk.TTSplashAd ad) {
                TTSplashAd.this.ad = ad;
                ad.setSplashInteractionListener(new com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        for (SplashListener listener : listeners.listeners) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        for (SplashListener listener : listeners.listeners) {
                            listener.onCompleted();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        for (SplashListener listener : listeners.listeners) {
                            listener.onCompleted();
                        }
                    }
                });
                // Ready is set before the view is added, so listeners already see isReady true
                // when onLoaded is called below.
                setReady(true);
                splashContainer.setVisibility(View.VISIBLE);
                // Earlier children are removed so that only this splash view is in the container.
                splashContainer.removeAllViews();
                splashContainer.addView(ad.getSplashView());
                for (SplashListener listener : listeners.listeners) {
                    listener.onLoaded();
                }
            }
        }, timeout);
    }

    @Override
    public void show() {
        // Shown as soon as it loads, like the GDT splash.
        load();
    }

    @Override
    public void hide() {
        CheckUtil.checkNull(splashContainer, "splashContainer is null");
        splashContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isReady() {
        // Both the stored SDK ad and the base flag must hold, because setReady is public and can
        // set the flag without a loaded ad.
        return ad != null && super.isReady();
    }

    @Override
    public boolean isShowing() {
        CheckUtil.checkNull(splashContainer, "splashContainer is null");
        return splashContainer.getVisibility() == View.VISIBLE;
    }
}
