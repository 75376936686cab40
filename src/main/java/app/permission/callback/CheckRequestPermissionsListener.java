/*
 * Callback with two outcomes, each handed a Permission array, so implementations must handle both
 * the granted and the refused case.
 */
package app.permission.callback;

import app.permission.model.Permission;

/**
 * 检查并请求权限的结果：全部已授予，或被拒绝的那些
 */
public interface CheckRequestPermissionsListener {

    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
