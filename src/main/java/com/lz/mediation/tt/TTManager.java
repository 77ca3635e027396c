/*
 * Holds the SDK setup and a single shared TTAdNative used by the TT ad classes to request ads.
 * init must run first and starts the SDK once with the given app id and name. getInstance throws a
 * RuntimeException before that. After init it creates the TTAdNative lazily from the first context
 * it receives and reuses it afterwards.
 */
package com.lz.mediation.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTManager {
    private static TTManager instance;
    private static boolean sInit = false;

    public static TTManager getInstance(Context context) {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }

        // Later calls ignore their context; the instance keeps the one from the first call.
        if (instance == null) {
            instance = new TTManager(context);
        }
        return instance;
    }

    public static void init(Context context, String appId, String appName) {
        if (!sInit) { //确保初始化的过程只会被执行一次
            TTAdSdk.init(context, buildConfig(appId, appName));
            sInit = true;
        }
    }

    /**
     * Builds the SDK config from the app id and name, with every other option fixed.
     */
    private static TTAdConfig buildConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //是否显示debug日志
                .directDownloadNetworkType(4, 2, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }

    protected TTAdNative ttAdNative;

    private TTManager(Context context) {
        // 创建一个AdNative
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    public TTAdNative getTTAdNative() {
        return ttAdNative;
    }
}
