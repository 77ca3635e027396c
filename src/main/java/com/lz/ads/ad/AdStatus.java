package com.lz.ads.ad;

/**
 * load() moves an ad from INIT to LOADING, then on to READY or FAILED.
 */
public enum AdStatus {

    // 初始状态
    INIT,

    // 加载状态
    LOADING,

    // 准备状态
    READY,

    // 失败
    FAILED,
}
