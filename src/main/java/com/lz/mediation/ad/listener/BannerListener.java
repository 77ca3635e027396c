/*
 * Banner callbacks; it adds nothing to the shared load, error, open, click and close events.
 */
package com.lz.mediation.ad.listener;

public interface BannerListener extends AdListener {

}
