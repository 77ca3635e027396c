/*
 * Abstract base bound to an Ad subtype; subclasses must implement onDestroy.
 */
package com.lz.ads.strategy;

import com.lz.ads.ad.Ad;

public abstract class AdStrategy<T extends Ad> {

    public AdStrategy(T ad) {
    }

    public abstract void onDestroy();

}
