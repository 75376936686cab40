/*
 * Forwards its own lifecycle to a StatusBarDelegate, so status bar handling follows the host's
 * creation, configuration changes, resume and destruction. getDelegate creates the delegate on
 * first use and returns its ImmersionBar. Each hook does nothing while no delegate exists.
 */
package app.ui.statusbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

public final class StatusBarFragment extends Fragment {
    public StatusBarDelegate delegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (delegate != null) {
            delegate.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
            // Cleared after destroy so that a later getDelegate builds a new delegate rather than
            // reusing the destroyed one.
            delegate = null;
        }
    }

    public ImmersionBar getDelegate(Object activity) {
        if (delegate == null) {
            delegate = new StatusBarDelegate(activity);
        }
        return delegate.get();
    }
}
