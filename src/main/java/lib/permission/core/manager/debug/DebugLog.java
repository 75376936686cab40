/*
 * Writes a message to Logcat at debug level under the given tag.
 */
package lib.permission.core.manager.debug;

import android.util.Log;

/**
 * 权限库的调试日志
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
