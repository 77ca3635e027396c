/** Stand-in for the TT ad SDK's ad loader: every load posts onError for an empty code id, else the loaded ad (not the real SDK; see README). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private static final int NO_CODE_ID = -1;
    private static final String NO_CODE_ID_MESSAGE = "no ad: empty code id";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        post(() -> {
            if (hasNoCodeId(adSlot)) {
                listener.onError(NO_CODE_ID, NO_CODE_ID_MESSAGE);
            } else {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        post(() -> {
            if (hasNoCodeId(adSlot)) {
                listener.onError(NO_CODE_ID, NO_CODE_ID_MESSAGE);
            } else {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    /** Success posts onRewardVideoAdLoad then onRewardVideoCached. */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        post(() -> {
            if (hasNoCodeId(adSlot)) {
                listener.onError(NO_CODE_ID, NO_CODE_ID_MESSAGE);
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /** Success posts onFullScreenVideoAdLoad then onFullScreenVideoCached. */
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        post(() -> {
            if (hasNoCodeId(adSlot)) {
                listener.onError(NO_CODE_ID, NO_CODE_ID_MESSAGE);
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    /** The timeout is accepted but never reached: onTimeout is not called. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        post(() -> {
            if (hasNoCodeId(adSlot)) {
                listener.onError(NO_CODE_ID, NO_CODE_ID_MESSAGE);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    /**
     * Only a null slot or an absent or empty code id fails in this stub. The real SDK loads ads
     * over the network and can report errors this stub never produces.
     */
    private static boolean hasNoCodeId(AdSlot adSlot) {
        return adSlot == null || adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
