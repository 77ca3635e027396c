/** Stand-in for the GDT ad SDK's banner view: itself a solid-coloured placeholder labelled "GDT banner" (not the real SDK; see README). */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private final String posId;
    private BannerADListener listener;
    private int refreshSeconds;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
        setBackgroundColor(0xFF1565C0); // blue
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(activity);
        label.setText("GDT banner");
        label.setTextColor(Color.WHITE);
        label.setPadding(24, 24, 24, 24);
        addView(label, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The interval is stored but nothing reads it, so this stub never refreshes, unlike the real
     * SDK.
     */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    /** Posts onNoAD for an empty posId, otherwise onADReceiv then onADExposure. */
    public void loadAD() {
        // Nothing is fetched; callbacks are posted to the main thread straight away.
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerADListener l = listener;
            if (l == null) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                l.onNoAD(new AdError(-1, "no ad: empty posId"));
                return;
            }
            l.onADReceiv();
            l.onADExposure();
        });
    }
}
