package com.lz.mediation.ad;

import com.lz.listener.Listeners;

/**
 * Base of every mediation ad type and strategy. T is the listener type that callbacks go to.
 */
public abstract class Ad<T> {

    protected Listeners<T> listeners = new Listeners<>();

    /**
     * Set by subclasses once their network reports a loaded ad, cleared when a new load starts.
     */
    private boolean ready = false;

    public void addListener(T listener) {
        listeners.addListener(listener);
    }

    public void removeListener(T listener) {
        listeners.removeListener(listener);
    }

    public abstract void load();

    public abstract void show();

    public abstract void hide();

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public abstract boolean isShowing();
}
