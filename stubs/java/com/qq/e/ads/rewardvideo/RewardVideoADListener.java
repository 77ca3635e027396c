/** Stand-in for the GDT ad SDK's rewarded-video callbacks (not the real SDK; see README). */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onVideoComplete();

    void onVideoCached();

    void onReward();

    void onError(AdError adError);

    void onADShow();

    void onADLoad();

    void onADExpose();

    void onADClose();

    void onADClick();
}
