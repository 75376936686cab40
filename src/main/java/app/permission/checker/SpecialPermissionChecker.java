/*
 * Reports whether one special permission is currently on for a context. isGranted switches on the
 * enum. The notification case asks NotificationManagerCompat, the overlay and write-settings cases
 * ask Settings, and the unknown-sources case asks PackageManager. The version-gated cases count as
 * granted below the API level that introduced their check.
 */
package app.permission.checker;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.permission.model.SpecialPermission;

/**
 * 检查一个特殊权限当前是否开启
 */
public class SpecialPermissionChecker {
    private final Context context;
    private final SpecialPermission permission;

    public SpecialPermissionChecker(Context context, SpecialPermission permission) {
        this.context = context;
        this.permission = permission;
    }

    public boolean isGranted() {
        switch (permission) {
            case NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case SYSTEM_ALERT:
                // Settings.canDrawOverlays exists only from API 23, so the check short-circuits to
                // true below that.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            case UNKNOWN_APP_SOURCES:
                // canRequestPackageInstalls exists only from API 26, so older versions report
                // true.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
            case WRITE_SETTINGS:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
            // Any constant later added to SpecialPermission lands here and counts as granted.
            default:
                return true;
        }
    }
}
