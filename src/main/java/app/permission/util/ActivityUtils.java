/*
 * Tells whether an Activity can still be used: a null, finishing or destroyed activity gives
 * false.
 */
package app.permission.util;

import android.app.Activity;

/**
 * Activity 状态
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** 还没有结束、没有销毁 */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
