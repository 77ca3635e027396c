/** Stand-in for the GDT ad SDK's data of a loaded native ad (not the real SDK; see README). */
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    /** 2 means a video ad; the stand-in's ads are never video. */
    int getAdPatternType();

    /** Extra objects of the ad, such as its VideoPlayer; null when the ad has none. */
    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
