/*
 * Wraps the GDT SDK RewardVideoAD as a RewardedVideoAd. A single SDK object is created in the
 * constructor, and its listener forwards each event to every RewardedVideoListener while holding
 * the listeners holder's lock. load() resets the ready and cached flags and reloads the same
 * object. onADLoad marks the ad ready, and onVideoCached sets cached. showing is true from
 * onADShow until onADClose or onVideoComplete. show() asks the SDK to display the ad only if it
 * has not been shown yet, and hide() does nothing.
 */
package com.lz.mediation.gdt;

import android.content.Context;

import com.lz.mediation.ad.RewardedVideoAd;
import com.lz.mediation.ad.listener.RewardedVideoListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GDTRewardedVideoAd extends RewardedVideoAd {
    protected RewardVideoAD rewardVideoAD;

    /**
     * Turned on by onADShow and off by onVideoComplete or onADClose. isShowing() only reads it.
     */
    protected boolean showing = false;
    /**
     * Reset on each load() and set true when the SDK reports that the video is cached.
     */
    protected boolean cached = false;

    protected Context context;
    protected String appId;
    protected String posId;

    public GDTRewardedVideoAd(Context context, String appId, String posId) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.rewardVideoAD = new RewardVideoAD(this.context, this.appId,
                this.posId, new RewardVideoADListener() {

            @Override
            public void onVideoComplete() {
                // Completion clears the flag as well, so isShowing() turns false as soon as
                // playback ends, before the close callback.
                showing = false;
                // Each dispatch loop locks the listeners holder, so it cannot interleave with
                // other code that synchronizes on the same object.
                synchronized (listeners) {
                    for (RewardedVideoListener listener : listeners.listeners) {
                        listener.onCompleted();
                    }
                }
            }

            @Override
            public void onVideoCached() {
                cached = true;
            }

            @Override
            public void onReward() {
                synchronized (listeners) {
                    for (RewardedVideoListener listener : listeners.listeners) {
                        listener.onReward();
                    }
                }
            }

            @Override
            public void onError(AdError adError) {
                // Anything thrown, whether by a listener or by reading the error, is printed here
                // and not passed back to the SDK.
                try {
                    synchronized (listeners) {
                        for (RewardedVideoListener listener : listeners.listeners) {
                            listener.onError(adError.getErrorMsg());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onADShow() {
                showing = true;
                synchronized (listeners) {
                    for (RewardedVideoListener listener : listeners.listeners) {
                        listener.onOpened();
                    }
                }
            }

            @Override
            public void onADLoad() {
                // Readiness is set before onLoaded, so listeners can call show() from inside
                // onLoaded.
                setReady(true);
                synchronized (listeners) {
                    for (RewardedVideoListener listener : listeners.listeners) {
                        listener.onLoaded();
                    }
                }
            }

            @Override
            public void onADExpose() {
                synchronized (listeners) {
                    for (RewardedVideoListener listener : listeners.listeners) {
                        listener.onExpose();
                    }
                }
            }

            @Override
            public void onADClose() {
                showing = false;
                synchronized (listeners) {
                    for (RewardedVideoListener listener : listeners.listeners) {
                        listener.onClosed();
                    }
                }
            }

            @Override
            public void onADClick() {
                synchronized (listeners) {
                    for (RewardedVideoListener listener : listeners.listeners) {
                        listener.onClicked();
                    }
                }
            }
        });

    }

    @Override
    public void load() {
        // Both flags are cleared before the request, so they reflect only this load once its
        // callbacks arrive.
        setReady(false);
        cached = false;
        this.rewardVideoAD.loadAD();
    }

    @Override
    public void show() {
        // An ad the SDK reports as already shown is skipped, so a second show() does nothing until
        // the ad is loaded again.
        if (null != rewardVideoAD && !rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public String getTag() {
        // Overrides the base tag "reward" with a tag specific to this network.
        return "gdt_reward";
    }

}
