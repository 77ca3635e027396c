/*
 * Gives banner ads their own listener type with the same callbacks as AdListener.
 */
package com.lz.ads.listener;

public interface BannerListener extends AdListener {

}
