/*
 * Single-method callback that receives one Permission array after a runtime request.
 */
package app.permission.callback;

import app.permission.model.Permission;

/**
 * 一次运行时权限请求的结果（每个权限一项）
 */
public interface PermissionCallback {
    void onResult(Permission[] permissions);
}
