/*
 * Splash callbacks: the shared events plus a signal that the splash has completed.
 */
package com.lz.mediation.ad.listener;

public interface SplashListener extends AdListener {
    void onCompleted();
}
