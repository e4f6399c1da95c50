package com.sh.data;

/**
 * Resource versions of the game: the one the game runs (in-game) and the one last checked with
 * ReqGetVersion (remote). Never null; "" when unknown. VersionTool keeps them.
 */
public class APPVersion {

    public static final APPVersion ins = new APPVersion();

    private String ingameVersion = "";
    private String remoteVersion = "";

    public synchronized String getIngameVersion() {
        return ingameVersion;
    }

    public synchronized void setIngameVersion(String version) {
        ingameVersion = version == null ? "" : version;
    }

    public synchronized String getRemoteVersion() {
        return remoteVersion;
    }

    public synchronized void setRemoteVersion(String version) {
        remoteVersion = version == null ? "" : version;
    }
}
