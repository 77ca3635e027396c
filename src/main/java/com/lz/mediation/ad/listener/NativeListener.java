/*
 * Native ad callbacks: the shared events plus a signal that the ad was exposed.
 */
package com.lz.mediation.ad.listener;

public interface NativeListener extends AdListener {
    void onExpose();
}
