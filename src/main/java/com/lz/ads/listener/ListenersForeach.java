/*
 * Callback that Listeners.foreach applies to each listener, letting the caller choose which event
 * method to invoke.
 */
package com.lz.ads.listener;

public interface ListenersForeach<T> {
    void onListener(T listener);
}
