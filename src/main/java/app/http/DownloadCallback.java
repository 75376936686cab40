/*
 * Receives the result of a download started by HttpClientManager.execute and saves the response
 * body to the file at path. A transport failure is logged and handed to a DownloadFailureTask. A
 * response is copied to disk on OkHttp's callback thread. Every listener notification in this
 * class is posted to the main-thread handler, so listener methods run on the main looper.
 */
package app.http;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadCallback implements Callback {

    public final DownloadListener2 listener;

    public final String path;


    public DownloadCallback(HttpClientManager manager, DownloadListener2 listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(HttpClientManager.getTag(), "onFailure:" + e.toString());
        HttpClientManager.getHandler().post(new DownloadFailureTask(this, call, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // Creates missing parent folders and an empty target file before any bytes arrive, so the
        // FileOutputStream below can open path.
        HttpClientManager.prepareFile(path);
        try {
            is = response.body().byteStream();
            // The status is checked after the body stream is taken, so the finally block still
            // closes it. A 404 reaches listener.onFailure as "java.io.IOException: Unexpected code
            // 404".
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response.code());
            }
            response.body().contentLength();
            File file = new File(path);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            HttpClientManager.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });

        } catch (Exception e) {
            HttpClientManager.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e.toString());
                }
            });
        } finally {
            // Each stream is closed in its own try, so an error closing the body does not skip
            // closing the file.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {

            }
        }
    }
}
