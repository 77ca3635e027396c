/** Stand-in for the TT ad SDK's loaded banner: getBannerView() is a solid-coloured "TT banner" placeholder (not the real SDK; see README). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTBannerAd {
    /** The type passed to onAdShow; the stand-in has only this one. */
    private static final int SHOW_TYPE = 0;

    private final FrameLayout bannerView;
    private int slideIntervalTime;

    TTBannerAd(Context context) {
        bannerView = new FrameLayout(context);
        bannerView.setBackgroundColor(0xFFE65100); // orange
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(context);
        label.setText("TT banner");
        label.setTextColor(Color.WHITE);
        label.setPadding(24, 24, 24, 24);
        bannerView.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setSlideIntervalTime(int intervalMillis) {
        this.slideIntervalTime = intervalMillis;
    }

    /** Posts onAdShow(bannerView, type) to the given listener. */
    public void setBannerInteractionListener(AdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow(bannerView, SHOW_TYPE);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
