/*
 * Support-library twin of the framework fragment: it starts a runtime permission request with code
 * 1024, wraps the platform's answer in Permission models with grant result and rationale flag, and
 * hands them to the stored callback. Activity results are routed by code: 2048 re-checks the
 * stored special permission and reports granted or denied to its listener, 4096 passes the raw
 * intent to the result listener. Its fields are public and must be set before the matching result
 * arrives, and the instance is retained so they stay set.
 */
package app.permission.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.permission.ChannelController;
import app.permission.callback.ActivityResultListener;
import app.permission.callback.PermissionCallback;
import app.permission.callback.SpecialPermissionListener;
import app.permission.checker.SpecialPermissionChecker;
import app.permission.model.Permission;
import app.permission.model.SpecialPermission;
import app.permission.util.ActivityUtils;

public class SupportPermissionFragment extends Fragment implements ChannelController {
    public PermissionCallback callback;
    public ActivityResultListener resultListener;

    public SpecialPermissionListener rationaleChecker;
    public SpecialPermission request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because the same object is reused after recreation, the callback and listener fields set
        // earlier remain in place when the result comes back.
        super.onCreate(savedInstanceState);
        // keep this fragment across configuration changes
        setRetainInstance(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // The callback is stored before the request starts, so a result given during the request
        // (the platform cancels one made while another is open) reaches it too. The result comes
        // through onRequestPermissionsResult with code 1024.
        this.callback = callback;
        requestPermissions(permissions, 1024);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When ActivityUtils reports the activity as not alive, the result is dropped and no
        // listener runs.
        FragmentActivity activity = getActivity();
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        // 2048: special permission check, 4096: plain activity result
        if (requestCode == 2048 &&request!=null&& rationaleChecker != null) {
            // Grant state is read by the checker at this moment; resultCode plays no part.
            if (new SpecialPermissionChecker(activity, request).isGranted()) {
                rationaleChecker.onGranted(request);
            } else {
                rationaleChecker.onDenied(request);
            }
        } else if (requestCode == 4096 && resultListener != null) {
            resultListener.onResult(data);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sized before the code check, so for a code other than 1024 the callback receives an
        // array of matching length whose slots are all null.
        Permission[] result = new Permission[permissions.length];
        if (grantResults == null) return;
        if (requestCode == 1024) {
            for (int i = 0; i < permissions.length; i++) {
                // Names and grant results are paired by index; the rationale flag shows whether
                // the platform would explain this permission if asked again.
                result[i] = new Permission(permissions[i], grantResults[i], shouldShowRequestPermissionRationale(permissions[i]));
            }
        }
        // A cancelled request arrives with empty arrays and reaches the callback as an empty
        // result; a dead activity gets nothing.
        if (callback != null && ActivityUtils.isAlive(getActivity())) {
            callback.onResult(result);
        }
    }
}
