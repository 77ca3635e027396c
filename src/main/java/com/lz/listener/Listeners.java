package com.lz.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Listeners<T> {

    /**
     * Copy on write, so a listener may remove itself from inside a callback (MainActivity's
     * rewarded-video listener does) while an ad loops over the list.
     */
    public List<T> listeners = new CopyOnWriteArrayList<>();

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
        // A listener added or removed inside the callback takes effect from the next loop.
        for (T listener : listeners)
            listenersForeach.onListener(listener);
    }
}
