/*
 * Callbacks shared by every ad format: loaded, error with a message, opened, clicked and closed.
 */
package com.lz.mediation.ad.listener;

public interface AdListener {
    void onError(String error);

    void onLoaded();

    void onClosed();

    void onOpened();

    void onClicked();
}
