/*
 * Keeps listeners in an ArrayList and hands each to a callback in insertion order. Adding the same
 * listener twice makes it receive every event twice, and removeListener drops only one copy.
 */
package com.lz.ads.listener;

import java.util.ArrayList;
import java.util.List;

public class Listeners<T> {

    protected List<T> listeners = new ArrayList<>();

    public void addListener(T listener) {
        listeners.add(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public void foreach(ListenersForeach<T> listenersForeach) {
        for (T listener : listeners) {
            listenersForeach.onListener(listener);
        }
    }
}
