/*
 * Callback told which SpecialPermission ended up granted or denied, with one method per outcome.
 */
package app.permission.callback;

import app.permission.model.SpecialPermission;

/**
 * 特殊权限（通知、悬浮窗等）从设置页回来后的结果
 */
public interface SpecialPermissionListener {
    void onGranted(SpecialPermission permission);

    void onDenied(SpecialPermission permission);
}
