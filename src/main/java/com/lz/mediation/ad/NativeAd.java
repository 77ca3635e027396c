/*
 * Base for native ads, typed to NativeListener, with a fixed tag string.
 */
package com.lz.mediation.ad;

import com.lz.mediation.ad.listener.NativeListener;

public abstract class NativeAd extends Ad<NativeListener> {
    public String getTag() {
        return "NativeAd";
    }
}
