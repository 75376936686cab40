package app.http;

import enum_.class__2;

import java.io.IOException;

/**
 * Runs on the main looper. When call.case__3() returns true the listener gets onSuccess, otherwise
 * onFailure with the exception text.
 */
public class DownloadFailureTask implements Runnable {

    public final DownloadCallback callback;

    public final class__2 call;

    public final IOException exception;

    public DownloadFailureTask(DownloadCallback callback, class__2 call, IOException exception) {
        this.callback = callback;
        this.call = call;
        this.exception = exception;
    }

    public void run() {
        if (call.case__3()) {
            callback.listener.onSuccess();
        } else {
            callback.listener.onFailure(exception.toString());
        }
    }

}
