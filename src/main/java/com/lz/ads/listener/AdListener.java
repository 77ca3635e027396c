/*
 * Lifecycle callbacks each ad type reports to its listeners: loaded, opened, closed, clicked and
 * error.
 */
package com.lz.ads.listener;

public interface AdListener {
    void onLoaded();

    void onOpened();

    void onClosed();

    void onClicked();

    void onError();
}
