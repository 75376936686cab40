/*
 * Framework-fragment controller that starts a runtime permission request with code 1024, turns the
 * platform's answer into Permission models carrying each grant result and rationale flag, and
 * passes them to the stored callback. It also routes activity results: code 2048 re-checks the
 * stored special permission and tells its listener granted or denied, and 4096 hands the raw
 * intent to the result listener. All callback, listener and request fields are public and must be
 * set before the matching result arrives, or that result is dropped.
 */
package app.permission.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;

import app.permission.ChannelController;
import app.permission.callback.ActivityResultListener;
import app.permission.callback.PermissionCallback;
import app.permission.callback.SpecialPermissionListener;
import app.permission.checker.SpecialPermissionChecker;
import app.permission.model.Permission;
import app.permission.model.SpecialPermission;
import app.permission.util.ActivityUtils;

public class PlatformPermissionFragment extends Fragment implements ChannelController {
    public PermissionCallback callback;
    public ActivityResultListener resultListener;

    public SpecialPermissionListener rationaleChecker;
    public SpecialPermission request;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // Overwrites any earlier callback, so only the latest caller hears about a result.
        this.callback = callback;
        requestPermissions(permissions, 1024);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // When ActivityUtils reports the activity as not alive, the result is dropped and no
        // listener runs.
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        // 2048: special permission check, 4096: plain activity result
        if (requestCode == 2048 &&request!=null&& rationaleChecker != null) {
            // Grant state comes from the checker; resultCode is ignored.
            if (new SpecialPermissionChecker(activity, request).isGranted()) {
                rationaleChecker.onGranted(request);
            } else {
                rationaleChecker.onDenied(request);
            }

        } else if (requestCode == 4096 && resultListener != null) {
            resultListener.onResult(data);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The array is sized before the code check, so for a code other than 1024 the callback
        // still gets an array of the same length with every slot null.
        Permission[] result = new Permission[permissions.length];
        if (grantResults == null) return;
        if (requestCode == 1024) {
            for (int i = 0; i < permissions.length; i++) {
                // Each entry pairs a name with the grant result at the same index and whether the
                // platform would show a rationale for it now.
                result[i] = new Permission(permissions[i], grantResults[i], shouldShowRequestPermissionRationale(permissions[i]));
            }
        }
        // A cancelled request arrives with empty arrays and reaches the callback as an empty
        // result.
        if (callback != null && ActivityUtils.isAlive(getActivity())) {
            callback.onResult(result);
        }
    }
}
