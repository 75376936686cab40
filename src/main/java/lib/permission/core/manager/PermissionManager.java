/*
 * Singleton that checks runtime permissions and requests missing ones through the Activity that
 * was last created or resumed. init registers lifecycle callbacks that keep a weak reference to
 * that Activity and drop it when it is destroyed. check reads the grant state from the application
 * context and the rationale flag from that Activity. request drops permissions already granted,
 * asks for the rest, and then reports either all-granted with a fresh check or only the ones still
 * refused.
 */
package lib.permission.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionRequest;
import app.permission.callback.CheckRequestPermissionsListener;
import app.permission.callback.PermissionCallback;
import app.permission.model.Permission;
import app.permission.model.Permissions;
import app.permission.util.ActivityUtils;
import lib.permission.core.manager.debug.DebugLog;

/**
 * 权限库入口：检查权限，未授予的向当前最上层的 Activity 请求，结果交给监听。
 * 由 InitProvider 在应用启动时 init，之后跟踪最上层的 Activity。
 */
public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PermissionManager instance;

    private Application application;

    /**
     * Weak, so this singleton does not keep a finished Activity in memory.
     */
    private WeakReference<Activity> topActivity;

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private PermissionManager() {
    }

    public void init(Application application) {
        // Calling init again with the same Application returns early, so no second tracker is
        // registered; a different Application replaces the reference and registers another
        // tracker.
        if (this.application == application) {
            DebugLog.log(TAG, "already init");
            return;
        }
        this.application = application;
        // Cleared, so nothing is tracked until the new tracker records an Activity.
        topActivity = null;
        application.registerActivityLifecycleCallbacks(new TopActivityTracker());
    }

    public Context getContext() {
        return application;
    }

    /** 当前最上层、还活着的 Activity，没有时为 null */
    public Activity getTopActivity() {
        Activity activity = topActivity == null ? null : topActivity.get();
        // ActivityUtils.isAlive decides what counts as alive; an Activity that has been collected
        // or fails that check gives null.
        return ActivityUtils.isAlive(activity) ? activity : null;
    }

    /** 检查每个权限当前是否已授予 */
    public Permission[] check(String... names) {
        // Without an Activity, the rationale flag is false for every name.
        Activity activity = getTopActivity();
        // One entry per name, in the same order; an empty list of names gives an empty array.
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            // Any state other than granted is stored as DENIED, so the results hold only those two
            // codes.
            int grant = ContextCompat.checkSelfPermission(application, names[i]) == PackageManager.PERMISSION_GRANTED
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            boolean rationale = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, names[i]);
            result[i] = new Permission(names[i], grant, rationale);
        }
        return result;
    }

    /**
     * 先检查，全部已授予就直接 onAllPermissionOk；否则向最上层的 Activity 请求未授予的那些，
     * 请求后仍有未授予的就 onPermissionDenied（只带被拒绝的），都授予了就 onAllPermissionOk。
     * 6.0 以下不能在运行时请求，未授予的直接 onPermissionDenied。须在主线程调用。
     */
    public void request(Permissions permissions, final CheckRequestPermissionsListener listener) {
        Permission[] checked = check(permissions.getNames());
        // e.g. asking for CAMERA and RECORD_AUDIO when CAMERA is already granted leaves only
        // RECORD_AUDIO in refused, and only that one is requested.
        final Permission[] refused = refusedOf(checked);
        if (refused.length == 0) {
            DebugLog.log(TAG, "all permissions ok");
            listener.onAllPermissionOk(checked);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionDenied(refused);
            return;
        }
        Activity activity = getTopActivity();
        // With no live Activity there is nothing to show the system dialog from, so the refused
        // set is reported as denied without asking.
        if (activity == null) {
            DebugLog.log(TAG, "no activity to request permissions from");
            listener.onPermissionDenied(refused);
            return;
        }
        new PermissionRequest(activity)
                .withPermissions(refused)
                .requestPermissions(new PermissionCallback() {
                    @Override
                    public void onResult(Permission[] result) {
                        Permission[] refusedAfter = refusedOf(result);
                        if (refusedAfter.length == 0) {
                            // On success the listener gets a fresh check of every requested name,
                            // including those granted before, rather than the result array itself.
                            listener.onAllPermissionOk(check(permissions.getNames()));
                        } else {
                            // Reports only the names still refused after this round of asking.
                            listener.onPermissionDenied(refusedAfter);
                        }
                    }
                });
    }

    /**
     * Skips null entries and keeps the order of the input.
     */
    private static Permission[] refusedOf(Permission[] permissions) {
        List<Permission> out = new ArrayList<>();
        for (Permission permission : permissions) {
            if (permission != null && !permission.isGranted()) {
                out.add(permission);
            }
        }
        return out.toArray(new Permission[0]);
    }

    /** 记下最近创建或回到前台的 Activity */
    private class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set on create as well as on resume, so an Activity is tracked even before its first
            // resume.
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed Activity is the tracked one; destroying a background
            // Activity leaves the reference alone. After clearing, nothing is tracked until
            // another Activity is created or resumed.
            if (topActivity != null && topActivity.get() == activity) {
                topActivity = null;
            }
        }
    }
}
