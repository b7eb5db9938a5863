/*
 * Debug-only logging wrappers over LogUtils: each call asks ServerConfig whether the version name
 * contains "debug" and drops the message otherwise, so every log call also reads package info.
 * info, debug and error delegate to the tagged variants.
 */
package app.ui;

import com.blankj.utilcode.util.LogUtils;

public abstract class AppLog {
    public static void logMessage(String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            LogUtils.d(message);
        }
    }

    /**
     * LogUtils.d takes varargs contents, so tag is printed as part of the message rather than used
     * as the log tag, unlike dTag below.
     */
    public static void logTagged(String tag, String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            LogUtils.d(tag, message);
        }
    }

    public static void logWithLevel(String tag, String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            LogUtils.dTag(tag, message);
        }
    }

    public static void logErrorTagged(String tag, String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            LogUtils.eTag(tag, message);
        }
    }

    public static void info(String tag, String message) {
        logTagged(tag, message);
    }

    public static void debug(String tag, String message) {
        logWithLevel(tag, message);
    }

    public static void error(String tag, String message) {
        logErrorTagged(tag, message);
    }
}
