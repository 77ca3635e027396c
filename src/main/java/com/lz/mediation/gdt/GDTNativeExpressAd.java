/*
 * Wraps the GDT SDK NativeExpressAD as a NativeAd. Unlike the other formats, load() does nothing;
 * show() builds a fresh SDK object and requests one ad. When the ad arrives, onADLoaded destroys
 * the previous ad view, empties the container, adds and renders the new view, and then notifies
 * onLoaded. A successful render sets isShowing and reports onOpened. A close or hide() clears the
 * flag. For video ads, a media listener is attached that only writes playback state to the log.
 * Readiness is never set in this class.
 */
package com.lz.mediation.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lz.mediation.ad.NativeAd;
import com.lz.mediation.ad.listener.NativeListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GDTNativeExpressAd extends NativeAd {
    /**
     * Used as the log tag by the media listener.
     */
    private String TAG = "GDTNativeExpressAd";
    /**
     * Holds the ad view. onADLoaded empties it and adds the new view; hide() empties it.
     */
    private ViewGroup container;
    /**
     * The ad view currently placed in the container. It is destroyed when the next ad arrives.
     */
    private NativeExpressADView nativeExpressADView;
    protected Activity activity;
    protected String appId;
    protected String posId;

    public GDTNativeExpressAd(Activity activity,
                              ViewGroup container,
                              String appId,
                              String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.container = container;
    }

    /**
     * Recreated on every show(), together with its listener and video options.
     */
    private NativeExpressAD nativeExpressAD;

    private void newNative() {
        // The ad size is full width with automatic height, taken from getMyADSize().
        nativeExpressAD = new NativeExpressAD(activity, getMyADSize(),
                this.appId, this.posId,
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        for (NativeListener listener : listeners.listeners) {
                            listener.onError(adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // The previous view is destroyed before the reference is overwritten, so
                        // at most one view from this wrapper stays alive.
                        if (nativeExpressADView != null) {
                            nativeExpressADView.destroy();
                        }
                        container.setVisibility(View.VISIBLE);
                        // Emptying the container leaves the new ad as its only child.
                        if (container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        // show() requests exactly one ad, so only the first entry is used. Calling
                        // get(0) on an empty list would throw IndexOutOfBoundsException.
                        nativeExpressADView = list.get(0);
                        // pattern type 2: video ad
                        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                            // mediaListener is set by a field initializer during construction, so
                            // it is not null by the time any ad loads.
                            nativeExpressADView.setMediaListener(mediaListener);
                        }

                        // The view is added before render() is called. The render result arrives
                        // later through onRenderSuccess or onRenderFail.
                        container.addView(nativeExpressADView);
                        nativeExpressADView.render();
                        // Layout, focus and invalidation are requested so the newly added view
                        // gets measured and drawn. postInvalidate also works when called off the
                        // UI thread.
                        container.requestLayout();
                        container.requestFocus();
                        container.postInvalidate();

                        // onLoaded fires once the render has been requested, before its result is
                        // known, so isShowing() may still be false here.
                        for (NativeListener listener : listeners.listeners) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        // The ad counts as showing only after the SDK reports a successful render,
                        // not when the view is added.
                        isShowing = true;
                        for (NativeListener listener : listeners.listeners) {
                            listener.onOpened();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        for (NativeListener listener : listeners.listeners) {
                            // A render failure is reported through onError with the fixed message
                            // "renderFail", and isShowing stays false.
                            listener.onError("renderFail");
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        for (NativeListener listener : listeners.listeners) {
                            listener.onExpose();
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // This only clears the flag and notifies listeners. The view stays in the
                        // container until hide() or the next onADLoaded removes it.
                        isShowing = false;
                        for (NativeListener listener : listeners.listeners) {
                            listener.onClosed();
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        for (NativeListener listener : listeners.listeners) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {

                    }
                });
        // Video options are set on each new SDK object before show() calls loadAD. Autoplay is
        // muted, and the policy value is passed to the SDK as is.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
    }

    private ADSize getMyADSize() {

        // FULL_WIDTH and AUTO_HEIGHT let the SDK size the view to the container's width and the
        // ad's own height.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

    }

    @Override
    public void load() {

    }

    /**
     * Shares its name with isShowing(). It is set only by the render and close callbacks, show()
     * and hide().
     */
    protected boolean isShowing = false;

    @Override
    public void show() {
        // The flag is reset first so it reads false until the new ad renders successfully.
        isShowing = false;
        newNative();
        // Requests a single ad, which matches onADLoaded reading only the first entry of the list.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void hide() {
        // The null check lets hide() run even when the wrapper was built without a container.
        if (container != null) {
            container.removeAllViews();
        }
        isShowing = false;
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Every callback only logs. None of them is forwarded to the NativeListeners.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // If the ad data has no VideoPlayer, getVideoInfo returns null, and string
            // concatenation logs it as "null".
            Log.i(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    /**
     * Formats the player state, for example "{state:1,duration:15000,position:3000}" for a player
     * reporting those values. It returns null when there is no player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() +
                    ",duration:" + videoPlayer.getDuration() +
                    ",position:" + videoPlayer.getCurrentPosition() +
                    "}";
        }
        return null;
    }

    /**
     * Builds a one-line summary such as "title:T,desc:D,patternType:2, video info: {...}". The
     * video part is added only for pattern type 2, and the method returns null when the view has
     * no bound data.
     */
    private String getAdInfo(NativeExpressADView view) {
        AdData boundData = view.getBoundData();
        if (boundData != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("title:").append(boundData.getTitle()).append(",");
            builder.append("desc:").append(boundData.getDesc()).append(",");
            builder.append("patternType:").append(boundData.getAdPatternType());
            if (boundData.getAdPatternType() == 2) {
                builder.append(", video info: ").append(getVideoInfo(boundData.getProperty(AdData.VideoPlayer.class)));
            }
            return builder.toString();
        }
        return null;
    }
}
