/*
 * Mutable holder for one download request: URL, header map, destination path, cancel tag and
 * listener. HttpClientManager's setters write it, and execute reads it back.
 */
package app.http;

import java.util.Map;

public class RequestModel {
    public String url;
    /**
     * There is no setter for this map; a null or empty map adds no request headers.
     */
    public Map<String,String> headers;
    public String path;
    public Object tag;
    public DownloadListener2 callback;

    public String getPath() {
        return path;
    }

    public DownloadListener2 getCallback() {
        return callback;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCallback(DownloadListener2 callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
