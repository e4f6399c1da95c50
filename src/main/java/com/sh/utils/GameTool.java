package com.sh.utils;

import android.app.Activity;
import android.util.Log;

import com.sh.data.APPConfig;
import com.sh.msg.MessageManager;

/**
 * The shell's tools for the game's messages.
 */
public class GameTool {

    public static final GameTool ins = new GameTool();

    private static final String TAG = "GameTool";

    /**
     * Writes msg to logcat and, through LogTool, to the hour's log file. level: 0 error, 1 warn,
     * 2 info; a higher level goes to logcat only (LogTool drops it).
     */
    public void Log(String msg, int level) {
        switch (level) {
            case 0:
                Log.e(TAG, "" + msg);
                break;
            case 1:
                Log.w(TAG, "" + msg);
                break;
            case 2:
                Log.i(TAG, "" + msg);
                break;
            default:
                Log.d(TAG, "" + msg);
                break;
        }
        try {
            LogTool.ins.writeLog2File(msg, level);
        } catch (Exception e) {
            Log.w(TAG, "log file: " + e);
        }
    }

    /**
     * Logs where the game keeps its local files and logs (bridge message 10002).
     */
    public void printNativePath() {
        Activity activity = MessageManager.ins.mainBaseActivity;
        String files = activity == null ? "" : activity.getFilesDir().getAbsolutePath();
        Log("native path: " + files + " log path: " + APPConfig.ins.getAPP_logPath(), 2);
    }
}
