/*
 * Wraps another controller: each permission request is forwarded unchanged, then logged with the
 * delegate's class name and this wrapper's hash code.
 */
package app.permission.fragment;

import app.permission.ChannelController;
import app.permission.callback.PermissionCallback;
import app.permission.log.PermissionLogger;

public class LoggingChannelController implements ChannelController {
    public static final String tag = "abstract";
    public ChannelController delegate;

    public LoggingChannelController(ChannelController delegate) {
        this.delegate = delegate;
    }

    @Override
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // The delegate runs first, so the log line is written only after its call returns; if the
        // delegate throws, nothing is logged.
        delegate.requestPermissions(permissions, callback);
        PermissionLogger.log(tag, delegate.getClass().getSimpleName() + " request:" + this.hashCode());
    }
}
