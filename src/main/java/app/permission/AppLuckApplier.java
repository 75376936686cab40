/*
 * Finds or attaches a headless permission fragment on an activity and returns it as a
 * ChannelController. A FragmentActivity gets a support-library fragment, and any other Activity
 * gets a framework fragment. Both branches look up the same tag first, so repeated calls reuse the
 * one fragment already attached.
 */
package app.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.permission.fragment.PlatformPermissionFragment;
import app.permission.fragment.SupportPermissionFragment;

/**
 * 给 Activity 挂上（或找回）发请求、收结果的无界面 Fragment
 */
class AppLuckApplier {

    private static final String FRAGMENT_TAG = "permission_fragment_tag";

    static ChannelController obtainController(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            // The cast assumes that whatever sits under this tag is a SupportPermissionFragment.
            SupportPermissionFragment fragment = (SupportPermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new SupportPermissionFragment();
                // commitNow runs the add synchronously, so the fragment is attached before it is
                // returned. The AllowingStateLoss variant also permits the commit after the
                // activity has saved its state.
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            return fragment;
        }
        android.app.FragmentManager manager = activity.getFragmentManager();
        PlatformPermissionFragment fragment = (PlatformPermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PlatformPermissionFragment();
            // commitAllowingStateLoss only queues the add.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // This runs the queued add right away, so the fragment is attached before it is
            // returned.
            manager.executePendingTransactions();
        }
        return fragment;
    }
}
