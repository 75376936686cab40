/*
 * Download event hooks; the callers shown here post onStart, onSuccess and onFailure to the main
 * thread.
 */
package app.http;

public abstract class DownloadListener2 {
    public abstract void onFailure(String msg);
    public abstract void onProgress(long contentLength, long currentLength, boolean done);
    public abstract void onStart();
    public abstract void onSuccess();
    public abstract void onMessage(String msg);
}
