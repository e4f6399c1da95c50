/*
 * Stand-in for Kuaishou's attribution SDK (com.kwai.monitor.log.TurboConfig and its builder), an outside library no
 * registry serves. It keeps what it is given so that a run can read it back.
 */
package com.kwai.monitor.log;

import android.content.Context;

/**
 * The settings handed to {@link TurboAgent#init}, made with {@link TurboConfigBuilder}.
 */
public class TurboConfig {

    private final Context context;
    private final String appId;
    private final String appName;
    private final String appChannel;
    private final OAIDProxy oaidProxy;
    private final boolean enableDebug;

    private TurboConfig(TurboConfigBuilder b) {
        this.context = b.context;
        this.appId = b.appId;
        this.appName = b.appName;
        this.appChannel = b.appChannel;
        this.oaidProxy = b.oaidProxy;
        this.enableDebug = b.enableDebug;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public OAIDProxy getOAIDProxy() {
        return oaidProxy;
    }

    public boolean isEnableDebug() {
        return enableDebug;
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
        private final Context context;
        private String appId;
        private String appName;
        private String appChannel;
        private OAIDProxy oaidProxy;
        private boolean enableDebug;

        private TurboConfigBuilder(Context context) {
            this.context = context;
        }

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder(context);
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
            this.oaidProxy = oaidProxy;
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
