/** Stand-in for the GDT ad SDK's rewarded video: showAD() plays, rewards and closes at once (not the real SDK; see README). */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Posts onError for an empty posId, otherwise onADLoad then onVideoCached. */
    public void loadAD() {
        shown = false;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(-1, "no ad: empty posId"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** True after showAD() until the next loadAD(). */
    public boolean hasShown() {
        return shown;
    }

    /** Posts onADShow, onADExpose, onVideoComplete, onReward, onADClose. */
    public void showAD() {
        shown = true;
        post(() -> {
            if (listener == null) {
                return;
            }
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
