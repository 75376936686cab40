/*
 * Forwards a debug message to Logcat under the tag the caller supplies.
 */
package app.permission.log;

import android.util.Log;

/**
 * 权限请求的调试日志
 */
public final class PermissionLogger {

    private PermissionLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
