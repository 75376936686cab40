/*
 * Defines the one call that hands a list of permission names and their result callback to a
 * controller.
 */
package app.permission;

import android.annotation.TargetApi;

import app.permission.callback.PermissionCallback;

public interface ChannelController {

	@TargetApi(23)
	void requestPermissions(String[] permissions, PermissionCallback callback);
}
