/*
 * Sends debug messages to Logcat under one fixed tag for config reading.
 */
package app.config.core.log;

import android.util.Log;

/**
 * 配置读取的调试日志
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String msg) {
        Log.d("AppConfig", msg);
    }
}
