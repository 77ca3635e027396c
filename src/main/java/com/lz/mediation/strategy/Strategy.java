/*
 * Lifecycle hooks, onResume and onPause, that every ad strategy must implement.
 */
package com.lz.mediation.strategy;

public interface Strategy {
    void onResume();

    void onPause();
}
