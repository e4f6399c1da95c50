package com.sh.utils;

import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;

/**
 * The game's resource versions (APPVersion). Each request is answered
 * to the game with "ResVersionFinish" and the version now in use ("" after a clear).
 *
 * There is no version server: a version the game names is taken as available as it is.
 */
public class VersionTool {

    public static final VersionTool ins = new VersionTool();

    private static final String MSG_FINISH = "ResVersionFinish";

    /**
     * The version chosen at start (ReqGetVersion): kept as the remote version; the check ends
     * (updateState false) and the game is told.
     */
    public void handleRemoteVersion(String version) {
        APPVersion.ins.setRemoteVersion(version);
        MessageManager.ins.updateState = false;
        MessageManager.ins.sendMsg(MSG_FINISH, APPVersion.ins.getRemoteVersion());
    }

    /**
     * A version switch inside the game (1009): kept as the in-game version, and the game is told.
     */
    public void handleInGameVerion(String version) {
        APPVersion.ins.setIngameVersion(version);
        MessageManager.ins.sendMsg(MSG_FINISH, APPVersion.ins.getIngameVersion());
    }

    /**
     * Forgets every version (1025), and the game is told.
     */
    public void clearAllVersion() {
        APPVersion.ins.setIngameVersion("");
        APPVersion.ins.setRemoteVersion("");
        MessageManager.ins.sendMsg(MSG_FINISH, "");
    }
}
