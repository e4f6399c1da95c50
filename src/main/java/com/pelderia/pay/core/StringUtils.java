package com.pelderia.pay.core;

import android.util.Log;

/**
 * Null-safe string checks and small path helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for "" (whitespace counts as text).
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Writes msg to logcat under tag only when debug is on (callers pass RPCClient.isDebug).
     */
    public static void printLog(boolean debug, String tag, String msg) {
        if (debug) {
            Log.d(tag, "" + msg);
        }
    }

    /**
     * The last path segment of a path or URL, without query or fragment:
     * "http://h/a/b.png?x=1" gives "b.png". Null gives "".
     */
    public static String getFileName(String path) {
        if (isEmpty(path)) {
            return "";
        }
        String p = path;
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        int slash = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /**
     * The file name without its last extension: "/x/photo.png" gives "photo".
     */
    public static String getNameNoExt(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
