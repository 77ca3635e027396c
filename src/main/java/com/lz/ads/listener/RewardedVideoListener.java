/*
 * Adds onCompleted, which RewardedVideoAd fires when the video finishes playing.
 */
package com.lz.ads.listener;

public interface RewardedVideoListener extends AdListener {
    void onCompleted();
}
