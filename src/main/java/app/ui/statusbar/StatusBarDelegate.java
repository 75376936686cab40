/*
 * Creates an ImmersionBar for its owner and applies it again on lifecycle callbacks. The
 * constructor tests DialogFragment before Fragment, because a DialogFragment is also a Fragment
 * and would otherwise take the plain Fragment branch. An owner of any other type leaves the bar
 * null. The activity-created and configuration-change hooks call init again, and onDestroy drops
 * the bar so later hooks do nothing.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 持有页面（Activity、Fragment 或 DialogFragment）的 ImmersionBar，随 StatusBarFragment 的生命周期重新应用
 */
public class StatusBarDelegate {
    private ImmersionBar immersionBar;

    public StatusBarDelegate(Object owner) {
        if (owner instanceof Activity) {
            immersionBar = ImmersionBar.with((Activity) owner);
        } else if (owner instanceof DialogFragment) {
            immersionBar = ImmersionBar.with((DialogFragment) owner);
        } else if (owner instanceof Fragment) {
            immersionBar = ImmersionBar.with((Fragment) owner);
        }
    }

    public ImmersionBar get() {
        // Returns null when the owner was none of the three types, or after onDestroy has run.
        return immersionBar;
    }

    public void onActivityCreated(Configuration configuration) {
        if (immersionBar != null) {
            immersionBar.init();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (immersionBar != null) {
            immersionBar.init();
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
        immersionBar = null;
    }
}
