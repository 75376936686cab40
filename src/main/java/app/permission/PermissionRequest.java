/*
 * Builds a runtime permission request for an activity: withPermissions turns the chosen Permission
 * models into name strings, and requestPermissions passes those names and the callback to a
 * logging wrapper around the controller that AppLuckApplier obtains. withPermissions must run
 * first, or the request throws.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import app.permission.callback.PermissionCallback;
import app.permission.fragment.LoggingChannelController;
import app.permission.model.Permission;

public class PermissionRequest {
    public String[] permissions;
    public LoggingChannelController controller;

    public PermissionRequest(Activity acivity) {
        this.controller = new LoggingChannelController(AppLuckApplier.obtainController(acivity));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(PermissionCallback callback) {
        if (controller == null || permissions == null) {
            throw new IllegalArgumentException("fragment or params permission is null");
        }
        controller.requestPermissions(permissions, callback);
    }

    public PermissionRequest withPermissions(Permission... permissions) {
        // Replaces any earlier list; an empty argument gives an empty array, which passes the null
        // check in requestPermissions.
        this.permissions = new String[permissions.length];
        int index = 0;
        for (Permission item :
                permissions) {
            this.permissions[index] = item.name;
            index++;
        }
        return this;
    }

}
