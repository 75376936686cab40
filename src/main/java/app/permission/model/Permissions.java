/*
 * Wraps a Permission array built either from bare names or from existing Permission objects, and
 * exposes the array and its names in order.
 */
package app.permission.model;

import android.content.pm.PackageManager;

/**
 * 要检查并请求的一组权限
 */
public class Permissions {

    private final Permission[] permissions;

    private Permissions(Permission[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions build(String... names) {
        Permission[] permissions = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each entry starts as denied with no rationale, so isGranted is false for every one
            // of them.
            permissions[i] = new Permission(names[i], PackageManager.PERMISSION_DENIED, false);
        }
        return new Permissions(permissions);
    }

    public static Permissions build(Permission... permissions) {
        // Keeps the passed array itself, so later changes to that array show through
        // getPermissions.
        return new Permissions(permissions);
    }

    public Permission[] getPermissions() {
        // Returns the internal array, not a copy.
        return permissions;
    }

    public String[] getNames() {
        // Names keep the order of the permissions; for example, built from CAMERA and
        // RECORD_AUDIO, this returns those two names in that order.
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            names[i] = permissions[i].name;
        }
        return names;
    }
}
