package com.sh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;

/**
 * The game's resource versions (APPVersion), kept in SharedPreferences. Each request is answered
 * to the game with "ResVersionFinish" and the version now in use ("" after a clear).
 *
 * There is no version server: a version the game names is taken as available as it is.
 */
public class VersionTool {

    public static final VersionTool ins = new VersionTool();

    private static final String PREFS = "sh_versions";
    private static final String KEY_INGAME = "ingame";
    private static final String KEY_REMOTE = "remote";
    private static final String MSG_FINISH = "ResVersionFinish";

    /**
     * Restores the stored versions into APPVersion; MainActivity calls it at start.
     */
    public void restore(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            APPVersion.ins.setIngameVersion(sp.getString(KEY_INGAME, ""));
            APPVersion.ins.setRemoteVersion(sp.getString(KEY_REMOTE, ""));
        }
    }

    /**
     * The version chosen at start (ReqGetVersion): kept as the remote version; the check ends
     * (updateState false) and the game is told.
     */
    public void handleRemoteVersion(String version) {
        APPVersion.ins.setRemoteVersion(version);
        save();
        MessageManager.ins.updateState = false;
        MessageManager.ins.sendMsg(MSG_FINISH, APPVersion.ins.getRemoteVersion());
    }

    /**
     * A version switch inside the game (1009): kept as the in-game version, and the game is told.
     */
    public void handleInGameVerion(String version) {
        APPVersion.ins.setIngameVersion(version);
        save();
        MessageManager.ins.sendMsg(MSG_FINISH, APPVersion.ins.getIngameVersion());
    }

    /**
     * Forgets every stored version (1025), and the game is told.
     */
    public void clearAllVersion() {
        APPVersion.ins.setIngameVersion("");
        APPVersion.ins.setRemoteVersion("");
        SharedPreferences sp = prefs(MessageManager.ins.mainBaseActivity);
        if (sp != null) {
            sp.edit().clear().apply();
        }
        MessageManager.ins.sendMsg(MSG_FINISH, "");
    }

    private void save() {
        SharedPreferences sp = prefs(MessageManager.ins.mainBaseActivity);
        if (sp != null) {
            sp.edit().putString(KEY_INGAME, APPVersion.ins.getIngameVersion())
                    .putString(KEY_REMOTE, APPVersion.ins.getRemoteVersion()).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
