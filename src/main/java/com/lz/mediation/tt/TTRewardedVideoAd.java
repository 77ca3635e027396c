/*
 * Wraps a rewarded video from the SDK via TTManager and turns its callbacks into
 * RewardedVideoListener events. load clears the previous ad and requests a new one at 1080 by
 * 1920. On arrival it stores the ad and attaches the interaction listener, then marks it ready and
 * sends onLoaded. show plays the stored ad in the activity, and the showing flag tracks show,
 * completion, close and video errors.
 */
package com.lz.mediation.tt;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.mediation.ad.RewardedVideoAd;
import com.lz.mediation.ad.listener.RewardedVideoListener;

public class TTRewardedVideoAd extends RewardedVideoAd {
    protected Activity activity;
    protected String rewardedVideoId;
    protected TTRewardVideoAd rewardVideoAd;
    /**
     * True from onAdShow until the video completes, errors or closes; isShowing returns it
     * unchanged.
     */
    protected boolean showing = false;

    public TTRewardedVideoAd(Activity activity, String rewardedVideoId) {
        this.activity = activity;
        this.rewardedVideoId = rewardedVideoId;
    }

    @Override
    public void load() {
        setReady(false);
        // Cleared at the start so a failed request leaves no earlier ad stored.
        rewardVideoAd = null;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(rewardedVideoId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setOrientation(2).build();
        TTManager.getInstance(activity).getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are also logged under tag tt before listeners are told.
                Log.i("tt","onError:"+message);
                for (RewardedVideoListener listener : listeners.listeners) {
                    listener.onError(code + ":" + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        showing = true;
                        for (RewardedVideoListener listener : listeners.listeners) {
                            // Each listener gets onOpened then onExpose for a single show;
                            // RewardedVideoAvailableStrategy's listener uses onOpened to clear its
                            // isLoaded flag.
                            listener.onOpened();
                            listener.onExpose();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        for (RewardedVideoListener listener : listeners.listeners) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        showing = false;
                        for (RewardedVideoListener listener : listeners.listeners) {
                            listener.onClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // showing is cleared on completion as well as on close, so isShowing turns
                        // false as soon as the video ends, before onAdClose.
                        showing = false;
                        for (RewardedVideoListener listener : listeners.listeners) {
                            listener.onCompleted();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        showing = false;
                        for (RewardedVideoListener listener : listeners.listeners) {
                            // The SDK callback carries no detail, so listeners receive the fixed
                            // text nothing.
                            listener.onError("nothing");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified view earns the reward.
                        if (!rewardVerify) {
                            return;
                        }
                        // Amount and name are not forwarded; listeners only learn that a verified
                        // reward happened.
                        for (RewardedVideoListener listener : listeners.listeners) {
                            listener.onReward();
                        }
                    }
                });
                setReady(true);
                for (RewardedVideoListener listener : listeners.listeners) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show() {
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public String getTag() {
        return "csj_reward";
    }
}
