/*
 * Base for rewarded video ads, typed to RewardedVideoListener; the tag is "reward".
 */
package com.lz.mediation.ad;

import com.lz.mediation.ad.listener.RewardedVideoListener;

public abstract class RewardedVideoAd extends Ad<RewardedVideoListener> {
    public String getTag() {
        return "reward";
    }
}
