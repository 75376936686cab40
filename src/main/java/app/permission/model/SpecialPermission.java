package app.permission.model;

/**
 * 要到系统设置页开启的特殊权限
 */
public enum SpecialPermission {
    /** 通知 */
    NOTIFICATION,
    /** 悬浮窗 */
    SYSTEM_ALERT,
    /** 安装未知来源应用 */
    UNKNOWN_APP_SOURCES,
    /** 修改系统设置 */
    WRITE_SETTINGS
}
