/** Stand-in for the GDT ad SDK's native express ad view: a solid-coloured placeholder labelled "GDT native" (not the real SDK; see README). */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    private final AdData boundData = new AdData() {
        @Override
        public String getTitle() {
            return "GDT native";
        }

        @Override
        public String getDesc() {
            return "placeholder native ad";
        }

        @Override
        public int getAdPatternType() {
            return 1; // not video
        }

        @Override
        public <T> T getProperty(Class<T> type) {
            return null;
        }
    };

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(0xFF2E7D32); // green
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(context);
        label.setText("GDT native");
        label.setTextColor(Color.WHITE);
        label.setPadding(24, 48, 24, 48);
        addView(label, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Posts onRenderSuccess(this) to the loader's listener. */
    public void render() {
        // Rendering always succeeds here and onRenderFail is never posted, whereas the real SDK's
        // render can report a failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    /** Detaches the view from its parent. */
    public void destroy() {
        // Only detaching is done here; the real SDK's destroy also releases the ad's resources.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
