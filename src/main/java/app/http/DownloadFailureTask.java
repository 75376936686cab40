package app.http;

import okhttp3.Call;

import java.io.IOException;

/**
 * Runs on the main looper. When call.isCanceled() returns true the listener gets onSuccess, otherwise
 * onFailure with the exception text.
 */
public class DownloadFailureTask implements Runnable {

    public final DownloadCallback callback;

    public final Call call;

    public final IOException exception;

    public DownloadFailureTask(DownloadCallback callback, Call call, IOException exception) {
        this.callback = callback;
        this.call = call;
        this.exception = exception;
    }

    public void run() {
        if (call.isCanceled()) {
            callback.listener.onSuccess();
        } else {
            callback.listener.onFailure(exception.toString());
        }
    }

}
