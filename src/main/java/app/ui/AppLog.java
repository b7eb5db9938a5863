package app.ui;

import com.blankj.utilcode.util.m_2;

/**
 * Every method logs only when ServerConfig.isDebugBuild() is true. That check is re-evaluated on
 * each call, including a package info lookup.
 */
public abstract class AppLog {
    public static void logMessage(String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            m_2.j(message);
        }
    }

    public static void logTagged(String tag, String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            m_2.j(tag, message);
        }
    }

    public static void logWithLevel(String tag, String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            m_2.m(tag, message);
        }
    }

    public static void logErrorTagged(String tag, String message) {
        if (ServerConfig.instance.isDebugBuild()) {
            m_2.u(tag, message);
        }
    }
}
