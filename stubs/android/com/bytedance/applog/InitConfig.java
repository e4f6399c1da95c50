/*
 * Stand-in for ByteDance's attribution SDK (com.bytedance.applog.InitConfig), an outside library no registry serves.
 * It keeps what it is given so that a run can read it back.
 */
package com.bytedance.applog;

/**
 * The settings handed to {@link AppLog#init}. The getters exist so a run can see what the SDK was given.
 */
public class InitConfig {

    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean enablePlay;
    private boolean autoStart;
    private ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public String getAppId() {
        return appId;
    }

    public ILogger getLogger() {
        return logger;
    }

    @Override
    public String toString() {
        return "InitConfig(appId=" + appId + ", channel=" + channel + ", uriConfig=" + uriConfig
                + ", enablePlay=" + enablePlay + ", autoStart=" + autoStart + ")";
    }
}
