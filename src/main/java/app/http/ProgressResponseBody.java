/*
 * Wraps an OkHttp response body so that every read of its stream posts a progress callback.
 * source() lazily builds one buffered source around a ForwardingSource that keeps a running byte
 * total. Each read, including the final one that returns -1, posts the content length, the total
 * so far and a done flag to the handler from HttpClientManager.
 */
package app.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a download body and reports each read to listener.onProgress on the main looper.
 */
public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody responseBody;
    public final DownloadListener2 listener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, DownloadListener2 listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is cached so repeated source() calls share one stream and one running total;
        // a second wrapper would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    public Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At end of stream read returns -1, which must not lower the total, so it adds 0
                // instead.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // These are copied into finals because the posted Runnable runs later, after
                // totalBytesRead may have grown.
                final long current = totalBytesRead;
                final boolean done = bytesRead == -1;
                HttpClientManager.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // contentLength() is -1 when the response carries no length, so the
                        // listener can receive -1 as the total.
                        listener.onProgress(contentLength(), current, done);
                    }
                });
                return bytesRead;
            }
        };
    }
}
