/*
 * Wraps the SDK's interaction ad, used as an interstitial, loaded through TTManager and shown over
 * the activity. load resets state and sizes the request to 90% of the screen. On success it stores
 * the ad, hooks its click, show and dismiss callbacks to the InterstitialListener list, marks it
 * ready and sends onLoaded. isReady and isShowing both require a stored ad, so they are false from
 * the start of a new load until it succeeds.
 */
package com.lz.mediation.tt;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.lz.mediation.ad.InterstitialAd;
import com.lz.mediation.ad.listener.InterstitialListener;

public class TTInterstitialAd extends InterstitialAd {
    protected Activity activity;
    protected String interstitialId;
    protected TTInteractionAd interactionAd;
    protected boolean showing;

    public TTInterstitialAd(Activity activity, String interstitialId) {
        this.activity = activity;
        this.interstitialId = interstitialId;
    }

    @Override
    public void load() {
        setReady(false);
        interactionAd = null;
        Display d = activity.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        Point p = new Point();
        d.getSize(p);
        // Each side is scaled by 0.9 and truncated; a 1080 by 2340 screen gives a 972 by 2106
        // request.
        int width = (int) (p.x * 0.9f);
        int height = (int) (p.y * 0.9f);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(interstitialId).setSupportDeepLink(true)
                .setImageAcceptedSize(width, height).build();
        TTManager.getInstance(activity).getTTAdNative().loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                for (InterstitialListener listener : listeners.listeners) {
                    listener.onError(code + ":" + message);
                }
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                interactionAd = ad;
                // Callbacks are hooked before setReady and onLoaded so events from an ad shown in
                // response to onLoaded are not lost.
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        for (InterstitialListener listener : listeners.listeners) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        showing = true;
                        for (InterstitialListener listener : listeners.listeners) {
                            listener.onOpened();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        showing = false;
                        for (InterstitialListener listener : listeners.listeners) {
                            listener.onClosed();
                        }
                    }
                });
                setReady(true);
                for (InterstitialListener listener : listeners.listeners) {
                    listener.onLoaded();
                }
            }
        });
    }

    @Override
    public void show() {
        // Skips showing when the activity is finishing or destroyed, since the ad is displayed
        // over that activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        interactionAd.showInteractionAd(activity);
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isReady() {
        return interactionAd != null && super.isReady();
    }

    @Override
    public boolean isShowing() {
        // The interactionAd check makes this false right after load starts, even if the flag is
        // still set from an earlier showing.
        return interactionAd != null && showing;
    }

    @Override
    public String getTag() {
        return "csj_interstitial";
    }
}
