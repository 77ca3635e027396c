/** Stand-in for the TT ad SDK's init config, built with Builder (not the real SDK; see README). */
package com.bytedance.sdk.openadsdk;

/**
 * Keeps every value the Builder set but returns none of them, unlike the TT SDK's TTAdConfig,
 * whose getters return them. TTAdSdk.init in these stubs only stores the config.
 */
public class TTAdConfig {
    private final String appId;
    private final String appName;
    private final boolean useTextureView;
    private final int titleBarTheme;
    private final boolean allowShowNotify;
    private final boolean allowShowPageWhenScreenLock;
    private final boolean debug;
    private final int[] directDownloadNetworkType;
    private final boolean supportMultiProcess;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        useTextureView = b.useTextureView;
        titleBarTheme = b.titleBarTheme;
        allowShowNotify = b.allowShowNotify;
        allowShowPageWhenScreenLock = b.allowShowPageWhenScreenLock;
        debug = b.debug;
        directDownloadNetworkType = b.directDownloadNetworkType;
        supportMultiProcess = b.supportMultiProcess;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private boolean debug;
        private int[] directDownloadNetworkType = new int[0];
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            this.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            this.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            this.directDownloadNetworkType = networkTypes.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
