/** Stand-in for the GDT ad SDK's splash ad: puts a "GDT splash" placeholder into the container and is dismissed at once (not the real SDK; see README). */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    /**
     * Fetches and shows at once: posts onNoAD for an empty posId, otherwise adds the placeholder
     * to the container and reports onADPresent, onADExposure, onADDismissed.
     */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                if (listener != null) {
                    listener.onNoAD(new AdError(-1, "no ad: empty posId"));
                }
                return;
            }
            FrameLayout placeholder = new FrameLayout(activity);
            placeholder.setBackgroundColor(0xFF6A1B9A); // purple
            TextView label = new TextView(activity);
            label.setText("GDT splash");
            label.setTextColor(Color.WHITE);
            placeholder.addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            container.addView(placeholder, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADDismissed();
            }
        });
    }
}
