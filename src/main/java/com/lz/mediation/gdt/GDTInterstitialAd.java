/*
 * Wraps the GDT SDK InterstitialAD as an InterstitialAd. newInterstitial creates the SDK object
 * and a listener that forwards load, error, open, click and close events to the
 * InterstitialListeners. load() clears readiness and requests an ad, and show() displays it on the
 * stored activity. On close, the callback calls hide(), which swaps in a fresh, unloaded SDK
 * object. The caller must call load() again before the next show(). The showing flag follows the
 * SDK's open and close callbacks.
 */
package com.lz.mediation.gdt;

import android.app.Activity;
import android.util.Log;

import com.lz.mediation.ad.InterstitialAd;
import com.lz.mediation.ad.listener.InterstitialListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTInterstitialAd extends InterstitialAd {

    protected InterstitialAD interstitialAD;

    /**
     * Set true in onADOpened and false at the end of onADClosed; show() does not change it.
     */
    protected boolean showing;

    protected Activity activity;
    protected String appId;
    protected String posId;

    public GDTInterstitialAd(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        // Creating the SDK object here means interstitialAD is not null before the first load() or
        // show().
        newInterstitial();
    }

    public void newInterstitial() {
        interstitialAD = new InterstitialAD(activity, appId, posId);
        interstitialAD.setADListener(new InterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                for (InterstitialListener listener : listeners.listeners) {
                    listener.onError(adError.getErrorMsg());
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADReceive() {
                // Readiness is set before onLoaded, so a listener can call show() from inside
                // onLoaded.
                setReady(true);
                for (InterstitialListener listener : listeners.listeners) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onADOpened() {
                showing = true;
                for (InterstitialListener listener : listeners.listeners) {
                    listener.onOpened();
                }
            }

            @Override
            public void onADClosed() {
                // The SDK object is replaced before listeners hear onClosed, so a listener that
                // calls load() inside onClosed loads the new object.
                hide();
                for (InterstitialListener listener : listeners.listeners) {
                    listener.onClosed();
                }
                // The flag is cleared only after the listeners run, so isShowing() still returns
                // true inside their onClosed handlers.
                showing = false;
            }

            @Override
            public void onADClicked() {
                for (InterstitialListener listener : listeners.listeners) {
                    listener.onClicked();
                }
            }
        });
    }

    @Override
    public void load() {
        Log.i("MobclickAgent", "###############################gdt_interstitial:begin:load");
        // Readiness stays false until onADReceive fires for this request.
        setReady(false);
        interstitialAD.loadAD();
    }

    @Override
    public void show() {
        // This uses the current SDK object and does not check readiness first.
        interstitialAD.show(activity);
    }

    @Override
    public void hide() {
        // Hiding replaces the SDK object and its listener; it does not dismiss anything on screen.
        // The new object is not loaded, so the ad is not ready until load() succeeds again.
        setReady(false);
        newInterstitial();
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public String getTag() {
        // Overrides the base tag "InterstitialAd" with a tag specific to this network.
        return "gdt_interstitial";
    }

}
