/*
 * Rewarded video callbacks: the shared events plus completion, reward granted, and exposure.
 */
package com.lz.mediation.ad.listener;

public interface RewardedVideoListener extends AdListener {
    void onCompleted();

    void onReward();

    void onExpose();
}
