/*
 * Placement choices for BannerAd's screen-positioned constructor.
 */
package com.lz.ads.ad;

public enum BannerType {
    CUSTOM, TOP, BOTTOM
}
