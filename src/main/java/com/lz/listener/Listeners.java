package com.lz.listener;

import java.util.ArrayList;
import java.util.List;

public class Listeners<T> {

    public List<T> listeners = new ArrayList<>();

    /**
     * Null is ignored and duplicates are allowed.
     */
    public void addListener(T listener) {
        if (listener == null)
            return;
        listeners.add(listener);
    }

    public void removeListener(T listener) {
        if (listener == null)
            return;
        if (!listeners.contains(listener))
            return;
        // remove drops only the first occurrence when a listener was added twice.
        listeners.remove(listener);
    }

    public void foreach(ListenersForeach<T> listenersForeach) {
        // Adding or removing a listener inside the callback throws
        // ConcurrentModificationException.
        for (T listener : listeners)
            listenersForeach.onListener(listener);
    }
}
