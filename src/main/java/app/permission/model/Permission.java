/*
 * Holds one permission name with its grant code and a rationale flag. isGranted compares the code
 * with PERMISSION_GRANTED, and toString prints all three values for logging.
 */
package app.permission.model;

import android.content.pm.PackageManager;

/**
 * 一个运行时权限及其授予结果
 */
public class Permission {
    /** 权限名，如 Manifest.permission.CAMERA */
    public String name;
    /** PackageManager.PERMISSION_GRANTED / PERMISSION_DENIED */
    public int grantResult;
    /** 系统是否建议先向用户解释 */
    public boolean shouldRationale;

    public Permission(String name, int grantResult, boolean shouldRationale) {
        this.name = name;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    /**
     * Only PERMISSION_GRANTED counts, so any other code, including PERMISSION_DENIED, gives false.
     */
    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String toString() {
        return name + " isGranted: " + isGranted() + " shouldRationale: " + shouldRationale;
    }
}
