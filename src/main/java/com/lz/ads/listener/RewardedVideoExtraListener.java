/*
 * Rewarded video callbacks plus the extra ones; RewardedVideoAd.onDestroy checks for this type
 * before calling onDestroy.
 */
package com.lz.ads.listener;

public interface RewardedVideoExtraListener extends RewardedVideoListener, AdExtraListener {

}
