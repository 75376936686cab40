/*
 * An OkHttp interceptor. It adds the configured headers to each outgoing request through
 * TTWRequestHeaderHelper. It then reads the whole response body into a string and returns a copy
 * of the response whose body is rebuilt from that string.
 */
package com.yk.powersave.safeheart.net;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用拦截器
 */

public class TTWHttpCommonInterceptor implements Interceptor {
    public static String TAG = "okhttp";
    public Map<String, Object> headMap = null;

    public TTWHttpCommonInterceptor(Map<String, Object> headMap) {
        this.headMap = headMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(TTWRequestHeaderHelper.getCommonHeaders
                (chain.request(), headMap).build());
        // A response body can be read only once, so it is buffered as a string and replaced in the
        // returned response. A missing body becomes an empty one.
        String rString = "";
        if (null != response) {
            ResponseBody body = response.body();
            if (null != body) {
                rString = body.string();
                // The parse only checks whether the text is JSON. A failure prints the stack
                // trace, and the text is still returned unchanged.
                try {
                    new JSONObject(rString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return response.newBuilder()
                .body(ResponseBody.create(null, rString))
                .build();
    }

}
