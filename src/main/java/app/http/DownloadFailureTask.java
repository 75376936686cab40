package app.http;

import okhttp3.Call;

import java.io.IOException;

/**
 * Runs on the main looper. The listener gets onFailure with the exception text, also when the
 * call was cancelled.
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
        callback.listener.onFailure(exception.toString());
    }

}
