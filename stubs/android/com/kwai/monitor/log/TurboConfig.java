/*
 * Stand-in for Kuaishou's attribution SDK (com.kwai.monitor.log.TurboConfig and its builder), an outside library no
 * registry serves. Its text shows what it was given (TurboAgent logs it); the OAID proxy is not asked.
 */
package com.kwai.monitor.log;

import android.content.Context;

/**
 * The settings handed to {@link TurboAgent#init}, made with {@link TurboConfigBuilder}.
 */
public class TurboConfig {

    private final String appId;
    private final String appName;
    private final String appChannel;
    private final boolean enableDebug;

    private TurboConfig(TurboConfigBuilder b) {
        this.appId = b.appId;
        this.appName = b.appName;
        this.appChannel = b.appChannel;
        this.enableDebug = b.enableDebug;
    }

    @Override
    public String toString() {
        return "TurboConfig(appId=" + appId + ", appName=" + appName + ", appChannel=" + appChannel
                + ", enableDebug=" + enableDebug + ")";
    }

    /**
     * Builds a {@link TurboConfig}; each setter returns the builder.
     */
    public static class TurboConfigBuilder {
        private String appId;
        private String appName;
        private String appChannel;
        private boolean enableDebug;

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy oaidProxy) {
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            this.enableDebug = enableDebug;
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}
