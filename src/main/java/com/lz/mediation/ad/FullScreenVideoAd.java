/*
 * Base for full-screen video ads, typed to FullScreenVideoListener, whose tag is a fixed string.
 */
package com.lz.mediation.ad;

import com.lz.mediation.ad.listener.FullScreenVideoListener;

public abstract class FullScreenVideoAd extends Ad<FullScreenVideoListener>{

    public String getTag() {
        return "FullScreenVideoAd";
    }
}
