/*
 * A single shared instance drives a rewarded video that plays in RewardedVideoActivity. load picks
 * the next ad from the cached batch or requests one through LeAd.reqReward. loadAd then asks the
 * proxy for the video URL and marks the ad READY. show starts the activity with the ad as JSON,
 * while register and unregister keep the running activity so hide can finish it. click, restart
 * and complete fire the matching listener events.
 */
package com.lz.ads.ad;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lz.ads.LeAd;
import com.lz.ads.activity.RewardedVideoActivity;
import com.lz.ads.listener.ListenersForeach;
import com.lz.ads.listener.RewardedVideoExtraListener;
import com.lz.ads.listener.RewardedVideoListener;
import com.lz.ads.model.AdInfo;
import com.lz.ads.model.ClickType;
import com.lz.ads.network.response.AdResponse;
import com.lz.network.IServiceCallback;

public class RewardedVideoActivityAd extends Ad<RewardedVideoListener> {

    /**
     * Kept for the life of the process, so its listeners and cached batch carry over between
     * activities.
     */
    private static RewardedVideoActivityAd instance;
    public RewardedVideoActivity rewardedVideoActivity;

    public Gson gson = new Gson();

    /**
     * The activity is bound on the first call, and again by the first call after the bound one has
     * been destroyed.
     */
    public static RewardedVideoActivityAd getInstance(Activity activity) {
        if (instance == null) {
            instance = new RewardedVideoActivityAd(activity);
        } else if (instance.activity.isDestroyed()) {
            instance.activity = activity;
        }
        return instance;
    }

    private RewardedVideoActivityAd(Activity activity) {
        this.activity = activity;
    }

    public void onDestroy() {
        super.onDestroy();
        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
            @Override
            public void onListener(RewardedVideoListener listener) {
                if (listener instanceof RewardedVideoExtraListener) {
                    ((RewardedVideoExtraListener) listener).onDestroy();
                }
            }
        });
    }

    /**
     * Each call replaces the previous reference. hide uses it to finish the activity, and restart
     * needs it to be set.
     */
    public void register(RewardedVideoActivity rewardedVideoActivity) {
        this.rewardedVideoActivity = rewardedVideoActivity;
    }

    /**
     * The argument is ignored. The reference is cleared before hide, so hide does not finish the
     * activity; it only resets showing and fires onClosed.
     */
    public void unregister(RewardedVideoActivity rewardedVideoActivity) {
        this.rewardedVideoActivity = null;
        hide();
    }

    @Override
    public void load() {
        // Each call uses up one cached ad, and a request is made only when the batch is empty.
        if (activity != null && !activity.isDestroyed()) {
            setAdStatus(AdStatus.LOADING);
            if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                adInfo = adResponse.ads.remove(0);
                loadAd(adInfo);
            } else {
                LeAd.getInstance().reqReward(new IServiceCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse adResponse) {
                        if (adResponse != null && adResponse.ads != null && adResponse.ads.size() > 0) {
                            RewardedVideoActivityAd.this.adResponse = adResponse;
                            adInfo = RewardedVideoActivityAd.this.adResponse.ads.remove(0);
                            loadAd(adInfo);
                        }
                    }

                    @Override
                    public void onFailure() {
                        setAdStatus(AdStatus.FAILED);
                        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                            @Override
                            public void onListener(RewardedVideoListener listener) {
                                listener.onError();
                            }
                        });
                    }
                });
            }
        }
    }


    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // showing stays true until hide, so a second show before then starts no second activity.
        if (activity != null && !activity.isDestroyed() && adResponse != null) {
            setShowing(true);
            Intent intent = new Intent(activity, RewardedVideoActivity.class);
            // The activity receives adInfo as a JSON string under EXTRA_ADINFO.
            intent.putExtra(RewardedVideoActivity.EXTRA_ADINFO, gson.toJson(adInfo));
            activity.startActivity(intent);
            if (adInfo != null) {
                LeAd.getInstance().pvStat(adInfo.adID);
            }
            listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                @Override
                public void onListener(RewardedVideoListener listener) {
                    listener.onOpened();
                }
            });
        }
    }

    @Override
    public void hide() {
        if (!isShowing()) {
            return;
        }
        // adResponse is non-null once any request has succeeded, so the guard blocks hide only
        // before the first load.
        if (activity != null && !activity.isDestroyed() && adResponse != null) {
            setShowing(false);
            if (rewardedVideoActivity != null) {
                rewardedVideoActivity.finish();
            }
            listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
                @Override
                public void onListener(RewardedVideoListener listener) {
                    listener.onClosed();
                }
            });
        }
    }

    public void loadAd(AdInfo adInfo) {
        // Start caching the video through the proxy
        LeAd.getInstance().getProxy().getProxyUrl(adInfo.adVideo);
        // READY is set right after the proxy call, without waiting for any video data.
        setAdStatus(AdStatus.READY);
        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
            @Override
            public void onListener(RewardedVideoListener listener) {
                listener.onLoaded();
            }
        });
    }

    /**
     * Same sequence as a tap on the banner or interstitial view: open the link, record the click,
     * then fire onClicked.
     */
    public void click() {
        openAdLink();
        if (adInfo != null) {
            LeAd.getInstance().clickStat(adInfo.adID, ClickType.main);
        }
        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
            @Override
            public void onListener(RewardedVideoListener listener) {
                listener.onClicked();
            }
        });
    }

    public void restart() {
        // Needs a registered activity; after unregister the field is null and this call throws a
        // NullPointerException.
        rewardedVideoActivity.restart();
        // A replay counts as a new page view and fires onOpened again.
        if (adInfo != null) {
            LeAd.getInstance().pvStat(adInfo.adID);
        }
        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
            @Override
            public void onListener(RewardedVideoListener listener) {
                listener.onOpened();
            }
        });
    }

    /**
     * Only fires onCompleted, with no status change or stat.
     */
    public void complete() {
        listeners.foreach(new ListenersForeach<RewardedVideoListener>() {
            @Override
            public void onListener(RewardedVideoListener listener) {
                listener.onCompleted();
            }
        });
    }
}
